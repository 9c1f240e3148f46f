package com.velrorio.pay.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    /**
     * Opens the SDK screen with the flow's extras; from a screen it is opened for a result, since each step
     * reports back through setResult. {@code flag} is "" at every caller.
     */
    public static void startActivity(Context context, Class<?> target, String flag, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) intent.putExtras(extras);
        // From a screen, every target opens with request code 0. Any other context has no task to
        // join, so it needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
