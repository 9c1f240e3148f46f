/*
 * Sends the first argument as it is to ServerConfig's service URL; the base execute parses the
 * returned string or reports a timeout on null.
 */
package payment.request.handler;

import payment.plugin.sdk.config.ServerConfig;
import payment.plugin.sdk.net.request.RequestContext;

public final class QueryRequestHandler extends BaseRequestHandler {

    public QueryRequestHandler(RequestContext context) {
        super(context);
    }

    @Override
    public final String buildRequestData(String... args) {
        String data = this.postWithRetry(ServerConfig.getServiceUrl(), args[0]);
        return data;
    }
}
