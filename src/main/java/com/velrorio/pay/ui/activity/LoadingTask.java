/*
 * Runnable that builds a LoadingDialog on the given activity with the loading_dialog style and
 * stores it in the loader, where the show and dismiss tasks later find it.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;

import com.velrorio.pay.R;
import com.velrorio.pay.ui.LoadingDialog;

public class LoadingTask implements Runnable {
    public final PayEntryLoader loader;

    public final Activity activity;

    @Override
    public void run() {
        PayEntryLoader.setLoadingDialog(loader, new LoadingDialog(activity, R.style.loading_dialog));
    }

    public LoadingTask(PayEntryLoader payentryloader, Activity activity) {
        loader = payentryloader;
        this.activity = activity;
    }
}
