package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravetix.yizhiniu.fragment.HomeFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void homeTabListsTheSeededFactoriesUnderTheBanner() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.findFragment(HomeParentFragment.class).findChildFragment(HomeFragment.class);
        RecyclerView list = home.getView().findViewById(com.dravetix.base.R.id.recyclerView);
        // two headers (banner, advertise) and the first page of 20 factories
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 22);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertTrue(texts(list.findViewHolderForAdapterPosition(2).itemView).contains("新郑食品加工厂"));
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
