/*
 * Builds the search entry screen: a keyword box, a saved search history and tag groups that start
 * a search in one tap. Every search path trims or takes a label, moves it to the end of the stored
 * history, caps the history at ten entries, saves it under "searchHistory", and opens
 * SearchResultActivity with the text and a parameter map. The fixed mode tags, hot-city tags and
 * hot-labour tags differ only in the key they put in that map. The history view is rebuilt in
 * onResume, so searches made from this screen appear when the user comes back.
 */
package com.dravetix.yizhiniu.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.tools.DataCacheUtils;
import com.dravetix.base.tools.KeyboardUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.TagBean;
import com.dravetix.yizhiniu.databinding.ActivitySearchByConditionBinding;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchByConditionActivity extends BaseActivity {
    private ActivitySearchByConditionBinding binding;
    /**
     * The in-memory history, oldest first with the newest appended at the end. It is replaced from
     * storage on every onResume and saved after each change.
     */
    List<String> cacheList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_by_condition);
        ImmersionBar.with(this).statusBarView(R.id.top_view).statusBarDarkFont(true, 0.2f).init();
        new TitleBar(this).back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before closing so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(activity);
                finish();
            }
        });
        initView();
        setListener();
        fetchData();
    }


    private void setListener() {
        binding.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; other editor actions fall through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = binding.edtInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        // Removes an existing copy of the term so that repeating a search moves it
                        // to the end instead of duplicating it.
                        if (cacheList.size() > 0) {//滤重和滤旧
                            for (int i = 0; i < cacheList.size(); i++) {
                                if (TextUtils.equals(cacheList.get(i), input)) {
                                    cacheList.remove(i);
                                }
                            }
                        }
                        // Keeps at most ten entries. With ten stored and a new term, index 0 (the
                        // oldest) is dropped and the term appended, leaving ten.
                        if (cacheList.size() >= 10) {
                            cacheList.remove(0);
                        }
                        cacheList.add(input);
                        DataCacheUtils.saveListCache(activity, cacheList, "searchHistory");
                        // The free-text search sends the trimmed input under "name". The map
                        // travels as the Serializable "reqMapParams" extra that
                        // SearchResultActivity reads.
                        HashMap map = new HashMap();
                        map.put("name", input);
                        startActivity(new Intent(activity, SearchResultActivity.class).putExtra("input", input).putExtra("reqMapParams", map));
                    } else {
                        ToastUtils.showToast(activity, "搜索内容不能为空");
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here means entries added or reordered by searches started from this screen
        // are shown on return.
        initHistoryView();
    }

    private void initView() {
        initDefaultTagView();

    }

    private void initHistoryView() {
        cacheList = DataCacheUtils.loadListCache(activity, "searchHistory");
        // Loaded a second time and reversed for display, so the most recent entry, which sits at
        // the end of the stored list, appears at the top.
        List list = DataCacheUtils.loadListCache(activity, "searchHistory");
        Collections.reverse(list);
        // Clears earlier rows first so that repeated onResume calls do not stack duplicate history
        // items.
        binding.llHistory.removeAllViews();
        for (String str : (List<String>) list) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_history, null);
            TextView title = view.findViewById(R.id.tv_name);
            ImageView delView = view.findViewById(R.id.iv_del);
            RelativeLayout layout = view.findViewById(R.id.rl_item);
            title.setText(str);
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry by value from cacheList, saves it, and drops just this row
                    // without rebuilding the list.
                    cacheList.remove(str);
                    DataCacheUtils.saveListCache(activity, cacheList, "searchHistory");
                    binding.llHistory.removeView(view);
                }
            });
            // Tapping a history row repeats that search with the same move-to-end and cap rules,
            // using the "name" key like free text.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.edtInput.setText(str);
                    binding.edtInput.setSelection(str.length());
                    if (cacheList.size() > 0) {//滤重和滤旧
                        for (int i = 0; i < cacheList.size(); i++) {
                            if (TextUtils.equals(cacheList.get(i), str)) {
                                cacheList.remove(i);
                            }
                        }
                    }
                    if (cacheList.size() >= 10) {
                        cacheList.remove(0);
                    }
                    cacheList.add(str);
                    DataCacheUtils.saveListCache(activity, cacheList, "searchHistory");
                    HashMap params = new HashMap();
                    params.put("name", str);
                    Intent intent = new Intent(activity, SearchResultActivity.class);
                    intent.putExtra("input", str);
                    intent.putExtra("reqMapParams", params);
                    startActivity(intent);
                }
            });
            binding.llHistory.addView(view);
        }
    }


    /**
     * Adds two fixed tags that search by a "type" parameter instead of by name. The tag text is
     * what gets shown in the box and saved to history.
     */
    private void initDefaultTagView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        TextView view = (TextView) inflater.inflate(R.layout.item_tag_search, null);
        view.setText("小时工结算");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap params = new HashMap();
                params.put("type", "2");
                addCondition2History("小时工结算", params);
            }
        });
        binding.flexboxMode.addView(view);

        TextView view1 = (TextView) inflater.inflate(R.layout.item_tag_search, null);
        view1.setText("返费结算");
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap params = new HashMap();
                params.put("type", "1");
                addCondition2History("返费结算", params);
            }
        });
        binding.flexboxMode.addView(view1);

    }

    /**
     * Loads the hot-city and hot-labour dictionaries in two independent requests and appends one
     * tag per item to the matching flexbox. Nothing is added when the list is null or empty.
     */
    private void fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "hot_city");
        new HttpBuilder(activity, "/cattle/dict/getDictListByType")
                .params(map)
                .isShowDialog(false)//不显示加载动画
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T body) {
                        List<TagBean> data = (ArrayList) body.getData();
                        if (data != null && data.size() > 0) {
                            for (final TagBean s : data) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                TextView view = (TextView) inflater.inflate(R.layout.item_tag_search, null);
                                view.setText(s.getLabel());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap params = new HashMap();
                                        // The label is shown and saved to history, but the search
                                        // uses the item's value as "cityName".
                                        params.put("cityName", s.getValue());
                                        addCondition2History(s.getLabel(), params);
                                    }
                                });
                                binding.flexboxCity.addView(view);
                            }
                        }
                    }

                    @Override
                    public void Error(int errCode, String msg, String response, Object... args) {
                        System.out.print(msg);
                    }
                })
                .request(0, TagBean.class);

        Map<String, String> map1 = new HashMap<>();
        map1.put("type", "hot_labour");
        new HttpBuilder(activity, "/cattle/dict/getDictListByType")
                .params(map1)
                .isShowDialog(false)//不显示加载动画
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T body) {
                        List<TagBean> data = (ArrayList) body.getData();
                        if (data != null && data.size() > 0) {
                            for (final TagBean s : data) {
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                TextView view = (TextView) inflater.inflate(R.layout.item_tag_search, null);
                                view.setText(s.getLabel());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap params = new HashMap();
                                        // Hot-labour tags search by the item's value as
                                        // "enterpriseName".
                                        params.put("enterpriseName", s.getValue());
                                        addCondition2History(s.getLabel(), params);
                                    }
                                });
                                binding.flexboxLabour.addView(view);
                            }
                        }
                    }

                    @Override
                    public void Error(int errCode, String msg, String response, Object... args) {
                        System.out.print(msg);
                    }
                })
                .request(0, TagBean.class);
    }

    /**
     * Shared by all tag clicks: it puts the label in the box with the cursor at the end, updates
     * and saves the history like a typed search, and opens the results with the caller's
     * parameters.
     */
    private void addCondition2History(String input, HashMap params) {
        binding.edtInput.setText(input);
        binding.edtInput.setSelection(input.length());
        if (cacheList.size() > 0) {//滤重和滤旧
            for (int i = 0; i < cacheList.size(); i++) {
                if (TextUtils.equals(cacheList.get(i), input)) {
                    cacheList.remove(i);
                }
            }
        }
        if (cacheList.size() >= 10) {
            cacheList.remove(0);
        }
        cacheList.add(input);
        DataCacheUtils.saveListCache(activity, cacheList, "searchHistory");
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("input", input);
        intent.putExtra("reqMapParams", params);
        startActivity(intent);
    }


}
