/*
 * Abstract base for payment request handlers: execute shows a progress message, gets a raw reply
 * string from the subclass's buildRequestData, parses it into a map and turns it into a PayEvent.
 * Each handler owns one PayEvent that every result builder fills in and returns, so the builders
 * change shared state rather than creating new events.
 */
package payment.request.handler;

import android.text.TextUtils;

import payment.plugin.sdk.config.constants.ErrorCode;
import payment.plugin.sdk.config.constants.ResponseCode;
import payment.plugin.sdk.config.constants.ResultStatus;
import payment.plugin.sdk.http.HttpClient;
import payment.plugin.sdk.log.PayLog;
import payment.plugin.sdk.net.request.RequestContext;
import payment.plugin.sdk.net.request.handler.api.RequestHandler;
import payment.plugin.sdk.net.request.model.PayEvent;
import payment.plugin.sdk.util.message.SignRequestBuilder;

import java.net.URLDecoder;
import java.util.HashMap;

public abstract class BaseRequestHandler
  implements RequestHandler
{
  public RequestContext config = null;
  /**
   * Created once per handler and returned by every result method; fields written by an earlier
   * call stay set unless a later builder overwrites them.
   */
  public PayEvent result = null;
  public SignRequestBuilder codec = null;
  
  public BaseRequestHandler(RequestContext paramRequestContext)
  {
    this.config = paramRequestContext;
    this.result = new PayEvent();
    this.codec = SignRequestBuilder.getInstance();
  }
  
  /**
   * Takes the URL-decoded responseMsg and splits it into error code and message; without
   * responseMsg the code falls back to PE011. The map must hold responseCode, since equals is
   * called on it.
   */
  public final PayEvent buildFailResult(HashMap map)
  {
    String s = (String) map.get("responseCode");
    String as[];
    if (!s.equals("A002"))
    {
      if (map.containsKey("responseMsg"))
        as = splitCodeAndMessage(s, URLDecoder.decode((String) map.get("responseMsg")));
      else
        as = (new String[] { ErrorCode.PE011.name(), "未知错误" });
    }
    else if (map.containsKey("responseMsg"))
      as = splitCodeAndMessage(s, URLDecoder.decode((String) map.get("responseMsg")));
    else
      as = (new String[] { ErrorCode.PE011.name(), "未知错误" });
    
    result.status = ResultStatus.HANDLE_ERROR;
    result.responseCode = s;
    result.errorCode = as[0];
    result.errorMessage = as[1];
    result.data = map;
    return result;
  }
  
  public final PayEvent buildSuccessResult(HashMap map)
  {
    String s = (String) map.get("responseCode");
    result.status = ResultStatus.HANDLE_SUCCESS;
    result.responseCode = s;
    result.data = map;
    return result;
  }
  
  /**
   * Puts s and a '#' in front of s1 when s1 has no '#' and s is not empty, then expects exactly
   * two parts. For example, ("E01", "bad card") gives ["E01", "bad card"], while ("", "bad card")
   * or "a#b#c" gives the PE011 name plus the whole s1.
   */
  public static String[] splitCodeAndMessage(String s, String s1)
  {
    if (!s1.contains("#") && !TextUtils.isEmpty(s))
      s1 = s + "#" + s1;
    String as[] = s1.split("#");
    String as1[];
    if (as.length == 2)
      as1 = as;
    else
      as1 = (new String[] { ErrorCode.PE011.name(), s1 });
    return as1;
  }
  
  @Override
  public PayEvent execute(String... paramArrayOfString)
  {
    Object obj = null;
    config.showProgress("订单处理中...");
    // A null from the subclass means there is no usable reply and is reported as a network
    // timeout.
    String s = buildRequestData(paramArrayOfString);
    if (s == null)
      obj = timeoutResult();
    else
    {
      HashMap hashmap = codec.parseMap(s);
      if (isFailure(hashmap))
        obj = buildFailResult(hashmap);
      else
        obj = buildSuccessResult(hashmap);
    }
    return ((PayEvent) (obj));
  }
  
  public final PayEvent errorResult(String s, String s1)
  {
    result.status = ResultStatus.HANDLE_ERROR;
    result.responseCode = result.status.getCode();
    result.errorCode = s;
    result.errorMessage = s1;
    return result;
  }
  
  /**
   * The loop bound i <= 0 runs the body once, with a one-second sleep after a failed attempt. A
   * null reply or the fixed failure text counts as failure, and the failure text is returned as
   * null.
   */
  public String postWithRetry(String s, String s1)
  {
    String result = null;
    for (int i = 0; i <= 0; i++)
    {
      PayLog.d((new StringBuilder("url = ")).append(s).append("     data = ").append(s1).toString());
      result = HttpClient.post(s, s1);
      if (result != null && !result.equals("中小开发者HTTPS服务通讯失败"))
      {
        PayLog.d((new StringBuilder("接收到原报文: ")).append(result).toString());
        break;
      }
      PayLog.d((new StringBuilder("重发消息次数:")).append(i + 1).toString());
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException interruptedexception)
      {}
    }
    if ("中小开发者HTTPS服务通讯失败".equals(result))
      return null;
    return result;
  }
  
  public abstract String buildRequestData(String... as);
  
  public boolean isFailure(HashMap map)
  {
    // Any code other than the SUCCESS code counts as failure; a missing responseCode throws a
    // NullPointerException.
    return !((String)map.get("responseCode")).equals(ResponseCode.SUCCESS.getCode());
  }
  
  public final PayEvent timeoutResult()
  {
    result.status = ResultStatus.HANDLE_NET_TIME_OUT;
    result.responseCode = result.status.getCode();
    result.errorCode = "PE002";
    result.errorMessage = "网络通讯超时";
    return result;
  }
}
