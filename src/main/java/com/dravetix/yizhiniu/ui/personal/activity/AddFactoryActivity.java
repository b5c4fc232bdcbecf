/*
 * Collects a factory listing through a form and saves it to the addFactory endpoint, either as a
 * draft or as a published entry. The form rows open a text editor screen, a city picker, a date
 * picker or a long-term switch. When the intent carries a factoryId, the existing record is first
 * loaded through reeditFactory and written into the form by setUi, and the same id is sent back
 * with the save. Text rows round-trip through startActivityForResult: the request code equals the
 * "type" extra, and onActivityResult writes the returned "key" extra into the matching TextView.
 * The views themselves hold the form state, so validation, the leave-confirmation check and the
 * request parameters all read the TextViews and radio buttons directly.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.DateUtils;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.gyf.barlibrary.ImmersionBar;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick handles every row and both buttons registered in initView, and the Success override
 * receives the result of the addFactory request that release sends with this activity as callback.
 */
public class AddFactoryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_title_bar)
    View view_title_bar;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_factory)
    RelativeLayout rl_factory;
    @BindView(R.id.tv_factory)
    TextView tv_factory;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rl_interview)
    RelativeLayout rl_interview;
    @BindView(R.id.tv_interview)
    TextView tv_interview;
    @BindView(R.id.rl_work)
    RelativeLayout rl_work;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.rl_wages)
    RelativeLayout rl_wages;
    @BindView(R.id.tv_wages)
    TextView tv_wages;
    @BindView(R.id.rl_factory_detail)
    RelativeLayout rl_factory_detail;
    @BindView(R.id.tv_factory_detail)
    TextView tv_factory_detail;
    @BindView(R.id.date_title)
    TextView date_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.rl_mark)
    RelativeLayout rl_mark;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_draft)
    TextView tv_draft;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.switch_date)
    SwitchCompat switch_date;

    /**
     * Must get init(this) and setConfig in initView before onClick calls showCityPicker; onCreate
     * runs initView before any click can arrive.
     */
    CityPickerView mPicker = new CityPickerView();

    /**
     * Holds the record loaded by getFactory; it is only passed to setUi right after being
     * assigned.
     */
    FactoryBean.RowsBean factoryBean;

    /**
     * Replaced in initData by the intent extra, which is null when absent. Every use goes through
     * TextUtils.isEmpty, which treats null and "" alike, so a new listing sends no id.
     */
    String factoryId = "";
    /**
     * Set in onClick just before release ("1" for draft, "2" for publish) so Success can choose
     * the toast; it keeps the new value even when validation stops the request.
     */
    String saveType = "2";

    /**
     * Read only in onCreate: 1 and 2 pick alternate titles, and 2 also relabels the release
     * button; any other value, including the default 0, gives the new-listing title.
     */
    int editorType = 0;
    String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_factroy);
        editorType = getIntent().getIntExtra("editorType", 0);
        if (editorType == 1) {
            title = "编辑草稿";
        } else if (editorType == 2) {
            title = "重新编辑";
            tv_release.setText("重新发布");
        } else {
            title = "发布工厂";
        }
        // The title bar back arrow goes through backIntent, like the system back, so both paths
        // get the same leave confirmation.
        new TitleBar(activity).setTitle(title).back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIntent();
            }
        });
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(activity, view_title_bar);
        initView();
        initData();
    }



    @Override
    public void onBackPressedSupport() {
        backIntent();
    }

    private void backIntent() {
        // Finishes at once only when no mode is chosen and every text view, remarks included, is
        // empty. A form filled by setUi, or the switch alone (it writes text into tv_date), brings
        // up the dialog instead.
        if (!rb1.isChecked() && !rb2.isChecked() && TextUtils.isEmpty(tv_name.getText().toString()) && TextUtils.isEmpty(tv_mark.getText().toString()) && TextUtils.isEmpty(tv_phone.getText().toString()) && TextUtils.isEmpty(tv_factory.getText().toString()) && TextUtils.isEmpty(tv_city.getText().toString()) && TextUtils.isEmpty(tv_interview.getText().toString()) && TextUtils.isEmpty(tv_work.getText().toString()) && TextUtils.isEmpty(tv_wages.getText().toString()) && TextUtils.isEmpty(tv_factory_detail.getText().toString()) && TextUtils.isEmpty(tv_date.getText().toString())) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("确认退出？");
            // The negative button leaves the screen and the positive one only dismisses, so the
            // highlighted choice keeps the user editing.
            builder.setNegativeButton("确认离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // AlertDialog creates its buttons when shown, so getButton is only usable after
            // show(); calling it earlier would return null.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));
        }
    }

    private void initView() {
        mPicker.init(this);
        // PRO_CITY shows province and city wheels only, so the district passed to onSelected is
        // not used; the province and city given here are the initial wheel positions.
        CityConfig cityConfig = new CityConfig.Builder()
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .confirTextColor("#FF8E28")
                .province("江苏省")
                .city("南京市")
                .title("选择城市")
                .provinceCyclic(false)
                .cityCyclic(false)
                .build();

        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the city name is kept and later sent as cityName; the chosen province is
                // dropped.
                tv_city.setText(city.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        // With the switch on, the date row is disabled and tv_date gets the fixed long-term text,
        // which satisfies release's date check and is sent as "valid"; setUi matches the same text
        // to restore the switch. Turning it off clears the date, so a date must be picked again.
        switch_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_date.setEnabled(false);
                    tv_date.setText("长期有效");
                    date_title.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
                    tv_date.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
                } else {
                    rl_date.setEnabled(true);
                    tv_date.setText("");
                    date_title.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
                    tv_date.setTextColor(ContextCompat.getColor(activity, R.color.color_515151));
                }
            }
        });
        // Every row and both bottom buttons route to this activity's onClick.
        rl_name.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_factory.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_interview.setOnClickListener(this);
        rl_work.setOnClickListener(this);
        rl_wages.setOnClickListener(this);
        rl_factory_detail.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        rl_mark.setOnClickListener(this);
        tv_draft.setOnClickListener(this);
        tv_release.setOnClickListener(this);
    }

    void initData() {
        // A missing extra leaves factoryId null, and the isEmpty check below then skips loading,
        // so the form starts blank.
        factoryId = getIntent().getStringExtra("factoryId");
        if (!TextUtils.isEmpty(factoryId)) {
            getFactory(factoryId);
        }
    }

    /**
     * A null bean leaves the form untouched. A type of "1" checks rb1, and any other value, null
     * included, checks rb2, so a loaded record always has a mode selected.
     */
    void setUi(FactoryBean.RowsBean bean) {
        if (bean != null) {
            if (TextUtils.equals(bean.getType(), "1")) {
                rb1.setChecked(true);
            } else {
                rb2.setChecked(true);
            }
            tv_name.setText(bean.getContactName());
            tv_phone.setText(bean.getPhone());
            tv_factory.setText(bean.getFactoryName());
            tv_city.setText(bean.getCityName());
            tv_interview.setText(bean.getInterview());
            tv_work.setText(bean.getWork());
            tv_wages.setText(bean.getSalary());
            tv_factory_detail.setText(bean.getDetail());
            if (TextUtils.equals(bean.getValid(), "长期有效")) {
                // performClick toggles the switch rather than setting it, and it fires the
                // listener that writes the long-term text; this relies on the switch being
                // unchecked, as it is right after creation.
                switch_date.performClick();
            } else {
                tv_date.setText(bean.getValid());
            }
            tv_mark.setText(bean.getRemarks());
        }
    }


    @Override
    public void onClick(View v) {
        // Cases are matched on the clicked view's id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.rl_city:
                mPicker.showCityPicker();
                break;
            case R.id.rl_date:
                // DatePicker months are zero-based, hence the +1, and month and day are padded to
                // two digits: monthOfYear 2 and dayOfMonth 7 give "-03-07" after the year.
                DateUtils.showDatePickDialogNoLimit(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String date = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
                        tv_date.setText(date);
                    }
                }, "选择有效时间", "");
                break;
            case R.id.rl_factory:
                // Each text row opens EditFactoryActivity with its type, a title and the current
                // text as the starting value; the request code equals the type, so
                // onActivityResult can send the reply back to the same TextView.
                Intent intent1 = new Intent(activity, EditFactoryActivity.class);
                intent1.putExtra("type", "3");
                intent1.putExtra("title", "工厂名称");
                intent1.putExtra("value", tv_factory.getText().toString());
                startActivityForResult(intent1, 3);
                break;
            case R.id.rl_factory_detail:
                Intent intent8 = new Intent(activity, EditFactoryActivity.class);
                intent8.putExtra("type", "8");
                intent8.putExtra("title", "工厂详情");
                intent8.putExtra("value", tv_factory_detail.getText().toString());
                startActivityForResult(intent8, 8);
                break;
            case R.id.rl_interview:
                Intent intent5 = new Intent(activity, EditFactoryActivity.class);
                intent5.putExtra("type", "5");
                intent5.putExtra("title", "面试说明");
                intent5.putExtra("value", tv_interview.getText().toString());
                startActivityForResult(intent5, 5);
                break;
            case R.id.rl_mark:
                Intent intent9 = new Intent(activity, EditFactoryActivity.class);
                intent9.putExtra("type", "9");
                intent9.putExtra("title", "备注信息");
                intent9.putExtra("value", tv_mark.getText().toString());
                startActivityForResult(intent9, 9);
                break;
            case R.id.rl_name:
                Intent intent = new Intent(activity, EditFactoryActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "联系人姓名");
                intent.putExtra("value", tv_name.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_phone:
                Intent intent2 = new Intent(activity, EditFactoryActivity.class);
                intent2.putExtra("type", "2");
                intent2.putExtra("title", "联系方式");
                intent2.putExtra("value", tv_phone.getText().toString());
                startActivityForResult(intent2, 2);
                break;
            case R.id.rl_wages:
                Intent intent7 = new Intent(activity, EditFactoryActivity.class);
                intent7.putExtra("type", "7");
                intent7.putExtra("title", "薪资待遇");
                intent7.putExtra("value", tv_wages.getText().toString());
                startActivityForResult(intent7, 7);
                break;
            case R.id.rl_work:
                Intent intent6 = new Intent(activity, EditFactoryActivity.class);
                intent6.putExtra("type", "6");
                intent6.putExtra("title", "工作内容");
                intent6.putExtra("value", tv_work.getText().toString());
                startActivityForResult(intent6, 6);
                break;
            case R.id.tv_draft://保存草稿
                saveType = "1";
                release("0");
                break;
            case R.id.tv_release://发布
                saveType = "2";
                release("1");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tv_name.setText(data.getStringExtra("key"));
                    break;
                case 2:
                    tv_phone.setText(data.getStringExtra("key"));
                    break;
                case 3:
                    tv_factory.setText(data.getStringExtra("key"));
                    break;
                case 4:
                    tv_city.setText(data.getStringExtra("key"));
                    break;
                case 5:
                    tv_interview.setText(data.getStringExtra("key"));
                    break;
                case 6:
                    tv_work.setText(data.getStringExtra("key"));
                    break;
                case 7:
                    tv_wages.setText(data.getStringExtra("key"));
                    break;
                case 8:
                    tv_factory_detail.setText(data.getStringExtra("key"));
                    break;
                case 9:
                    tv_mark.setText(data.getStringExtra("key"));
                    break;
            }
        }
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        if (TextUtils.equals(url, "cattle/factory/addFactory")) {
            EventBus.getDefault().post(new MineDraftActivity.RefreshDataEvent());
            EventBus.getDefault().post(new FactoryDetailActivity.RefreshFactoryEvent());
            if (TextUtils.equals(saveType, "1")) {
                ToastUtils.showToast(activity, "已保存至草稿箱");
            } else {
                ToastUtils.showToast(activity, "发布成功");
            }
            finish();
        }
    }

    /**
     * The type argument is sent as "status": "1" publishes only after every required field passes,
     * checked in order and stopping with a toast at the first empty one; any other value saves a
     * draft. Remarks are never required.
     */
    public void release(String type) {
        if (TextUtils.equals(type, "1")) {
            if (!rb1.isChecked() && !rb2.isChecked()) {
                ToastUtils.showToast(activity, "请选择合作模式");
                return;
            }
            if (TextUtils.isEmpty(tv_name.getText().toString())) {
                ToastUtils.showToast(activity, "请输入联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(tv_phone.getText().toString())) {
                ToastUtils.showToast(activity, "请输入联系方式");
                return;
            }
            if (TextUtils.isEmpty(tv_factory.getText().toString())) {
                ToastUtils.showToast(activity, "请输入工厂名称");
                return;
            }
            if (TextUtils.isEmpty(tv_city.getText().toString())) {
                ToastUtils.showToast(activity, "请选择工厂所在城市");
                return;
            }
            if (TextUtils.isEmpty(tv_interview.getText().toString())) {
                ToastUtils.showToast(activity, "请输入面试说明");
                return;
            }
            if (TextUtils.isEmpty(tv_work.getText().toString())) {
                ToastUtils.showToast(activity, "请输入工作内容");
                return;
            }
            if (TextUtils.isEmpty(tv_wages.getText().toString())) {
                ToastUtils.showToast(activity, "请说明薪资待遇");
                return;
            }
            if (TextUtils.isEmpty(tv_factory_detail.getText().toString())) {
                ToastUtils.showToast(activity, "请输入工厂详情");
                return;
            }
            if (TextUtils.isEmpty(tv_date.getText().toString())) {
                ToastUtils.showToast(activity, "请选择信息有效期");
                return;
            }
        } else {
            // A draft is refused only when no mode is chosen and every field checked here is
            // empty; one filled field is enough.
            if (!rb1.isChecked() && !rb2.isChecked() && TextUtils.isEmpty(tv_name.getText().toString()) && TextUtils.isEmpty(tv_phone.getText().toString()) && TextUtils.isEmpty(tv_factory.getText().toString()) && TextUtils.isEmpty(tv_city.getText().toString()) && TextUtils.isEmpty(tv_interview.getText().toString()) && TextUtils.isEmpty(tv_work.getText().toString()) && TextUtils.isEmpty(tv_wages.getText().toString()) && TextUtils.isEmpty(tv_factory_detail.getText().toString()) && TextUtils.isEmpty(tv_date.getText().toString())) {
                ToastUtils.showToast(activity, "至少填写一项内容，才可以存为草稿");
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        // The id is sent only when editing, so the same endpoint updates a loaded record instead
        // of creating one.
        if (!TextUtils.isEmpty(factoryId)) {
            map.put("id", factoryId);
        }
        map.put("factoryName", tv_factory.getText().toString());
        // If neither radio is checked, "2" is sent; that can only happen for drafts, since
        // publishing requires a mode.
        if (rb1.isChecked()) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        map.put("contactName", tv_name.getText().toString());
        map.put("phone", tv_phone.getText().toString());
        map.put("cityName", tv_city.getText().toString());
        map.put("interview", tv_interview.getText().toString());
        map.put("work", tv_work.getText().toString());
        map.put("salary", tv_wages.getText().toString());
        map.put("detail", tv_factory_detail.getText().toString());
        map.put("valid", tv_date.getText().toString());
        map.put("remarks", tv_mark.getText().toString());
        map.put("status", type);
        // Passing this activity as callback delivers the result to the Success override above,
        // which matches on this same endpoint string.
        new HttpBuilder(activity, "cattle/factory/addFactory").params(map).tag(activity).callback(this).request(1, BaseBean.class);
    }

    /**
     * Loads the record to edit, with a loading dialog shown, and casts the response data to
     * RowsBean before filling the form.
     */
    private void getFactory(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("factoryId", id);
        // This load has its own callback, so the shared Success above only sees addFactory. Errors
        // leave the form empty and show the message.
        new HttpBuilder(activity, "cattle/factory/reeditFactory").isShowDialog(true).params(map).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T bean) {
                factoryBean = (FactoryBean.RowsBean) bean.getData();
                setUi(factoryBean);
            }

            @Override
            public void Error(int errorCode, String message, String detail, Object... args) {
                ToastUtils.showToast(activity, message);
            }
        }).request(0, FactoryBean.RowsBean.class);
    }
}
