// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.manager.loader;

/** The plugin native library is not shipped: it never loads. */
public class DynamicLibLoader {
    public static void load() { }

    public static boolean isLoaded() { return false; }
}
