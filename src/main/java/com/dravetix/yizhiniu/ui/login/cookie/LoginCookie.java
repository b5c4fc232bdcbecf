package com.dravetix.yizhiniu.ui.login.cookie;

import android.content.Context;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.SPUtils;
import com.dravetix.base.tools.SpUtil;

/**
 * The login state kept on the device: the token under sputil "token" and the LOGIN_SP_FILE prefs.
 */
public class LoginCookie {

    /**
     * Tells the server to drop the current token. The request carries no tag, so the screen that
     * logs out may close at once without cancelling it.
     */
    public static void logout(Context context, ResultCallBack callBack) {
        new HttpBuilder(context, "jwt/logout")
                .isShowDialog(false)
                .callback(callBack)
                .request(1, BaseBean.class);
    }

    /**
     * Forgets the token and the login data, so the app is logged out.
     */
    public static void clearCookie(Context context) {
        new SpUtil(context, "sputil").setValue("token", "");
        SPUtils.clearAllByFileName(context, "LOGIN_SP_FILE");
    }
}
