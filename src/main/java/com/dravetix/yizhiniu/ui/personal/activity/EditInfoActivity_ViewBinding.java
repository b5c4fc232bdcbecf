/*
 * Connects EditInfoActivity's annotated view fields to the views of its layout and releases them
 * again. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. Each field is looked up by id as a required view, and unbind sets every
 * field back to null.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    private EditInfoActivity target;
    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        // Delegates to the two-argument constructor with the whole window as the search root, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
        // Each lookup fails if its id is missing from the root or has the wrong type, so layout
        // and field list must stay in step.
        this.target = target;
        target.ll_head= Utils.findRequiredViewAsType(source,R.id.ll_head,"field 'll_head'", LinearLayout.class);
        target.ll_type= Utils.findRequiredViewAsType(source,R.id.ll_type,"field 'll_type'", LinearLayout.class);
        target.ll_company_name= Utils.findRequiredViewAsType(source,R.id.ll_company_name,"field 'll_company_name'", LinearLayout.class);
        target.ll_name= Utils.findRequiredViewAsType(source,R.id.ll_name,"field 'll_name'", LinearLayout.class);
        target.ll_phone= Utils.findRequiredViewAsType(source,R.id.ll_phone,"field 'll_phone'", LinearLayout.class);
        target.ll_tag= Utils.findRequiredViewAsType(source,R.id.ll_tag,"field 'll_tag'", LinearLayout.class);
        target.ll_introduse= Utils.findRequiredViewAsType(source,R.id.ll_introduse,"field 'll_introduse'", LinearLayout.class);
        target.ll_area= Utils.findRequiredViewAsType(source,R.id.ll_area,"field 'll_area'", LinearLayout.class);
        target.iv_company_right= Utils.findRequiredViewAsType(source,R.id.iv_company_right,"field 'iv_company_right'", ImageView.class);
        target.tv_name= Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tv_name'", TextView.class);
        target.tv_phone= Utils.findRequiredViewAsType(source,R.id.tv_phone,"field 'tv_phone'", TextView.class);
        target.tv_area= Utils.findRequiredViewAsType(source,R.id.tv_area,"field 'tv_area'", TextView.class);
        target.tv_type_name= Utils.findRequiredViewAsType(source,R.id.tv_type_name,"field 'tv_type_name'", TextView.class);
        target.tv_company_name= Utils.findRequiredViewAsType(source,R.id.tv_company_name,"field 'tv_company_name'", TextView.class);
        target.iv_logo=Utils.findRequiredViewAsType(source,R.id.iv_logo,"field 'iv_logo'", ImageView.class);
        // view_line and view_title_bar are plain View fields, so they are found without a type
        // check.
        target.view_line=Utils.findRequiredView(source,R.id.view_line,"field 'view_line'");
        target.view_title_bar=Utils.findRequiredView(source,R.id.view_title_bar,"field 'view_title_bar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        EditInfoActivity target = this.target;
        // A second unbind throws, because the first one nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing fields ensures later unbind calls fail fast instead
        // of clearing fields again.
        this.target = null;
        target.ll_head= null;
        target.ll_type= null;
        target.ll_company_name= null;
        target.ll_name= null;
        target.ll_phone= null;
        target.ll_tag= null;
        target.ll_introduse= null;
        target.ll_area= null;
        target.iv_company_right= null;
        target.tv_name= null;
        target.tv_phone= null;
        target.tv_area= null;
        target.tv_type_name= null;
        target.tv_company_name= null;
        target.iv_logo= null;
        target.view_line= null;
        target.view_title_bar= null;
    }
}
