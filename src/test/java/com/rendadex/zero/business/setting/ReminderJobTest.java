/*
 * Drives ReminderActivity under Robolectric with an integer "type" extra and reads back the URL
 * its web view last loaded. With a network, type 1 shows the 隐私政策 title and loads
 * ServerUrl.PRIVACY_AGREEMENT. Once the shadow connectivity manager reports no active network,
 * type 0 loads the bundled asset page instead.
 */
package com.rendadex.zero.business.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rendadex.zero.R;
import com.rendadex.zero.net.ServerUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy opens online, or from the offline page without a network. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private ReminderActivity open(int type) {
        // Each call builds a fresh, fully set-up activity, so the network state at that moment
        // decides which page it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
    }

    private static String loaded(ReminderActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.reminder_web_view)).getLastLoadedUrl();
    }

    @Test
    public void privacyPolicyOnlineAndOffline() {
        ReminderActivity online = open(1);
        assertEquals("隐私政策", ((TextView) online.findViewById(R.id.custom_bar_title)).getText().toString());
        assertEquals(ServerUrl.PRIVACY_AGREEMENT, loaded(online));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info is what sends the next activity down the offline
        // branch. The first activity was created while a network was still reported.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/user_agree.html", loaded(open(0)));
    }
}
