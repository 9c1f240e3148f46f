/*
 * Shared base for payment requests: it carries the parsed RequestParams and receives PayCallback
 * events through its subclasses.
 */
package e.m.a.model;

import com.ipaynow.plugin.manager.route.dto.RequestParams;

import sdk.payment.core.api.callback.PayCallback;

public abstract class PayRequestBase implements PayCallback {
    public RequestParams params;
}
