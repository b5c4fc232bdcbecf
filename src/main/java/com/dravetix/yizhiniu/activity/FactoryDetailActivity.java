/*
 * Shows one factory's details, fetched by the "id" intent extra, and lets the user share it,
 * report it, or delete and edit it in edit mode. onCreate builds the title bar and the two detail
 * fragments before starting two independent requests: one for the factory detail and one for the
 * share template. When the detail arrives, the bean is handed to the binding, to both fragments
 * and to the bottom tool. Bus events hide the qualification tip, trigger a reload, or patch the
 * cached bean's attention flag. Deleting posts a refresh event to the draft list and closes the
 * screen.
 */
package com.dravetix.yizhiniu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.share.bean.ShareBean;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.interfaces.IShareListener;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.bean.ShareEntity;
import com.dravetix.yizhiniu.common.Constant;
import com.dravetix.yizhiniu.databinding.ActivityDetailFactoryBinding;
import com.dravetix.yizhiniu.fragment.BottomToolFragment;
import com.dravetix.yizhiniu.fragment.ComplainDialogFragment;
import com.dravetix.yizhiniu.fragment.EnterpriseDetailFragment;
import com.dravetix.yizhiniu.fragment.FactoryDetailFragment;
import com.dravetix.yizhiniu.ui.personal.activity.AddFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.window.ShareCustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IShareListener so that other code holding this activity can open the same share
 * dialog as the bottom button.
 */
public class FactoryDetailActivity extends BaseActivity implements IShareListener {

