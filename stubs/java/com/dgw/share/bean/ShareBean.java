package com.dgw.share.bean;

/**
 * Stand-in for com.dgw.share's ShareBean (not served by the registry): what a share shows.
 */
public class ShareBean {
    private final String title;
    private final String content;
    private final String url;
    private final String photoUrl;

    public ShareBean(String title, String content, String url, String photoUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
