/*
 * Signs, encrypts and posts a request, then checks the reply's signature before building the
 * result. execute is overridden, so the base flow through buildRequestData is not used. The
 * request is built by SignRequestBuilder, encrypted with the KeyProvider key and sent to
 * ServerConfig.getUrl().
 */
package payment.request.handler;

import com.ipaynow.plugin.utils.StringUtils;

import payment.plugin.sdk.config.ErrorReporter;
import payment.plugin.sdk.config.KeyProvider;
import payment.plugin.sdk.config.ServerConfig;
import payment.plugin.sdk.config.constants.ErrorCode;
import payment.plugin.sdk.config.constants.ResponseCode;
import payment.plugin.sdk.log.PayLog;
import payment.plugin.sdk.net.crypto.Encryptor;
import payment.plugin.sdk.net.crypto.SignatureVerifier;
import payment.plugin.sdk.net.request.RequestContext;
import payment.plugin.sdk.net.request.model.PayEvent;
import payment.plugin.sdk.util.message.SignRequestBuilder;

import java.util.HashMap;

/**
 * 采用签名方式的数据请求处理类
 *
 */
public final class SignedRequestHandler extends BaseRequestHandler {
    public SignedRequestHandler(RequestContext context) {
        super(context);
    }

    @Override
    public final String buildRequestData(String... args) {
        return null;
    }

    @Override
    public final PayEvent execute(String... args) {
        try {
            String data = args[0];
            PayLog.d("调用了SK001接口");
            data = SignRequestBuilder.buildRequest(data);
            PayLog.d(data);
            // The same KeyProvider key encrypts this request and later verifies the reply's
            // signature.
            String requestData = Encryptor.encrypt(KeyProvider.getKey(), data.getBytes());
            PayLog.d("请求的原始报文 = " + requestData);
            String responseData = this.postWithRetry(ServerConfig.getUrl(), requestData);
            // A blank reply, including the null that postWithRetry returns for its failure text,
            // is reported as a timeout.
            if (StringUtils.isBlank(responseData)) {
                return timeoutResult();
            }
            HashMap responseMap = SignRequestBuilder.parseResponse(responseData);
            String signMsg = SignRequestBuilder.buildSignContent(responseMap);
            PayLog.d("验签的报文 = " + signMsg);
            boolean isSigned = SignatureVerifier.verify(signMsg, (String)responseMap.get("signature"), KeyProvider.getKey());
            // A reply whose signature does not match is rejected with PE011 before its
            // responseCode is read.
            if (!isSigned) {
                return errorResult(ErrorCode.PE011.name(), ErrorCode.PE011.getMessage());
            }
            PayLog.d("收到的报文 = " + responseData);
            String responseCode = (String)responseMap.get("responseCode");
            return (StringUtils.isEquals(ResponseCode.SUCCESS.getCode(), responseCode) ? buildSuccessResult(responseMap) : buildFailResult(responseMap));
        } catch (Throwable e) {
            e.printStackTrace();
            Thread.currentThread();
            ErrorReporter.report(e);
            return timeoutResult();
        }
    }
}
