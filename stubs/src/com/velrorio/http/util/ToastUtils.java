// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): one toast at a time.
package com.velrorio.http.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void show(Context context, CharSequence text) {
        cancel();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getText(resId));
    }

    public static void cancel() {
        if (toast != null) toast.cancel();
        toast = null;
    }
}
