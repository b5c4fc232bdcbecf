package com.dravetix.yizhiniu.ui.login.bean;

import com.dgw.retrofit.BaseBean;

/**
 * The reply of a request that signs in (register, change of phone): data is a {@link LoginEntity}.
 */
public class LoginBean extends BaseBean<LoginBean.LoginEntity> {

    public static class LoginEntity {
        private String token;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }
    }
}
