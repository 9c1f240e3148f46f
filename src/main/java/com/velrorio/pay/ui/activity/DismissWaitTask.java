/*
 * Runnable that dismisses whatever loading dialog the given PayEntryLoader currently holds, via
 * getLoadingDialog.
 */
package com.velrorio.pay.ui.activity;

public class DismissWaitTask implements Runnable {
    public final PayEntryLoader loader;

    @Override
    public void run() {
        PayEntryLoader.getLoadingDialog(loader).dismiss();
    }

    public DismissWaitTask(PayEntryLoader payentryloader) {
        loader = payentryloader;
    }
}
