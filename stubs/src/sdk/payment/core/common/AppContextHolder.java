// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.common;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
}
