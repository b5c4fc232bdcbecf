/*
 * Base fragment that caches its host as a BaseActivity, logs its pause, resume and stop steps
 * under the "life" tag, and gives empty result callbacks that subclasses override.
 */
package com.dravetix.yizhiniu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.interfaces.ResultCallBack;

public class BaseFragment extends Fragment implements ResultCallBack {
    public BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the host is not a BaseActivity the cast fails, the exception is caught, and
            // activity stays null, so subclasses must check it before use.
            activity = (BaseActivity) getActivity();
        } catch (ClassCastException ex) {

        }

    }

    public void onPause() {
        Log.d("life", "fragment onPause:" + this.getClass().getSimpleName());
        super.onPause();
    }

    public void onResume() {
        Log.d("life", "fragment onResume:" + this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d("life", "fragment onStop:" + this.getClass().getSimpleName());
        super.onStop();
    }


    @Override
    public void Error(int req_code, String url, String error, Object... args) {

    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {

    }


}
