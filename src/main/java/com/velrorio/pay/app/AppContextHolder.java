/*
 * Holds the process-wide Application in a static field and ignores null, so a null argument leaves
 * any earlier value in place.
 */
package com.velrorio.pay.app;

import android.app.Application;

public class AppContextHolder {

    public static Application application;

    public static void setApplication(Application application) {
        if (null != application) {
            AppContextHolder.application = application;
        }
    }
}
