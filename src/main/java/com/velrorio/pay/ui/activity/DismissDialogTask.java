/*
 * Runnable that dismisses the loading dialog held by its PayEntryLoader, read through the static
 * getLoadingDialog accessor.
 */
package com.velrorio.pay.ui.activity;

public class DismissDialogTask implements Runnable {
    public final PayEntryLoader loader;

    @Override
    public void run() {
        PayEntryLoader.getLoadingDialog(loader).dismiss();
    }

    public DismissDialogTask(PayEntryLoader payentryloader) {
        loader = payentryloader;
    }
}
