/*
 * Connects EditSingleActivity's four annotated fields to views found in the window's decor view or
 * another given root, failing on any missing id. unbind clears all four fields and the target, so
 * only the first unbind succeeds.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class EditSingleActivity_ViewBinding implements Unbinder {
    private EditSingleActivity target;
    @UiThread
    public EditSingleActivity_ViewBinding(EditSingleActivity target) {
        // The window's decor view is only complete after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSingleActivity_ViewBinding(EditSingleActivity target, View source) {
        this.target = target;
        target.et_value= Utils.findRequiredViewAsType(source,R.id.et_value,"field 'et_value'", EditText.class);
        target.tv_limit= Utils.findRequiredViewAsType(source,R.id.tv_limit,"field 'tv_limit'", TextView.class);
        target.tv_num= Utils.findRequiredViewAsType(source,R.id.tv_num,"field 'tv_num'", TextView.class);
        target.view_title_bar= Utils.findRequiredView(source,R.id.view_title_bar,"field 'view_title_bar'");
    }

    @CallSuper
    @Override
    public void unbind() {
        EditSingleActivity target = this.target;
        // The target reference is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.et_value= null;
        target.tv_limit= null;
        target.tv_num= null;
        target.view_title_bar= null;
    }
}
