/*
 * Models a page of factory listings. FactoryBean holds the rows, and each RowsBean joins one
 * factory's terms with the profile of the enterprise that published it, plus a list of TagsBean
 * labels. RowsBean is a BaseBean of its own type, so the same class serves both as a list row and
 * as a single-factory response. RowsBean and TagsBean are Serializable, so a row can be written
 * whole with Java serialization. All flags and numbers are Strings, and only setIsAttent notifies
 * observers; the other setters change values silently.
 */
package com.dravetix.yizhiniu.bean;

import android.databinding.Bindable;

import com.dgw.retrofit.BaseBean;
import com.dravetix.yizhiniu.BR;

import java.io.Serializable;
import java.util.List;

/**
 * A page of factories: data of the factory list requests, {"rows":[…]}.
 */
public class FactoryBean extends BaseBean<FactoryBean> {
    /**
     * Stays null unless a parser fills it. There is no empty default, so check it before
     * iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One factory with the enterprise that published it (also the data of the factory detail
     * request). isAttent is observable: the follow button rebinds when it changes.
     */
    public static class RowsBean extends BaseBean<RowsBean> implements Serializable {
        /** id */
        private String id;
        /** 工厂id (浏览记录里) */
        private String factoryId;
        /** 工厂名称 */
        private String factoryName;
        /** 结算方式 1 返费 2 小时工 */
        private String type;
        /** 结算方式名称 */
        private String typeName;
        /** 城市 */
        private String cityName;
        /** 面试 */
        private String interview;
        /** 工作内容 */
        private String work;
        /** 薪资 */
        private String salary;
        /** 详情 */
        private String detail;
        /** 有效期 */
        private String valid;
        /** 备注 */
        private String remarks;
        /** 是否有效 0 已失效 */
        private String isValid;
        /** 是否自己发布的 1 是 */
        private String isMy;
        /** 是否已关注 1 是 */
        private String isAttent;
        /** 企业id */
        private String enterpriseId;
        /** 企业名称 */
        private String enterpriseName;
        /** 联系人 */
        private String contactName;
        /** 电话 */
        private String phone;
        /** 企业logo */
        private String logo;
        /** 信用得分 */
        private String credit;
        /** 关注数量 */
        private String count;
        /** 是否VIP 1 是 */
        private String isVip;
        /** 企业认证 0 未认证 */
        private String isAuthenticate;
        /** 我的认证 0 未认证 */
        private String myAuthenticate;
        /**
         * Its elements are TagsBean, which is Serializable, so a row serializes with its tags as
         * long as the list implementation is serializable too.
         */
        private List<TagsBean> tags;

        public String getId() {
            return id;
        }

        public String getFactoryId() {
            return factoryId;
        }

        public String getFactoryName() {
            return factoryName;
        }

        /**
         * Like the other plain setters here, it notifies nobody, so a view bound to this value
         * keeps the old text until it is rebound.
         */
        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getInterview() {
            return interview;
        }

        public String getWork() {
            return work;
        }

        public String getSalary() {
            return salary;
        }

        public String getDetail() {
            return detail;
        }

        public String getValid() {
            return valid;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getIsValid() {
            return isValid;
        }

        public String getIsMy() {
            return isMy;
        }

        @Bindable
        public String getIsAttent() {
            return isAttent;
        }

        /**
         * Example: setIsAttent("1") stores "1" and fires BR.isAttent, and a bound follow button
         * then rereads getIsAttent on its next pass.
         */
        public void setIsAttent(String isAttent) {
            this.isAttent = isAttent;
            // Must come after the assignment. Listeners reread the getter when notified, so
            // notifying first would show them the old value.
            notifyPropertyChanged(BR.isAttent);
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getIsAuthenticate() {
            return isAuthenticate;
        }

        public void setIsAuthenticate(String isAuthenticate) {
            this.isAuthenticate = isAuthenticate;
        }

        public String getMyAuthenticate() {
            return myAuthenticate;
        }

        public void setMyAuthenticate(String myAuthenticate) {
            this.myAuthenticate = myAuthenticate;
        }

        /**
         * Returns the stored list itself, so changes made through it alter this row.
         */
        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * Keeps the given list itself, not a copy, so later changes to that list show through this
         * row.
         */
        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /** A label of the enterprise. */
        public static class TagsBean implements Serializable {
            private String label;

            public String getLabel() {
                return label;
            }
        }
    }
}
