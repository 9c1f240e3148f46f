/*
 * Hands out the application context through the app singleton, so it works only after that
 * singleton's onCreate has run.
 */
package app.video.ugc;

import android.content.Context;

import com.rendadex.zero.app.ZeroAppliction;

public class AppContextHolder {
    public static Context getContext() {
        return ZeroAppliction.getInstance().getContext();
    }
}
