/*
 * Shows a web page inside a fragment and lets that page call back into the app. onCreateView
 * inflates the layout, and ButterKnife binds ll_web and the title-bar view from it.
 * onActivityCreated then builds an AgentWeb inside ll_web and registers a JsFunction object, whose
 * methods the page's scripts call to open an app market or the login screen. The Unbinder returned
 * by the binding is released in onDestroy.
 */
package com.dravetix.yizhiniu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravetix.base.tools.GoToScoreUtils;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.just.agentweb.AgentWeb;

import me.yokeyword.fragmentation.SupportFragment;

public class FindSoftFragment extends SupportFragment {

    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    /**
     * Set by ButterKnife.bind in onCreateView; calling unbind in onDestroy nulls the bound fields,
     * and a second unbind throws.
     */
    Unbinder unbinder;
    @BindView(R.id.view)
    View view;
    AgentWeb mAgentWeb;

    public static FindSoftFragment newInstance() {
        Bundle args = new Bundle();

        // The Bundle carries no values; the fragment needs no arguments.
        FindSoftFragment fragment = new FindSoftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local shadows the field named view; the field itself is filled by ButterKnife.bind
        // from this inflated tree.
        View view = inflater.inflate(R.layout.activity_test, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the ButterKnife fields are bound by now. The web view
        // fills ll_web.
        ImmersionBar.setTitleBar(getActivity(),view);
        // Registers the bridge under the name jsFunction, so page scripts call
        // jsFunction.toThirdAppStore(...) and jsFunction.login(...); only methods marked
        // @JavascriptInterface are reachable from the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .addJavascriptInterface("jsFunction", new JsFunction())
                .createAgentWeb()
                .ready()
                .go("https://web.example/bulls/otherSoftWare.html");

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Left empty, so the result of the login screen started with request code 1 is not acted on
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    // Bridge exposed to the page's JavaScript as "jsFunction"
    public class JsFunction{

        @JavascriptInterface
        public void toThirdAppStore(String json) {
            // Passes the page's string unchanged to GoToScoreUtils.goToMarket, together with the
            // host activity.
            GoToScoreUtils.goToMarket(getActivity(),json);
        }

        @JavascriptInterface
        public void login(String json) {
            // The json argument is not read; a call from the page only opens the login screen,
            // with request code 1.
            Intent intent=new Intent(getActivity(), LoginCodeActivity.class);
            startActivityForResult(intent,1);
        }

    }
}
