/*
 * Provides a detail screen's bottom bar with follow, share, call and consult actions. They act on
 * the record given through setBean and on the request id and types from the arguments. The bean
 * may arrive before or after the view exists: setBean either binds it at once or leaves isSetData
 * for onCreateView. Follow flips the bean's attention flag and calls the follow endpoint,
 * reverting on error. Follow, call and consult first send users whose own authentication is "0" to
 * role selection.
 */
package com.dravetix.yizhiniu.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.adapter.PerfectClickListener;
import com.dravetix.base.tools.PhoneUtil;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.ChooseRoleActivity;
import com.dravetix.yizhiniu.activity.ConsultActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.activity.interfaces.IShareListener;
import com.dravetix.yizhiniu.bean.FactoryBean.RowsBean;
import com.dravetix.yizhiniu.databinding.FragmentDetailBottomToolBinding;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class BottomToolFragment extends SupportFragment {
    private FragmentDetailBottomToolBinding binding;
    private RowsBean bean;
    private boolean isSetData = false;
    private String followType;
    private String reqId;
    private String consultType;

    /**
     * Packs the three strings into the arguments that onCreateView reads back: followType picks
     * the layout mode and follow type, and consultType the contact and consult type.
     */
    public static BottomToolFragment newInstance(String reqId, String followType, String consultType) {
        Bundle args = new Bundle();
        args.putString("followType", followType);
        args.putString("consultType", consultType);
        args.putString("reqId",reqId);
        BottomToolFragment fragment = new BottomToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_detail_bottom_tool, container, false);
        followType = getArguments().getString("followType");
        reqId = getArguments().getString("reqId");
        consultType = getArguments().getString("consultType");
        // For INTERMEDIARY the binding is told there is one button, and the call button is widened
        // to the natural widths of call and consult added together, each measured with
        // measure(0,0), an unspecified spec.
        if (TextUtils.equals("INTERMEDIARY",followType)){
            binding.tvCall.measure(0,0);
            binding.tvConsult.measure(0,0);
            binding.tvCall.getLayoutParams().width = binding.tvCall.getMeasuredWidth()+binding.tvConsult.getMeasuredWidth();
            binding.tvCall.requestLayout();
        }
        binding.setIsOnlyOneButton(TextUtils.equals("INTERMEDIARY",followType));
        // Applies a bean that setBean stored before the binding existed.
        if (isSetData) {
            setData();
        }
        setListener();
        return binding.getRoot();
    }

    /**
     * Attaches the four click handlers once per created view; each reads bean at click time, so
     * setBean must have run before any tap.
     */
    private void setListener() {
        binding.liFollow.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.equals(bean.getMyAuthenticate(), "0")) {
                    startActivity(new Intent(getActivity(), ChooseRoleActivity.class));
                    return;
                }
                // The follow state flips locally before the request is sent, and back if it fails.
                final String isAttent = bean.getIsAttent();
                if (TextUtils.equals("1", bean.getIsAttent())) {
                    bean.setIsAttent("0");
                } else {
                    bean.setIsAttent("1");
                }
                Map<String, String> map = new HashMap<>();
                String type = "";
                // Maps followType to the request type: INTERMEDIARY gives 2, LABOUR 3 and FACTORY
                // 1, and any other value sends an empty type.
                if (TextUtils.equals("INTERMEDIARY", followType)) {
                    type = "2";
                } else if (TextUtils.equals("LABOUR", followType)) {
                    type = "3";
                } else if (TextUtils.equals("FACTORY", followType)) {
                    type = "1";
                }
                map.put("type", type);
                map.put("businessId", reqId);
                new HttpBuilder(getActivity(), "/cattle/attent/addOrDeleteAttention")
                        .isShowDialog(false)
                        .params(map)
                        .tag(getActivity())
                        .callback(new ResultCallBack() {
                            @Override
                            public <T extends BaseBean> void Success(String result, T bean) {
                                if (TextUtils.equals("FACTORY", followType)) {
                                    // Only the factory flow posts a refresh. It uses the outer
                                    // field because the callback's own bean parameter is the
                                    // response, and sends the already flipped value, e.g. "1" just
                                    // after following.
                                    EventBus.getDefault().post(new FactoryDetailActivity.RefreshEvent(reqId,BottomToolFragment.this.bean.getIsAttent()));
                                }
                            }

                            @Override
                            public void Error(int error_code, String error_msg, String error_url, Object... reqCode) {
                                // Restores the value captured before the flip, so a failed request
                                // leaves the follow state as it was.
                                bean.setIsAttent(isAttent);
                            }
                        })
                        .request(1, BaseBean.class);
            }
        });
        binding.liShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is delegated to the host activity and does nothing if the host does not
                // implement IShareListener.
                if (getActivity() != null && getActivity() instanceof IShareListener) {
                    ((IShareListener) getActivity()).share();
                }
            }
        });
        binding.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(bean.getMyAuthenticate(), "0")) {
                    startActivity(new Intent(getActivity(), ChooseRoleActivity.class));
                    return;
                }
                // The contact count request is sent without waiting for its result, and the bean's
                // phone is dialled right away.
                addContactNum();
                PhoneUtil.call(getActivity(), bean.getPhone());
            }
        });
        binding.tvConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(bean.getMyAuthenticate(), "0")) {
                    startActivity(new Intent(getActivity(), ChooseRoleActivity.class));
                } else {
                    // Passes the whole bean plus consultType and reqId to the consult screen.
                    startActivity(new Intent(getActivity(), ConsultActivity.class)
                            .putExtra("bean", bean).putExtra("consultType",consultType).putExtra("reqId",reqId));
                }
            }
        });
    }

    private void addContactNum() {
        Map<String,String> map = new HashMap<>();
        map.put("businessId",reqId);
        // The count is keyed by reqId with consultType as its type; both callbacks are empty, so
        // the result and any failure are ignored.
        map.put("type",consultType);
        new HttpBuilder(getActivity(),"/cattle/enterprise/addContactNum")
                .isShowDialog(false)
                .params(map)
                .tag(getActivity())
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String result, T bean) {

                    }

                    @Override
                    public void Error(int error_code, String error_msg, String error_url, Object... reqCode) {

                    }
                }).request(1,BaseBean.class);
    }

    /**
     * Before the view is built the bean is only stored and flagged; afterwards it is bound at once
     * and the flag is cleared.
     */
    public void setBean(RowsBean bean) {
        this.bean = bean;
        if (binding == null) {
            isSetData = true;
        } else {
            setData();
            isSetData = false;
        }

    }

    private void setData() {
        binding.setBean(bean);
    }
}
