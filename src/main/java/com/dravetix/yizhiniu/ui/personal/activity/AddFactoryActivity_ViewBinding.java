/*
 * Looks up the add-factory screen's views and stores them in the activity's fields, then clears
 * them again on unbind. Both constructors fill every field from one root view; the one-argument
 * form uses the window's decor view, so the content view must be set first. Each lookup goes
 * through ButterKnife's Utils, which fails with the quoted field name if the id is missing or, for
 * the typed lookups, if the view has another type. unbind may run only once, and after it every
 * bound field of the activity is null.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class AddFactoryActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private AddFactoryActivity target;

    /**
     * Uses the window's decor view as the root, so every id must be reachable from the whole
     * window. If this runs before setContentView, none of the ids are found and the first lookup
     * fails.
     */
    @UiThread
    public AddFactoryActivity_ViewBinding(AddFactoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFactoryActivity_ViewBinding(AddFactoryActivity target, View source) {
        this.target = target;

        // view_title_bar is fetched as a plain View with no type check, unlike every other field
        // here.
        target.view_title_bar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'view_title_bar'");
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.rl_factory = Utils.findRequiredViewAsType(source, R.id.rl_factory, "field 'rl_factory'", RelativeLayout.class);
        target.tv_factory = Utils.findRequiredViewAsType(source, R.id.tv_factory, "field 'tv_factory'", TextView.class);
        target.rl_city = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.rl_interview = Utils.findRequiredViewAsType(source, R.id.rl_interview, "field 'rl_interview'", RelativeLayout.class);
        target.tv_interview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tv_interview'", TextView.class);
        target.rl_work = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'rl_work'", RelativeLayout.class);
        target.tv_work = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tv_work'", TextView.class);
        target.rl_wages = Utils.findRequiredViewAsType(source, R.id.rl_wages, "field 'rl_wages'", RelativeLayout.class);
        target.tv_wages = Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
        target.rl_factory_detail = Utils.findRequiredViewAsType(source, R.id.rl_factory_detail, "field 'rl_factory_detail'", RelativeLayout.class);
        target.tv_factory_detail = Utils.findRequiredViewAsType(source, R.id.tv_factory_detail, "field 'tv_factory_detail'", TextView.class);
        target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
        target.date_title = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'date_title'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.rl_mark = Utils.findRequiredViewAsType(source, R.id.rl_mark, "field 'rl_mark'", RelativeLayout.class);
        target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        target.tv_draft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'tv_draft'", TextView.class);
        // switch_date is the only SwitchCompat field, so its id must name a SwitchCompat or a
        // subclass in the layout, or the typed lookup fails.
        target.switch_date = Utils.findRequiredViewAsType(source, R.id.switch_date, "field 'switch_date'", SwitchCompat.class);
        target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    }

    /**
     * Drops the activity's references to every view this binding set, in the same set of fields
     * the constructor filled.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddFactoryActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding holds no reference to the activity once this
        // returns.
        this.target = null;

        target.view_title_bar = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rl_name = null;
        target.tv_name = null;
        target.rl_phone = null;
        target.tv_phone = null;
        target.rl_factory = null;
        target.tv_factory = null;
        target.rl_city = null;
        target.tv_city = null;
        target.rl_interview = null;
        target.tv_interview = null;
        target.rl_work = null;
        target.tv_work = null;
        target.rl_wages = null;
        target.tv_wages = null;
        target.rl_factory_detail = null;
        target.tv_factory_detail = null;
        target.rl_date = null;
        target.date_title = null;
        target.tv_date = null;
        target.rl_mark = null;
        target.tv_mark = null;
        target.tv_draft = null;
        target.switch_date = null;
        target.tv_release = null;
    }
}
