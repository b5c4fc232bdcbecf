/*
 * Base activity that ties each screen to shared services: it registers with the application and
 * EventBus when created, and cancels its HTTP calls, destroys its immersion bar and hides the
 * keyboard when destroyed. A DialogDismiss event posted on EventBus closes this activity's two
 * alert dialogs on the main thread. A reference count lets overlapping requests share one loading
 * dialog. Error and Success are empty defaults that subclasses override to handle results.
 */
package com.dravetix.yizhiniu.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpUtil;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.retrofit.utils.NetLoadingDialog;
import com.dravetix.base.CoreApplication;
import com.dravetix.base.tools.KeyboardUtils;
import com.dravetix.base.tools.SpUtil;
import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SupportActivity implements ResultCallBack {
    /**
     * Lets subclasses and anonymous callbacks use this activity as a context; it is the tag for
     * HttpUtil.cancel and the owner of the loading dialog.
     */
    public BaseActivity activity = this;
    public SpUtil spUtil;
    /**
     * Marker event with no data: posting one makes every live BaseActivity dismiss whichever of
     * its two dialogs is showing.
     */
    public static class DialogDismiss {

    }

    protected ImmersionBar mImmersionBar;

    AlertDialog dialog;

    AlertDialog dialog2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences file named "sputil", shared by every activity.
        spUtil=new SpUtil(this,"sputil");
        ((CoreApplication) getApplication()).addActivity(this);
        // Registration succeeds because this class declares the @Subscribe method Event; onDestroy
        // removes it so the destroyed activity does not keep receiving events.
        EventBus.getDefault().register(this);
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because ButterKnife looks up views that only
        // exist once the layout is inflated.
        ButterKnife.bind(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.e("FLJ","onDestroy->"+getClass().getSimpleName());
        // Cancels HTTP requests tagged with this activity so their callbacks do not reach a
        // destroyed screen.
        HttpUtil.cancel(activity);
        ImmersionBar.with(this).destroy();
        if (KeyboardUtils.isSoftShowing(this)){
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DialogDismiss dismiss) {
        // 收到事件后关闭正在显示的对话框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    //添加fragment
    protected void addFragment(Fragment fragment, @IdRes int container) {
        // Exceptions from the transaction, for example committing after the state has been saved,
        // are printed and swallowed, and then the fragment is simply not added.
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(container, fragment);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }






    @Override
    public void Error(int req_code, String url, String error, Object... args) {

    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {

    }

    //全局等待对话框次数
    int dialognum = 0;

    /**
     * Each call increments the count, so two overlapping requests give 2; the first dismiss leaves
     * 1 with the dialog still shown, and the second brings it to 0 and hides it.
     */
    public void showProcessDialog(final boolean isCancel) {
        dialognum++;
        final Dialog dialog = NetLoadingDialog.getInstance().loading(activity, null, isCancel);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {//首次按下back键
                        if (isCancel && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                // Returns true for every key, so the dialog consumes all key events; back closes
                // it only on its first press and only when isCancel is true.
                return true;
            }
        });
        NetLoadingDialog.getInstance().setLoadingTv("马上就好，正在玩命加载...");
    }

    /**
     * Must be paired one for one with showProcessDialog, since an extra call pushes the count
     * below zero and the dialog then never reaches the 0 check.
     */
    public void dismissProcessDialog() {
        dialognum--;
        if (dialognum == 0) {
            NetLoadingDialog.getInstance().dismissDialog();
        }
    }



    @Override
    public void finish() {
        super.finish();
        if (KeyboardUtils.isSoftShowing(this)){
            KeyboardUtils.hideSoftInput(this);
        }
    }
}
