/*
 * The callback through which a payment reports the PayResult it ended with.
 */
package com.zaltedex.paymax;

public interface PaymaxCallback {
    void onPayFinished(PayResult result);
}
