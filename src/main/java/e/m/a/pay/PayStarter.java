/*
 * Validates the payment environment and then opens the payment screen. checkEnvironment runs a
 * fixed chain of checks: plugin initialised, main thread, manifest permissions, request parsing,
 * device data, channel sub-package, client apps and native library. Each failure shows a dialog or
 * report and returns false. On success it leaves the parsed RequestParams and the caller's context
 * in shared singletons. launchPayActivity reads that state, so it should only be called after
 * checkEnvironment has returned true.
 */
package e.m.a.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.RequestParams;
import com.ipaynow.plugin.presenter.PayMethodActivity;
import com.ipaynow.plugin.utils.StringUtils;

import e.m.a.c.constants.OsType;
import e.m.a.c.device.DeviceInfo;
import sdk.payment.core.env.utils.DeviceUtils;
import sdk.payment.core.common.AppContextHolder;
import sdk.payment.core.common.channel.PayChannel;
import sdk.payment.core.common.error.ErrorCode;
import sdk.payment.core.check.checker.ChannelChecker;
import sdk.payment.core.check.event.data.PayEvent;
import sdk.payment.core.log.PayLog;
import sdk.payment.core.manager.loader.DynamicLibLoader;
import sdk.payment.core.manager.config.PluginConfig;
import sdk.payment.core.manager.sign.SignRequestBuilder;
import sdk.payment.core.manager.report.StatisticsReporter;
import sdk.payment.core.util.AlertDialogBuilder;
import sdk.payment.core.util.ParamParser;
import e.m.a.model.PayRequestBase;

/**
 * Holds the request state between the check and the launch; params is the inherited field both
 * methods read and write.
 */
final public class PayStarter extends PayRequestBase {
    /**
     * Raw request string, set only when checkEnvironment receives a String; a RequestParams
     * argument leaves any earlier value in place.
     */
    public String preSignStr;

