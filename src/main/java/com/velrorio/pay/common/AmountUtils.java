package com.velrorio.pay.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts travel in fen (分); screens show yuan.
 */
public class AmountUtils {

    /** "1234" (fen) with 2 decimals -> "12.34"; an empty or malformed amount shows as zero. */
    public static String formatAmount(String fen, int decimals) {
        BigDecimal value;
        try {
            // A null amount fails at trim() and, like any text BigDecimal rejects, becomes zero.
            value = new BigDecimal(fen.trim()).movePointLeft(2);
        } catch (RuntimeException e) {
            value = BigDecimal.ZERO;
        }
        // HALF_UP rounding: "1250" with 0 decimals gives "13", and "5" with 2 gives "0.05".
        return value.setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
