/*
 * Holds static settings shared by the SDK: the external storage root, the server base URL, and
 * path and suffix pieces that callers join into asset URLs. It also holds the SDK version sent in
 * request headers and a payment page URL.
 */
package com.velrorio.pay.config;

import android.os.Environment;

import java.io.File;

public class AppConstants {

    public static File storageDir = Environment.getExternalStorageDirectory();

    public static String baseUrl = "https://payment-gateway.example/mhc/";

    public static String apiSuffix = ".do";

    public static String logoPath = "static/bankLogo/";

    public static String templatePath = "ProtocolTemplate/";

    public static String imageSuffix = ".png";

    public static String sdkVersion = "2.0.1";

    public static String qrCodePaymentUrl = "https://payment-gateway.example/mca/mrpay/QRCodePaymentCommitSdk.xhtml";

}
