/*
 * Lets the user choose up to five labels from a server dictionary and saves them as one
 * comma-separated string. getLabel fetches the "label_manage" list and marks as checked each entry
 * whose value equals a label in the "tags" extra. It then fills the flexbox with one view per
 * entry plus a trailing clear view. Label clicks keep three things in step: each LabelBean's
 * checked flag, the view's selected state, and tagPositions, the set of checked indices. The title
 * bar's save action sends the labels to "cattle/enterprise/updateEnterprise" and, on success,
 * returns them to the caller under "key".
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.ui.personal.bean.LabelBean;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LabelManageActivity extends BaseActivity {

  @BindView(R.id.rl_title_bar) RelativeLayout  rl_title_bar;
  @BindView(R.id.flexboxlayout) FlexboxLayout  flexboxLayout;

  /**
   * Replaced by the server list in getLabel; tagPositions holds indices into it, so it must not be
   * reordered while label views exist.
   */
  List<LabelBean>  labelList=new ArrayList<>();
  /**
   * The caller's current labels; they are read only to preselect matching entries.
   */
  ArrayList<FactoryBean.RowsBean.TagsBean>  tagsBeans;

  /**
   * Indices into labelList of the checked labels, which update turns into the saved string. As a
   * HashSet it keeps no index order.
   */
  private Set<Integer> tagPositions = new HashSet<>();

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_laber_manage);
    ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
    ImmersionBar.setTitleBar(activity, rl_title_bar);
    // Read before getLabel so that the reply can preselect these labels.
    tagsBeans = (ArrayList<FactoryBean.RowsBean.TagsBean>)getIntent().getSerializableExtra("tags");
    new TitleBar(activity)
                .setTitle("标签管理")
                .back().showRight("保存", new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Save can be tapped before the list loads; with nothing checked, update only shows a
        // toast.
        update();
      }
    });
    getLabel();
  }

  private void getLabel() {
    Map<String,String>  map=new HashMap<>();
    map.put("type","label_manage");
    new HttpBuilder(activity,"/cattle/dict/getDictListByType")
                .isShowDialog(true)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                @Override
                public <T extends BaseBean> void Success(String url, T bean) {
                  // The dictionary entries arrive as the data list; an empty or missing list
                  // leaves the layout as it was, and the clear view is never built.
                  labelList = bean.getData();
                  if(labelList==null || labelList.size()==0){return;}
                  final LayoutInflater layoutInflater = LayoutInflater.from(activity);
                  // Both building passes share one clear view; removeAllViews detaches it, and it
                  // is appended again as the last child each time.
                  final View  view_clear=layoutInflater.inflate(R.layout.view_clear,null);
                  view_clear.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      // Clearing unchecks every entry first, so the rebuild below takes the else
                      // branch for each label, empties tagPositions and leaves the clear view
                      // hidden.
                      for(LabelBean labelBean:labelList){
                        labelBean.setChecked(false);
                      }
                      flexboxLayout.removeAllViews();
                      for (int i = 0; i < labelList.size(); i++) {
                        View inflate = layoutInflater.inflate(R.layout.view_label, null);
                        final ImageView iv_choose = (ImageView) inflate.findViewById(R.id.iv_choose);
                        final TextView tv_label= (TextView)inflate.findViewById(R.id.tv_label);
                        tv_label.setText(labelList.get(i).getValue());

                        final int finalI=i;
                        inflate.setOnClickListener(new View.OnClickListener() { //给每个标签设置监听，点击到他们的时候读取也跟着改变
                          @Override
                          public void onClick(View view) {
                            // The limit counts checked flags, not tagPositions: with four checked,
                            // a fifth click gives index 4 and succeeds, and the next click gives 5
                            // and only shows the toast.
                            if (!view.isSelected()) {    //未选中状态时，点击是选中
                              int index = 0;
                              for(LabelBean labelBean:labelList){
                                if(labelBean.isChecked()){
                                  index++;
                                }
                              }
                              if (index >= 5) {
                                ToastUtils.showToast(activity, "最多选择五个企业标签");
                                return;
                              }
                              // The flag is set from the selected state before that state flips,
                              // so here it becomes true.
                              labelList.get(finalI).setChecked(!view.isSelected());
                              view.setSelected(!view.isSelected());    //改变选中状态
                              iv_choose.setVisibility(View.VISIBLE);   //标签上的勾选标记设为可见
                              tagPositions.add(finalI);                   //将对应的索引放进记录索引的set集合中
                              //将标签字体颜色设为主题色
                              tv_label.setTextColor(ContextCompat.getColor(activity,R.color.app_main_color));
                              view_clear.setVisibility(View.VISIBLE);
                            } else {   //选中状态时，点击是取消选中
                              labelList.get(finalI).setChecked(!view.isSelected());
                              view.setSelected(!view.isSelected());   //改变选中状态反之
                              iv_choose.setVisibility(View.GONE);   //标签上的勾选标记设为不可见
                              tagPositions.remove(finalI);             //将对应的索引位置从记录索引的set里移除
                              //将标签字体颜色设为黑色
                              tv_label.setTextColor(ContextCompat.getColor(activity,R.color.color_333333));
                              // Hidden first, then shown again if any other label is still
                              // checked.
                              view_clear.setVisibility(View.GONE);
                              for(LabelBean labelBean:labelList){
                                if (labelBean.isChecked()){
                                  view_clear.setVisibility(View.VISIBLE);
                                }
                              }
                            }
                          }
                        });

                        // After clearing, every flag is false, so each label here is drawn
                        // unselected.
                        if (labelList.get(i).isChecked()){
                          inflate.setSelected(true);
                          iv_choose.setVisibility(View.VISIBLE);
                          tagPositions.add(i);
                          tv_label.setTextColor(ContextCompat.getColor(activity,R.color.app_main_color));
                          view_clear.setVisibility(View.VISIBLE);
                        }else{
                          inflate.setSelected(false);
                          iv_choose.setVisibility(View.GONE);
                          tagPositions.remove(i);
                          tv_label.setTextColor(ContextCompat.getColor(activity,R.color.color_333333));
                          view_clear.setVisibility(View.GONE);
                          for(LabelBean labelBean:labelList){
                            if (labelBean.isChecked()){
                              view_clear.setVisibility(View.VISIBLE);
                            }
                          }
                        }
                        flexboxLayout.addView(inflate);
                      }
                      // Re-added last so that the clear view follows the labels.
                      flexboxLayout.addView(view_clear);
                    }
                  });

                  //初始化布局
                  flexboxLayout.removeAllViews();
                  for (int i = 0; i < labelList.size(); i++) {
                    View inflate = layoutInflater.inflate(R.layout.view_label, null);
                    final ImageView iv_choose = (ImageView) inflate.findViewById(R.id.iv_choose);
                    final TextView tv_label= (TextView)inflate.findViewById(R.id.tv_label);
                    tv_label.setText(labelList.get(i).getValue());
                    // Preselection compares the caller's tag label text with each entry's value;
                    // entries with no matching tag keep the checked flag the server sent.
                    for (FactoryBean.RowsBean.TagsBean tagsBean:tagsBeans){
                      if (TextUtils.equals(tagsBean.getLabel(),labelList.get(i).getValue())){
                        labelList.get(i).setChecked(true);
                      }
                    }

                    final int finalI=i;
                    inflate.setOnClickListener(new View.OnClickListener() { //给每个标签设置监听，点击到他们的时候读取也跟着改变
                      @Override
                      public void onClick(View view) {
                        if (!view.isSelected()) {    //未选中状态时，点击是选中
                          int index = 0;
                          for(LabelBean labelBean:labelList){
                            if(labelBean.isChecked()){
                              index++;
                            }
                          }
                          // Selecting is refused once five flags are set, and the view is left
                          // unchanged.
                          if (index >= 5) {
                            ToastUtils.showToast(activity, "最多选择五个企业标签");
                            return;
                          }
                          labelList.get(finalI).setChecked(!view.isSelected());
                          view.setSelected(!view.isSelected());    //改变选中状态
                          iv_choose.setVisibility(View.VISIBLE);   //标签上的勾选标记设为可见
                          tagPositions.add(finalI);                   //将对应的索引放进记录索引的set集合中
                          //将标签字体颜色设为主题色
                          tv_label.setTextColor(ContextCompat.getColor(activity,R.color.app_main_color));
                          view_clear.setVisibility(View.VISIBLE);
                        } else {   //选中状态时，点击是取消选中
                          // The view is selected here, so the flag becomes false before the view
                          // is deselected.
                          labelList.get(finalI).setChecked(!view.isSelected());
                          view.setSelected(!view.isSelected());   //改变选中状态反之
                          iv_choose.setVisibility(View.GONE);   //标签上的勾选标记设为不可见
                          // The int is boxed for Set.remove, so this removes the index value
                          // itself, not an element at a position.
                          tagPositions.remove(finalI);             //将对应的索引位置从记录索引的set里移除
                          //将标签字体颜色设为黑色
                          tv_label.setTextColor(ContextCompat.getColor(activity,R.color.color_333333));
                          view_clear.setVisibility(View.GONE);
                          for(LabelBean labelBean:labelList){
                            if (labelBean.isChecked()){
                              view_clear.setVisibility(View.VISIBLE);
                            }
                          }
                        }
                      }
                    });

                    // Draws the initial state from the flag; tagPositions is filled here, so once
                    // the loop ends it matches the checked labels.
                    if (labelList.get(i).isChecked()){
                      inflate.setSelected(true);
                      iv_choose.setVisibility(View.VISIBLE);
                      tagPositions.add(i);
                      tv_label.setTextColor(ContextCompat.getColor(activity,R.color.app_main_color));
                      view_clear.setVisibility(View.VISIBLE);
                    }else{
                      inflate.setSelected(false);
                      iv_choose.setVisibility(View.GONE);
                      tagPositions.remove(i);
                      tv_label.setTextColor(ContextCompat.getColor(activity,R.color.color_333333));
                      // After the loop, the clear view is visible only if some label is checked,
                      // because every unchecked label re-scans the whole list.
                      view_clear.setVisibility(View.GONE);
                      for(LabelBean labelBean:labelList){
                        if (labelBean.isChecked()){
                          view_clear.setVisibility(View.VISIBLE);
                        }
                      }
                    }
                    flexboxLayout.addView(inflate);
                  }
                  flexboxLayout.addView(view_clear);
                }

                @Override
                public void Error(int code, String message, String url, Object... tag) {

                }
              })
                .request(0,LabelBean.class);
  }

  public void  update(){
    // At least one label is required, and nothing is sent otherwise.
    if (tagPositions.isEmpty()){
      ToastUtils.showToast(activity, "请选择至少选择一个标签");
      return;
    }
    StringBuilder sbContent = new StringBuilder();
    Iterator<Integer> iterator = tagPositions.iterator();
    // Joins the values with commas and no trailing comma, because the separator is added only
    // while more indices follow. For example, indices {0, 2} with values "A" and "C" give "A,C".
    // The order follows the HashSet, not the list.
    while (iterator.hasNext()) {
      int position = iterator.next();
      sbContent.append(labelList.get(position).getValue()).append(iterator.hasNext()?",":"");
    }
    // Kept final so the success callback can return exactly the string that was saved.
    final String finalLabels = sbContent.toString();
    Map<String,String> map=new HashMap<>();
    map.put("tags",finalLabels);
    new HttpBuilder(activity,"cattle/enterprise/updateEnterprise")
                .params(map)
                .tag(activity)
                .callback(new ResultCallBack() {
                  // The caller receives the saved string under "key" with RESULT_OK, which it sees
                  // only if it started this screen for a result.
                  @Override public <T extends BaseBean> void Success(String url, T bean) {
                    Intent intent=new Intent();
                    intent.putExtra("key",finalLabels);
                    setResult(RESULT_OK,intent);
                    finish();
                  }

                  // Save failures are ignored and the screen stays open.
                  @Override public void Error(int code, String message, String url, Object... tag) {

                  }
                })
                .request(2, BaseBean.class);
  }
}
