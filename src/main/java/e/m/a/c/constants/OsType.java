/*
 * Maps the two operating-system constants to the string codes that DeviceInfo stores as text.
 */
package e.m.a.c.constants;

public enum OsType {
    ANDROID("0"),
    IOS("1");

    public String value;

    OsType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
