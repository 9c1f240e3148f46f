// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.util;

import android.app.AlertDialog;
import android.content.Context;

/** The plugin message box: a message and 1 or 2 buttons. */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    private int buttons = 1;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setMessage(String message) { builder.setMessage(message); }

    public void setButtonCount(int count) { buttons = count; }

    public AlertDialog create() {
        builder.setPositiveButton("确定", null);
        if (buttons > 1) builder.setNegativeButton("取消", null);
        return builder.create();
    }
}
