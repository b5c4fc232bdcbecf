/*
 * Shows the settings screen. It binds the layout through ButterKnife, styles the status bar with
 * ImmersionBar, and shows the current cache size. Every tappable row reaches onViewClicked, which
 * switches on the view id to open another screen, dial the number shown in tvPhone, clear the
 * cache, or ask before logging out. Logging out drops the stored session, opens the code login
 * screen, tells MainActivity through EventBus and closes this screen. The ImmersionBar state set
 * up in onCreate is released in onDestroy.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.CleanMessageUtil;
import com.dravetix.base.tools.PhoneUtil;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.login.cookie.LoginCookie;
import com.dravetix.yizhiniu.update.bean.VersionBean;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements ResultCallBack {
    private static final String TAG = "SettingActivity";

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_change_password)
    RelativeLayout rl_change_password;
    @BindView(R.id.rl_advise)
    RelativeLayout rlAdvise;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.btn_exit)
    TextView btn_exit;


    VersionBean versionbean;
    /**
     * Replaced in onCreate by the intent's "id" extra, which is null when the caller passed none.
     */
    String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks up every
        // view in the window and throws for a required view it cannot find.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Runs after bind because it needs the bound rlTitleBar to fit the title bar below the
        // status bar.
        ImmersionBar.setTitleBar(activity, rlTitleBar);
        id = getIntent().getStringExtra("id");
        new TitleBar(activity)
                .setTitle("设置中心")
                .back();
        try {
            // If reading the size throws, the trace is printed and the label keeps the text from
            // its layout.
            tvClear.setText(CleanMessageUtil.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * rl_change_account has no field in this class; its view is bound only for this handler.
     */
    @OnClick({R.id.rl_about_us, R.id.btn_exit, R.id.rl_advise, R.id.rl_contact, R.id.rl_clear, R.id.rl_change_account, R.id.rl_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_us:
                Intent aboutus = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(aboutus);
                break;

            // Asks for confirmation first; the cancel button only dismisses the dialog.
            case R.id.btn_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("确认退出？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The logout request's callback ignores both outcomes. The local steps
                        // below run right after this call rather than waiting for its reply.
                        LoginCookie.logout(SettingActivity.this, new ResultCallBack() {
                            @Override
                            public <T extends BaseBean> void Success(String requestCode, T bean) {
                            }

                            @Override
                            public void Error(int requestCode, String code, String message, Object... args) {
                            }
                        });
                        // Order matters: the session is dropped before the login screen starts.
                        // ToMainEvent(FIRST) is then sent to MainActivity, and this screen closes
                        // last.
                        LoginCookie.clearCookie(activity);
                        Intent intent = new Intent(activity, LoginCodeActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post(new MainActivity.ToMainEvent(MainActivity.FIRST));
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns null until the dialog has been shown, so the colours are set
                // after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));

                break;
            case R.id.rl_advise:
                Intent advise = new Intent(activity, AdviceActivity.class);
                activity.startActivity(advise);
                break;
            case R.id.rl_contact:
                // Dials whatever number text tvPhone shows at the moment of the tap.
                PhoneUtil.call(activity, tvPhone.getText().toString());
                break;
            case R.id.rl_clear:
                CleanMessageUtil.clearAllCache(activity);
                try {
                    // The size is read again after clearing. The toast sits inside the try, so it
                    // appears only if that read succeeds.
                    tvClear.setText(CleanMessageUtil.getTotalCacheSize(activity));
                    ToastUtils.makeToast(this, "清除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_change_account:
                Intent changeAccount = new Intent(activity, ChangePhoneActivity.class);
                activity.startActivity(changeAccount);
                break;
            case R.id.rl_change_password:
                Intent changePassword = new Intent(activity, ChangePassWordActivity.class);
                activity.startActivity(changePassword);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onCreate set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}
