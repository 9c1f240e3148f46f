package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 价格、数量格式化：去掉末尾多余的 0（12.50 → 12.5，3.00 → 3）
 */
public class PriceFormatter {

    public static String formatPrice(Object value) {
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return "0";
        }
        try {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value.toString();
        }
    }
}
