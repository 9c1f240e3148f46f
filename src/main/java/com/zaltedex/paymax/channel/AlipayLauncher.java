/*
 * Opens the Alipay app on a QR payment by filling a scan code into an intent URI and starting it
 * from the given activity. launchAlipayQr first checks that the Alipay package is installed and
 * shows a toast if it is not, then delegates to startIntentUri. Each method reports success as a
 * boolean rather than throwing.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.net.URISyntaxException;

/**
 * 支付宝支付
 */

public class AlipayLauncher {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    /**
     * The {urlCode} placeholder is the only part replaced at run time; the rest of the intent URI
     * is fixed.
     */
    public static final String ALIPAY_QR_INTENT_URI = "intent://platformapi/startapp?saId=10000007&qrcode={urlCode}%3F_s%3Dweb-other#Intent;scheme=alipayqr;package=com.eg.android.AlipayGphone;end";

    public static boolean launchAlipayQr(Activity activity, String urlCode) {
        if (!isAlipayInstalled(activity)) {
            Toast.makeText(activity,"未安装支付宝",Toast.LENGTH_LONG).show();
            return false;
        }
        // Uri.encode percent-encodes the code, so characters such as & or ? inside it stay within
        // the qrcode parameter instead of splitting the query.
        String alipay_intnet_uri = ALIPAY_QR_INTENT_URI.replace("{urlCode}", Uri.encode(urlCode));
        return startIntentUri(activity, alipay_intnet_uri);
    }

    public static boolean startIntentUri(Activity activity, String intentUri) {

        try {
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            activity.startActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for basic package info only. The lookup throws NameNotFoundException
            // when the package is absent, and that case is reported as false.
            info = packageManager.getPackageInfo(ALIPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return info != null;
    }

}
