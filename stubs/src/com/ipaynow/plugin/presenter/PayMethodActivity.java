// Stand-in for the IPayNow payment plugin (vendor only, needs its cloud): called members only; nothing is paid.
package com.ipaynow.plugin.presenter;

import android.app.Activity;
import android.os.Bundle;

/** The plugin's pay screen; with no plugin behind it, it closes at once. */
public class PayMethodActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
