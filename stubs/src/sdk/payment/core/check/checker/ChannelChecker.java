// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.check.checker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** No channel sub-package and no WeChat or QQ client is ever there. */
public class ChannelChecker {
    private static final ChannelChecker instance = new ChannelChecker();

    public static ChannelChecker getInstance() {
        return instance;
    }

    public boolean checkPermissions(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isChannelSupported(String payChannelType) {
        return false;
    }

    public static boolean isWeChatInstalled(Context context) {
        return false;
    }

    public static boolean isQQInstalled(Context context) {
        return false;
    }
}
