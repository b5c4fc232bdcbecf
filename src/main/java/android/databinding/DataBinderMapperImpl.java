/*
 * Finds the binding class for a layout resource id and binds an already-inflated root view to it.
 * getDataBinder is one switch on the id: each known layout calls its binding's static bind with
 * the view and the given component, and any other id gives null. The class keeps no state, so
 * calls may come in any order and any number of times.
 */
package android.databinding;

import android.view.View;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.databinding.ActivityConsultBinding;
import com.dravetix.yizhiniu.databinding.ActivityDetailFactoryBinding;
import com.dravetix.yizhiniu.databinding.ActivityEnterpriseByotherBinding;
import com.dravetix.yizhiniu.databinding.ActivityEnterpriseByselfBinding;
import com.dravetix.yizhiniu.databinding.ActivitySearchByConditionBinding;
import com.dravetix.yizhiniu.databinding.ActivitySearchResultBinding;
import com.dravetix.yizhiniu.databinding.FragmentCompanyIntroduceBinding;
import com.dravetix.yizhiniu.databinding.FragmentDetailBottomToolBinding;
import com.dravetix.yizhiniu.databinding.FragmentDetailEnterpriseBinding;
import com.dravetix.yizhiniu.databinding.FragmentDetailFatoryBinding;
import com.dravetix.yizhiniu.databinding.FragmentMineToolBinding;
import com.dravetix.yizhiniu.databinding.FragmentTabHomeBinding;
import com.dravetix.yizhiniu.databinding.FragmentTabSearchBinding;
import com.dravetix.yizhiniu.databinding.HeaderHomeAdvertiseBinding;
import com.dravetix.yizhiniu.databinding.HeaderHomeBannerBinding;
import com.dravetix.yizhiniu.databinding.ItemEnterpriseBinding;
import com.dravetix.yizhiniu.databinding.ItemFactoryBinding;

/**
 * The app's layout → binding map, used by DataBindingUtil (normally written by the data-binding
 * compiler, which this build does not run). Each binding checks the root's "layout/NAME_0" tag.
 */
class DataBinderMapperImpl {

    /** The binding of a data-binding layout's root view, or null for any other layout. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch compiles only while the app's
        // R.layout fields are final. It compares the id alone and never looks at the view.
        switch (layoutId) {
            case R.layout.activity_consult:
                // Every case has the same shape: the view is the root of the layout with that id,
                // and bindingComponent is passed on unchanged. A new data-binding layout needs its
                // own import and case here, or it falls through to null.
                return ActivityConsultBinding.bind(view, bindingComponent);
            case R.layout.activity_detail_factory:
                return ActivityDetailFactoryBinding.bind(view, bindingComponent);
            case R.layout.activity_enterprise_byother:
                return ActivityEnterpriseByotherBinding.bind(view, bindingComponent);
            case R.layout.activity_enterprise_byself:
                return ActivityEnterpriseByselfBinding.bind(view, bindingComponent);
            case R.layout.activity_search_by_condition:
                return ActivitySearchByConditionBinding.bind(view, bindingComponent);
            case R.layout.activity_search_result:
                return ActivitySearchResultBinding.bind(view, bindingComponent);
            case R.layout.fragment_company_introduce:
                // Activity, fragment, header and item layouts all go through this same switch, in
                // no particular order, so the order of cases has no effect on the result.
                return FragmentCompanyIntroduceBinding.bind(view, bindingComponent);
            case R.layout.fragment_detail_bottom_tool:
                return FragmentDetailBottomToolBinding.bind(view, bindingComponent);
            case R.layout.fragment_detail_enterprise:
                return FragmentDetailEnterpriseBinding.bind(view, bindingComponent);
            case R.layout.fragment_detail_fatory:
                return FragmentDetailFatoryBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine_tool:
                return FragmentMineToolBinding.bind(view, bindingComponent);
            case R.layout.fragment_tab_home:
                return FragmentTabHomeBinding.bind(view, bindingComponent);
            case R.layout.fragment_tab_search:
                return FragmentTabSearchBinding.bind(view, bindingComponent);
            case R.layout.header_home_advertise:
                return HeaderHomeAdvertiseBinding.bind(view, bindingComponent);
            case R.layout.header_home_banner:
                return HeaderHomeBannerBinding.bind(view, bindingComponent);
            case R.layout.item_enterprise:
                return ItemEnterpriseBinding.bind(view, bindingComponent);
            case R.layout.item_factory:
                return ItemFactoryBinding.bind(view, bindingComponent);
            default:
                // Returned for every id not listed above, so callers must treat null as "this
                // layout has no binding".
                return null;
        }
    }
}
