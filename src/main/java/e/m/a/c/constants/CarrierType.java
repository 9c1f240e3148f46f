/*
 * Maps each carrier constant, including UNKNOWN, to the one-character string code that DeviceInfo
 * stores.
 */
package e.m.a.c.constants;

public enum CarrierType {
    DIANXIN("0"),
    LIANTONG("1"),
    YIDONG("2"),
    UNKNOWN("3");

    public String value;

    CarrierType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
