// Stand-in for the UnionPay plugin (vendor jar, needs the UnionPay app): called members only; nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** The UnionPay payment plugin is not there: nothing starts, no result comes back. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }
}
