/*
 * Opens the main activity, finds the list in the home fragment that is nested inside its parent
 * fragment, and waits for the first page to arrive. It then checks that the first factory row, the
 * one straight after the two header rows, shows the expected seeded factory. The list must be laid
 * out first, or no view holder can be read.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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
        layOut(list);
        assertTrue(texts(list.findViewHolderForAdapterPosition(2).itemView).contains("新郑食品加工厂"));
    }
}
