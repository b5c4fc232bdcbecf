package com.lljjcoder.citywheel;

/**
 * Stand-in for com.lljjcoder's CityConfig (city picker 4.x, not served by the registry): how the
 * picker looks and what it shows first.
 */
public class CityConfig {

    /** Which wheels the picker shows; the stand-in has province and city. */
    public enum WheelType {
        PRO_CITY
    }

    private final String confirmTextColor;
    private final String province;
    private final String city;
    private final String title;
    private final boolean provinceCyclic;
    private final boolean cityCyclic;

    private CityConfig(Builder builder) {
        confirmTextColor = builder.confirmTextColor;
        province = builder.province;
        city = builder.city;
        title = builder.title;
        provinceCyclic = builder.provinceCyclic;
        cityCyclic = builder.cityCyclic;
    }

    /** A colour string such as "#FF8E28", or null for the default. */
    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public static class Builder {
        private String confirmTextColor;
        private String province;
        private String city;
        private String title = "选择地区";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;

        /** PRO_CITY is the only type, so there is nothing to store. */
        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