    private EnterpriseDetailFragment enterpriseDetailFragment;
    private FactoryDetailFragment factoryDetailFragment;
    private ActivityDetailFactoryBinding binding;
    private BottomToolFragment bottomToolFragment;
    /**
     * Holds the last factory detail from the server. It stays null until the first successful
     * response, and the RefreshEvent handler patches it in place.
     */
    private FactoryBean.RowsBean bean;
    /**
     * Stays null until the share request succeeds. Both share paths skip the dialog while it is
     * null, so an early tap does nothing.
     */
    private ShareEntity shareEntity;
    /**
     * Read once from the "isInEdit" extra, defaulting to false. It decides whether the title gets
     * a delete action and whether the bottom button edits or shares.
     */
    private boolean isInEdit;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before setContentView so that the layout below is inflated after the background
        // library has been injected.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_factory);
        binding.tipGoRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip banner sends the user to role selection, the same screen that reporting
                // falls back to for unauthenticated users.
                startActivity(new Intent(activity,ChooseRoleActivity.class));
            }
        });
        //添加view 到titleBar中即可
        ImmersionBar.setTitleBar(this, binding.rlTitleBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        isInEdit = getIntent().getBooleanExtra("isInEdit", false);
        binding.setIsInEdit(isInEdit);
        // In edit mode the right title action is a red "删除" (delete) that asks for confirmation
        // before any request is sent.
        if (isInEdit) {
            new TitleBar(this)
                    .setRightTextColor(Color.parseColor("#FFF34E33"))
                    .showRight("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeleteDialog();
                        }
                    })
                    .back();
        } else {
            new TitleBar(this).back();
        }
        // Must run before fetchData, because the detail callback calls setBean on both fragment
        // fields and would hit null fields otherwise.
        initFragment();
        fetchData();
        binding.shareFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the button opens the factory editor for the same id with editorType
                // 2 instead of sharing.
                if (isInEdit) {
                    Intent intent = new Intent(FactoryDetailActivity.this, AddFactoryActivity.class);
                    intent.putExtra("factoryId", getIntent().getStringExtra("id"));
                    intent.putExtra("editorType", 2);
                    startActivity(intent);
                } else {
                    if (shareEntity != null) {
                        new ShareCustomDialog(activity, new ShareBean(shareEntity.getAppTemplate().getTitle(), shareEntity.getAppTemplate().getContent(), shareEntity.getAppTemplate().getUrl(), shareEntity.getAppTemplate().getPhotoUrl())).show();
                    }
                }
            }
        });
    }

    /**
     * Runs on every successful detail load and only acts on factories that are not the user's own
     * (isMy other than "1"). In that case it adds a report action to the title and shows or
     * updates the bottom tool fragment.
     */
    private void initViewByData(final FactoryBean.RowsBean bean) {
        if (!TextUtils.equals("1", bean.getIsMy())) {//如果不是自己的工厂
            new TitleBar(this).showRight("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A myAuthenticate of "0" routes the user to role selection instead of opening
                    // the complaint dialog.
                    if (TextUtils.equals(bean.getMyAuthenticate(), "0")) {
                        startActivity(new Intent(activity, ChooseRoleActivity.class));
                    } else {
                        //举报
                        ComplainDialogFragment dialogFragment = ComplainDialogFragment.newInstance(bean.getEnterpriseId(), bean.getId());
                        // Not cancelable, so back presses and outside taps do not dismiss the
                        // complaint dialog.
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getSupportFragmentManager(), "complain");
                    }
                }
            })
                    .back();
            // Refreshes call this again, so the tool fragment is added only once and gets the new bean.
            if (findFragment(BottomToolFragment.class) == null) {
                bottomToolFragment = BottomToolFragment.newInstance(bean.getId(), "FACTORY", Constant.CONSULT_TYPE_FACTORY);
                bottomToolFragment.setBean(bean);
                loadRootFragment(R.id.content_bottom_tool, bottomToolFragment, false, false);
            } else {
                findFragment(BottomToolFragment.class).setBean(bean);
            }
        }
    }


    /**
     * For the user's own factory, pads the bottom of the content so the bottom button does not
     * cover its last part.
     */
    private void extraView(FactoryBean.RowsBean bean) {
        if (TextUtils.equals("1", bean.getIsMy())) {
            // measure(0, 0) passes UNSPECIFIED specs, so a measured height is available even
            // before layout. For example, a 120px button with dp14 resolving to 42px gives 162px
            // of bottom padding.
            binding.shareFactory.measure(0, 0);
            binding.contentFactory.setPadding(0, 0, 0, (int) (binding.shareFactory.getMeasuredHeight() + getResources().getDimension(R.dimen.dp14)));
        }
    }

    private void fetchData() {
        Map<String, String> map = new HashMap<String, String>();
        // The same "id" extra is reused as businessId for the share request and as factoryId for
        // edit and delete.
        map.put("companyId", getIntent().getStringExtra("id"));
        new HttpBuilder(activity, "/cattle/factory/getDetailById")
                .params(map)
                .isShowDialog(true)//显示加载动画
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T body) {
                        bean = body.getData();
                        if (bean != null) {
                            extraView(bean);
                            binding.setBean(bean);
                            // isShowHome defaults to true when the extra is absent. The ownership
                            // flag and enterprise id come from the loaded bean.
                            enterpriseDetailFragment.setBean(bean, getIntent().getBooleanExtra("isShowHome", true), bean.getIsMy(), bean.getEnterpriseId());
                            factoryDetailFragment.setBean(bean);
                            initViewByData(bean);
                        }
                    }

                    @Override
                    public void Error(int errCode, String msg, String response, Object... args) {
                        System.out.print(msg);
                    }
                })
                .request(0, FactoryBean.RowsBean.class);

        // The share template is loaded in parallel without a loading dialog. Either response may
        // arrive first, which is why shareEntity is null-checked wherever it is used.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("type", "1");
        map1.put("businessId", getIntent().getStringExtra("id"));
        new HttpBuilder(activity, "/cattle/dict/share")
                .params(map1)
                .isShowDialog(false)//不显示加载动画
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T body) {
                        shareEntity = body.getData();
                    }

                    @Override
                    public void Error(int errCode, String msg, String response, Object... args) {
                        System.out.print(msg);
                    }
                })
                .request(0, ShareEntity.class);
    }

    /**
     * The confirm action sits on the negative button and cancel on the positive one, and the
     * button colors follow that mapping.
     */
    private void DeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除?");
        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFactory(getIntent().getStringExtra("id"));
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are recolored only after show(), because AlertDialog.getButton returns null
        // until the dialog has been created.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.app_main_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_8a8a8a));
    }

    /**
     * Deletes by id. On success it shows the server message, tells the draft list to refresh and
     * closes this screen; errors are ignored.
     */
    private void deleteFactory(String factoryId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("factoryId", factoryId);
        new HttpBuilder(activity, "cattle/factory/deleteMyFactory")
                .isShowDialog(false)//隐藏加载动画
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T body) {
                        ToastUtils.makeToast(FactoryDetailActivity.this, body.getMessage());
                        EventBus.getDefault().post(new MineDraftActivity.RefreshEvent());
                        finish();
                    }

                    @Override
                    public void Error(int errCode, String msg, String response, Object... args) {
                    }
                })
                .request(3, BaseBean.class);
    }

    /**
     * Reuses fragments that already exist, for example after the activity is recreated, so each
     * container holds a single instance.
     */
    private void initFragment() {
        enterpriseDetailFragment = findFragment(EnterpriseDetailFragment.class);
        if (enterpriseDetailFragment == null) {
            enterpriseDetailFragment = EnterpriseDetailFragment.newInstance();
            loadRootFragment(R.id.content_enterprise, enterpriseDetailFragment, false, false);
        }
        factoryDetailFragment = findFragment(FactoryDetailFragment.class);
        if (factoryDetailFragment == null) {
            factoryDetailFragment = FactoryDetailFragment.newInstance();
            loadRootFragment(R.id.content_factory, factoryDetailFragment, false, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshZizhiTipEvent event) {
        binding.tipGoRz.setVisibility(View.GONE);
        EventBus.getDefault().post(new RefreshFactoryEvent());
    }

    /**
     * Same share dialog as the non-edit bottom button, built from the loaded share template's
     * title, content, url and photo.
     */
    @Override
    public void share() {
        if (shareEntity != null) {
            new ShareCustomDialog(activity, new ShareBean(shareEntity.getAppTemplate().getTitle(), shareEntity.getAppTemplate().getContent(), shareEntity.getAppTemplate().getUrl(), shareEntity.getAppTemplate().getPhotoUrl())).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFactoryEvent event) {
        fetchData();//刷新
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshEvent event) {
        // Only patches the cached bean when the ids match. Nothing here calls the binding again,
        // so only later reads of the bean see the new flag.
        if (bean != null && TextUtils.equals(event.factoryId, bean.getId())) {
            bean.setIsAttent(event.isAttent);
        }
    }

    /**
     * Carries the factory id and the new attention value, both as strings, to the handler above.
     */
    public static class RefreshEvent {
        private String factoryId;
        private String isAttent;

        public RefreshEvent(String factoryId, String isAttent) {
            this.factoryId = factoryId;
            this.isAttent = isAttent;
        }
    }

    /**
     * Empty marker; receiving it re-runs both requests.
     */
    public static class RefreshFactoryEvent {
    }

    /**
     * Empty marker that hides the tip and chains into a factory refresh.
     */
    public static class RefreshZizhiTipEvent {
    }
}
