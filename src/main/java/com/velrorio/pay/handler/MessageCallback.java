/*
 * Callback contract for code that receives an Android Message to handle.
 */
package com.velrorio.pay.handler;

import android.os.Message;

public interface MessageCallback {

    void handleMessage(Message msg);

}
