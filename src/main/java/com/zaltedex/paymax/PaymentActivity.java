package com.zaltedex.paymax;

import android.app.Activity;

/**
 * The screen a channel hands its answer to (WeChat's entry screens are such screens).
 */
public class PaymentActivity extends Activity {
}
