/*
 * Checks that the series detail page and the series "more" list both show on-sale and off-sale
 * tabs. Each shows five entries, and tapping an entry opens the expected next screen. A shared
 * helper checks the tabs, then gives the whole window an exact 1080×1920 layout so the
 * RecyclerView binds view holders that can be clicked.
 */
package com.rendadex.zero.business.ixlelix.qa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.zero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A car series page and its "more" list show on/off-sale tabs whose entries open the series' cars and config. */
@RunWith(RobolectricTestRunner.class)
public class IxlelixSeriesDetailJobTest {

    /**
     * Checks that exactly two tabs exist, in the order on-sale then off-sale, and that the list
     * holds 5 items. It returns the laid-out list.
     */
    private static RecyclerView shownList(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.mTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("在售", tabs.getTabAt(0).getText().toString());
        assertEquals("停售", tabs.getTabAt(1).getText().toString());
        View root = screen.getWindow().getDecorView();
        // Exact measure specs give the decor a real size. Without a size the RecyclerView attaches
        // no children and `findViewHolderForAdapterPosition` returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void seriesEntriesOpenOnSaleCarsAndConfig() {
        IxlelixSeriesDetailActivity series = Robolectric.buildActivity(IxlelixSeriesDetailActivity.class).setup().get();
        RecyclerView list = shownList(series);
        // On the detail page, the first entry's title opens the on-sale car list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).performClick();
        assertEquals(IxlelixSeriesDetailOnSaleCarActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());

        IxlelixSeriesMoreListActivity more = Robolectric.buildActivity(IxlelixSeriesMoreListActivity.class).setup().get();
        // On the "more" list, the second entry's container opens the car configuration screen.
        shownList(more).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        assertEquals(QanjiQACarConfigActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
