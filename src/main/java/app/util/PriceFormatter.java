/*
 * Normalizes numeric values into short display strings with at most two decimals.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格、数量格式化：保留两位小数，去掉末尾多余的 0（12.50 → 12.5，3.00 → 3，0.8000002 → 0.8）
 */
public class PriceFormatter {

    public static String formatPrice(Object value) {
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return "0";
        }
        try {
            // Rounds half up before trimming: 12.345 becomes 12.35. toPlainString keeps 100 from
            // printing as 1E+2 after stripTrailingZeros.
            return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged.
            return value.toString();
        }
    }
}
