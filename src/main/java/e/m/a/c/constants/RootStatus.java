/*
 * Maps the rooted and unrooted states to the string codes "1" and "0" that DeviceInfo stores.
 */
package e.m.a.c.constants;

public enum RootStatus {
    ISROOT("1"),
    UNROOT("0");

    public String value;

    RootStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