    /**
     * Starts PayMethodActivity from AppContextHolder.context, which checkEnvironment sets, passing
     * the parsed params and the raw string as extras.
     */
    public final void launchPayActivity() {
        PayLog.info("SDK准备启动PayMethodActivity");
        final Intent presentIntent = new Intent(AppContextHolder.context, PayMethodActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("REQUEST_PARAMS", params);
        bundle.putString("PRE_SIGN_STR", preSignStr);
        presentIntent.putExtras(bundle);
        AppContextHolder.context.startActivity(presentIntent);
    }

    /**
     * Accepts either a request string or a ready RequestParams; any other type leaves params as it
     * was before the call.
     */
    public final boolean checkEnvironment(Context context, Object obj) {
        ChannelChecker channelChecker = ChannelChecker.getInstance();
        PluginConfig pluginConfig = PluginConfig.getInstance();
        // Refreshes the shared config before reading any of its flags, so each check below sees
        // current values.
        pluginConfig.refresh();
        // Stored before the first dialog, because every AlertDialogBuilder below and
        // launchPayActivity read this shared context.
        AppContextHolder.context = context;
        if (!pluginConfig.isInitialized()) {
            Log.e("ipaynow", "未进行插件初始化");
            return false;
        }
        PayLog.info("SDK开始进行环境检查");
        /*************主线程模式检验***************/
        if (!pluginConfig.isMainThreadChecked()) {
            if ((Looper.getMainLooper() == Looper.myLooper()) != true) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
                dialogBuilder.setMessage("请传入请在主线程调用插件");
                dialogBuilder.setButtonCount(1);
                dialogBuilder.create().show();
                PayLog.error("主线程调用验证失败");
                pluginConfig.setMainThreadChecked(false);
                return false;
            } else {
                PayLog.info("主线程调用验证成功");
                pluginConfig.setMainThreadChecked(true);
            }
        }
        // Same once-only pattern as the thread check, applied to the permissions ChannelChecker
        // requires.
        if (!pluginConfig.isPermissionChecked()) {
            if (!channelChecker.checkPermissions(context)) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
                dialogBuilder.setMessage("请传入请在AndroidManifest中添加所需权限");
                dialogBuilder.setButtonCount(1);
                dialogBuilder.create().show();
                PayLog.error("权限验证校验失败");
                pluginConfig.setPermissionChecked(false);
                return false;
            } else {
                PayLog.info("权限验证校验成功");
                pluginConfig.setPermissionChecked(true);
            }
        }
        if (obj instanceof String) {
            String requestStr = (String) obj;
            RequestParams localParams = ParamParser.parse(requestStr);
            this.params = localParams;
            // A request string that parses but has a blank mhtOrderAmt is rejected the same way as
            // one that does not parse at all.
            if (this.params == null || StringUtils.isBlank(this.params.mhtOrderAmt)) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
                dialogBuilder.setMessage("支付信息解析失败");
                dialogBuilder.setButtonCount(1);
                dialogBuilder.create().show();
                PayLog.error("请求串转换失败");
                return false;
            } else {
                // The raw string is kept only after a successful parse, so preSignStr always
                // matches the params it produced.
                this.preSignStr = requestStr;
                PayLog.info("请求串转换成功");
            }
        }
        if (obj instanceof RequestParams) {
            this.params = (RequestParams) obj;
        }
        // Publishes the request to the shared config early; it is set again at the end once every
        // check has passed.
        pluginConfig.setRequestParams(this.params);
        PluginConfig.getInstance().setVersion(this.params.version);

        if ("13".equals(this.params.payChannelType)) {
            PackageManager localPackageManager = context.getPackageManager();
            localPackageManager.getLaunchIntentForPackage("com.tencent.mm");
        }

        // Device data is built only while the config holds none, so it is collected once and
        // reused by later payments.
        if (pluginConfig.getDeviceData() == null) {
            RequestParams localParams = this.params;
            String appId = localParams.appId;
            String payChannelType = localParams.payChannelType;
            final DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setOsType(OsType.ANDROID);
            int hasPermission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // On API 23 and above the permission must be granted at runtime; until then the IMEI
            // is left empty and a request is made.
            if (hasPermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT > 22) {
                deviceInfo.setImei("");
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            } else {
                deviceInfo.setImei(DeviceUtils.getDeviceId(context));
            }
            deviceInfo.setDeviceId(DeviceUtils.getDeviceId(context));
            // Joins manufacturer and model with a bar, so manufacturer "Acme" and model "X1" give
            // "Acme|X1".
            deviceInfo.setDeviceModel(String.valueOf(Build.MANUFACTURER) + "|" + Build.MODEL);
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);
            deviceInfo.setMac(DeviceUtils.getMac(context));
            deviceInfo.setIpAddress(DeviceUtils.getIpAddress(context));
            deviceInfo.setSerialNumber(DeviceUtils.getSerialNumber(context));
            deviceInfo.setCarrier(DeviceUtils.getCarrier(context));
            deviceInfo.setRootStatus(DeviceUtils.getRootStatus());
            deviceInfo.setResolution(DeviceUtils.getResolution(context));
            deviceInfo.setCpuInfo(DeviceUtils.getCpuInfo(context));
            deviceInfo.setMemoryInfo(DeviceUtils.getMemoryInfo(context));
            deviceInfo.setStorageInfo(DeviceUtils.getStorageInfo(context));
            deviceInfo.setWifiSsid(DeviceUtils.getWifiSsid(context));
            // Device details are packed with the app id and channel type before being cached.
            pluginConfig.setDeviceData(SignRequestBuilder.build(appId, payChannelType, deviceInfo));
        }

        // Fails when the sub-package for the requested channel type is not present, and reports
        // PE012.
        final boolean verifyPayChannelType = ChannelChecker.isChannelSupported(this.params.payChannelType);
        if (!verifyPayChannelType) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
            dialogBuilder.setMessage("未添加该支付渠道子包");
            dialogBuilder.setButtonCount(1);
            dialogBuilder.create().show();
            StatisticsReporter.getInstance().report(ErrorCode.PE012.name(), ErrorCode.PE012.getDescription());
            PayLog.info("未添加" + this.params.payChannelType + "渠道子包");
            return false;
        }
        /*************** 微信插件部分 ***************/
        final boolean isInstalledWeChat = ChannelChecker.isWeChatInstalled(AppContextHolder.context);
        // The install check applies only when client checking is enabled. In that case the two
        // WeChat channel types fail with PE007. A blank channel type records the client as
        // missing, and any other channel continues without updating the flag. When client checking
        // is disabled, the else branch records the client as installed, whatever the real install
        // state.
        if (!isInstalledWeChat && pluginConfig.isClientCheckEnabled()) {
            if (PayChannel.WECHAT_WAPORBANK_PAY.getCode().equals(this.params.payChannelType) || PayChannel.WECHAT_PLUGIN_PAY.getCode().equals(this.params.payChannelType)) {
                StatisticsReporter.getInstance().report(ErrorCode.PE007.name(), ErrorCode.PE007.getDescription());
                PayLog.info("微信客户端未安装");
                pluginConfig.setWeChatInstalled(false);
                return false;
            }
            if (StringUtils.isBlank(this.params.payChannelType))
                pluginConfig.setWeChatInstalled(false);
        } else {
            PayLog.info("微信客户端已安装");
            pluginConfig.setWeChatInstalled(true);
        }

        // Marked ready whatever branch was taken above, as long as no return happened.
        pluginConfig.setWeChatReady(true);
        /**QQ客户端是否已安装*/
        final boolean isInstalledQQClient = ChannelChecker.isQQInstalled(context);
        // Mirrors the WeChat logic, but only the QQ channel code fails, and unlike WeChat it also
        // shows a dialog.
        if (!isInstalledQQClient && pluginConfig.isClientCheckEnabled()) {
            if (PayChannel.QQ_PAY.getCode().equals(this.params.payChannelType)) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
                dialogBuilder.setMessage("QQ客户端未安装");
                dialogBuilder.setButtonCount(1);
                dialogBuilder.create().show();
                StatisticsReporter.getInstance().report(ErrorCode.PE007.name(), ErrorCode.PE007.getDescription());
                pluginConfig.setQQInstalled(false);
                PayLog.info("QQ客户端未安装");
                return false;
            }
            if (StringUtils.isBlank(this.params.payChannelType))
                pluginConfig.setQQInstalled(false);
        } else {
            pluginConfig.setQQInstalled(true);
        }
        pluginConfig.setQQReady(true);

        pluginConfig.setChannelsReady(true);
        // The native library is loaded at most once per successful load; a failure stores false so
        // the next call tries again.
        if (!pluginConfig.isLibraryLoaded()) {
            DynamicLibLoader.load();
            if (!DynamicLibLoader.isLoaded()) {
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(AppContextHolder.context);
                dialogBuilder.setMessage("加载动态库失败");
                dialogBuilder.setButtonCount(1);
                dialogBuilder.create().show();
                pluginConfig.setLibraryLoaded(false);
                PayLog.info("SDK加载动态库失败");
                return false;
            }
        }
        // Reached after a fresh successful load or when the library was already loaded.
        pluginConfig.setLibraryLoaded(true);
        pluginConfig.setRequestParams(this.params);
        PayLog.info("SDK环境检查完毕");
        return true;
    }

    /**
     * Payment events are ignored by this class.
     */
    @Override
    public final void onPayEvent(PayEvent event) {
    }
}
