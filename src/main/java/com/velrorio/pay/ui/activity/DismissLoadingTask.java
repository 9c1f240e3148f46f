/*
 * Runnable that closes the PayEntryLoader's loading dialog, which it fetches through the static
 * getLoadingDialog accessor.
 */
package com.velrorio.pay.ui.activity;

public class DismissLoadingTask implements Runnable {
    public final PayEntryLoader loader;

    @Override
    public void run() {
        PayEntryLoader.getLoadingDialog(loader).dismiss();
    }

    public DismissLoadingTask(PayEntryLoader payentryloader) {
        loader = payentryloader;
    }
}
