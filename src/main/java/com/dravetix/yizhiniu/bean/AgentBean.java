/*
 * Holds one page of enterprises parsed from a {"rows":[…]} response. AgentBean carries the list,
 * and each AgentRowsBean is one enterprise whose values, including count and credit, are all kept
 * as Strings.
 */
package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

/**
 * A page of enterprises (followed ones, or followers), {"rows":[…]}.
 */
public class AgentBean extends BaseBean<AgentBean> {
    /**
     * Stays null unless a parser fills it. No empty default is created, so check it before
     * iterating.
     */
    private List<AgentRowsBean> rows;

    public List<AgentRowsBean> getRows() {
        return rows;
    }

    /** One enterprise of the list. */
    public static class AgentRowsBean {
        private String id;
        private String name;
        private String cityName;
        /**
         * A String rather than a number, so callers must parse it before doing any arithmetic.
         */
        private String count;
        private String credit;
        private String logo;
        private String isAuthenticate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCount() {
            return count;
        }

        public String getCredit() {
            return credit;
        }

        public String getLogo() {
            return logo;
        }

        public String getIsAuthenticate() {
            return isAuthenticate;
        }
    }
}
