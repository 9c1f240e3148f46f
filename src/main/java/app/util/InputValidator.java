/*
 * Checks input against a whole-string pattern of 6 to 10 ASCII letters or digits, so null or any
 * other character fails.
 */
package app.util;

/**
 * 输入检查
 */
public class InputValidator {

    /** 6-10 位数字或字母 */
    public static boolean isAlphanumericValid(String input) {
        return input != null && input.matches("[0-9A-Za-z]{6,10}");
    }
}
