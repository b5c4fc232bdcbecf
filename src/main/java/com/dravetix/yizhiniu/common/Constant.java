/*
 * Shared string constants for the app: storage keys for user data, server base addresses,
 * user-type codes, consult-type codes, preference file names and request paths. Only static final
 * values are held here; there is no behaviour.
 */
package com.dravetix.yizhiniu.common;

public class Constant {
    public static final String HEAD         = "head";
    public static final String REAL_NAME    = "real_name";
    public static final String NICK_NAME    = "nick_name";
    public static final String NUM_IPHONE   = "num_phone";
    public static final String NUM_ID       = "num_id";
    public static final String TOKEN        = "token";
    /**
     * Like the keys above, these are lookup keys, not values.
     */
    public static final String USER_BEAN = "user_bean";

    public static final String CARDSTATUS   = "cardstatus";
    /**
     * HOST and WebHost hold the same address here; both end in a slash.
     */
    public static final String HOST = "http://api.example/";
    public static final String WebHost = "http://api.example/";
    /* ------------------------------用户类型------------------------------*/
    public static class USERTYPE {
        public static final String LABOUR = "LABOUR";
        public static final String INTERMEDIARY = "INTERMEDIARY";
        public static final String FACTORY = "FACTORY";
        public static final String NORENZHENG = "NORENZHENG";
    }
    /**
     * These codes match what ActivityConsultBinding compares against: "1" shows the item_factory
     * block and "2" shows the item_enterprise block; any other value hides both.
     */
    public static final String CONSULT_TYPE_FACTORY = "1";
    public static final String CONSULT_TYPE_HOME = "2";

    /**
     * sp文件名
     */
    public static class FileName {
        public static final String APP_SP_FILE = "APP_SP_FILE";
        public static final String LOGIN_SP_FILE = "LOGIN_SP_FILE";
        public static final String INTERVIEW_SP_FILE = "interview_sp_file";
        public static final String APP_SP_INVITE_REFRESH_FLAG = "APP_SP_INVITE_REFRESH_FLAG";
    }

    /**
     * 接口相关
     */
    public static class RequestUrl{
        /**
         * Paths have no leading slash, so they read as relative to a base address that ends in
         * '/', such as HOST.
         */
        public static final String LOGIN = "jwt/token";
        public static final String LOGINCODE = "jwt/loginCode";
        public static final String REGISTER = "jwt/register";
        public static final String REGISTERCODE = "jwt/registerCode";
        public static final String FINDPASSWORD = "jwt/findPassword";
        public static final String CHANGEPHONECODE = "jwt/changePhoneCode";
        public static final String FINDPASSWORDCODE = "jwt/findPasswordCode";
        public static final String UPDATE_ENTERPRISE_INFO = "cattle/enterprise/addEnterprise";
        public static final String RELEASE_FACTORY = "cattle/factory/addFactory";
        public static final String EDIT_INFO = "cattle/enterprise/updateEnterprise";
        public static final String GET_USER_INFO = "cattle/user/getUserInfo";
    }
}
