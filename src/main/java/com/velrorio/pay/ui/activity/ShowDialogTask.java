/*
 * Runnable that shows the loader's loading dialog, fetched via getLoadingDialog; it is the
 * counterpart of the dismiss tasks.
 */
package com.velrorio.pay.ui.activity;

public class ShowDialogTask implements Runnable {
    public final PayEntryLoader loader;

    @Override
    public void run() {
        PayEntryLoader.getLoadingDialog(loader).show();
    }

    public ShowDialogTask(PayEntryLoader payentryloader) {
        loader = payentryloader;
    }
}
