/*
 * Holds the share template returned for a factory or enterprise page. ShareEntity wraps one
 * AppTemplate carrying the title, text, link and image URL to share.
 */
package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

/**
 * The share template of a factory or an enterprise page.
 */
public class ShareEntity extends BaseBean<ShareEntity> {
    /**
     * Stays null unless a parser fills it, so check it before reading its fields.
     */
    private AppTemplate appTemplate;

    public AppTemplate getAppTemplate() {
        return appTemplate;
    }

    public static class AppTemplate {
        private String title;
        private String content;
        private String url;
        private String photoUrl;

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
}
