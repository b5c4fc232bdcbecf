/*
 * Holds one page of consult records from a reply. The bean is its own data type, so the page
 * object carries the rows list, and each AdvisoryRows holds one record. There are no setters or
 * defaults, so every field stays null unless the reply fills it, and callers must handle null.
 */
package com.dravetix.yizhiniu.ui.personal.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

/**
 * A page of consults (sent by me, or sent to my enterprise), {"rows":[…]}.
 */
public class AdvisoryBean extends BaseBean<AdvisoryBean> {
    /**
     * Nothing here sets it to an empty list, so expect null when the reply has no rows.
     */
    private List<AdvisoryRows> rows;

    public List<AdvisoryRows> getRows() {
        return rows;
    }

    /**
     * One consult: type / consultType 1 about a factory (businessId = the factory), 2 about an
     * enterprise; the other fields describe that factory or enterprise.
     */
    public static class AdvisoryRows {
        /**
         * Every field is a string, even flags, times and numbers such as isVip, crtTime, credit
         * and count, so callers compare or parse them as text.
         */
        private String id;
        private String type;
        private String consultType;
        private String businessId;
        private String enterpriseId;
        private String isValid;
        private String isAuthenticate;
        private String isVip;
        private String crtTime;
        private String consultContent;
        private String factoryName;
        private String typeName;
        private String enterpriseName;
        private String cityName;
        private String credit;
        private String count;
        private String logo;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getConsultType() {
            return consultType;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getIsAuthenticate() {
            return isAuthenticate;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getConsultContent() {
            return consultContent;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCredit() {
            return credit;
        }

        public String getCount() {
            return count;
        }

        public String getLogo() {
            return logo;
        }
    }
}
