package com.dravetix.yizhiniu.update.bean;

import com.dgw.retrofit.BaseBean;

/**
 * The newest app version: versionCode (a number as text) is compared with the installed one;
 * versionName, content (what is new) and url (the download) are for the update dialog.
 */
public class VersionBean extends BaseBean<VersionBean> {
    private String versionCode;
    private String versionName;
    private String content;
    private String url;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
