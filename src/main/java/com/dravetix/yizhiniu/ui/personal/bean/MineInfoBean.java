/*
 * Carries one enterprise's profile as a data bean: Gson fills the fields from a JSON reply, and
 * screen code reads them back through plain getters and setters. Every value is kept as a String,
 * counters and flags included, so readers parse or compare the text themselves. The class extends
 * BaseBean typed on itself and implements Serializable, so a whole profile can go into an Intent
 * or Bundle extra. A non-empty tags list serializes only while its element type is Serializable
 * too.
 */
package com.dravetix.yizhiniu.ui.personal.bean;

import com.dgw.retrofit.BaseBean;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor of its own, so Gson builds it with the implicit no-argument one. Gson then
 * sets the private fields directly, which means the setters play no part in parsing.
 */
public class MineInfoBean extends BaseBean<MineInfoBean> implements Serializable {

    /**
     * id
     */
    private String id;

    /**
     * 企业logo
     */
    private String logo;

    /**
     * 到期时间
     */
    private String days;

    /**
     * 是否VIP 【0:免费 1VIP】
     */
    private String isVip;

    /**
     * 信用得分
     */
    private String credit;

    /**
     * 企业名称
     */
    @SerializedName(value = "enterpriseName", alternate = "name")
    private String enterpriseName;

    /**
     * 认证
     */
    private String isAuthenticate;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 发布公众咨询
     */
    private String advisoryInformation;


    /**
     * 企业介绍
     */
    private String companyIntroduce;

    /**
     * 企业联系人
     */
    private String contactName;

    /**
     * 总访问
     */
    private String viewNum;

    /**
     * 关注数量
     */
    private String count;

    /**
     * 联系用户数
     */
    private String contactNum;

    /**
     * 浏览量
     */
    private String attentNum;

    /**
     * 电话
     */
    private String phone;

    /**
     * 草稿
     */
    private String drafts;

    /**
     * Tag rows reuse FactoryBean's nested TagsBean type. The field stays null when the JSON has no
     * tags key, so check it before iterating.
     */
    private List<FactoryBean.RowsBean.TagsBean> tags;

    /**
     * 是否已认证
     */
    private String myAuthenticate;

    /**
     * 是否关注
     */
    private String isAttent;

    /**
     * 已发布的工厂
     */
    private String publishedFactories;

    public String getMyAuthenticate() {
        return myAuthenticate;
    }

    public void setMyAuthenticate(String myAuthenticate) {
        this.myAuthenticate = myAuthenticate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCompanyIntroduce() {
        return companyIntroduce;
    }

    public void setCompanyIntroduce(String companyIntroduce) {
        this.companyIntroduce = companyIntroduce;
    }

    /**
     * Hands back the stored list itself, so any change a caller makes to it shows up in this bean.
     */
    public List<FactoryBean.RowsBean.TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<FactoryBean.RowsBean.TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Because of the alternate in the annotation, Gson fills this from either the JSON key
     * enterpriseName or the key name. When the bean is written back to JSON, the key is
     * enterpriseName.
     */
    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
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

    public String getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(String isAttent) {
        this.isAttent = isAttent;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The flag arrives as text. Compare it as a string, for example "1".equals(getIsVip()), which
     * also copes with a null field when the key was absent.
     */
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

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Counters like this one arrive as text, and Integer.parseInt throws on null or an empty
     * string, so guard before turning the value into a number.
     */
    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getAttentNum() {
        return attentNum;
    }

    public void setAttentNum(String attentNum) {
        this.attentNum = attentNum;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAdvisoryInformation() {
        return advisoryInformation;
    }

    public void setAdvisoryInformation(String advisoryInformation) {
        this.advisoryInformation = advisoryInformation;
    }

    public String getPublishedFactories() {
        return publishedFactories;
    }

    public void setPublishedFactories(String publishedFactories) {
        this.publishedFactories = publishedFactories;
    }

    public String getDrafts() {
        return drafts;
    }

    public void setDrafts(String drafts) {
        this.drafts = drafts;
    }
}
