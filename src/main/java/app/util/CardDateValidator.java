/*
 * Classifies an ID card validity period given as millisecond timestamps, running the checks in a
 * fixed order and returning the code of the first one that fails.
 */
package app.util;

import java.util.Calendar;

/**
 * 身份证有效期校验（毫秒时间戳；结束为 0 表示长期有效）
 * 0 有效；1 起始日期早于当前日期；2 长期有效；3 截止日期早于当前日期；4 有效期不足5年；5 起始日期不早于截止日期
 */
public class CardDateValidator {

    public static int validate(Long start, Long end) {
        // Today is cut to local midnight, so a start anywhere within today passes the first check;
        // a null start or end throws on unboxing.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        if (start < today) return 1;
        if (end == 0L) return 2;
        if (end < today) return 3;
        if (start >= end) return 5;
        Calendar fiveYears = Calendar.getInstance();
        fiveYears.setTimeInMillis(start);
        fiveYears.add(Calendar.YEAR, 5);
        if (end < fiveYears.getTimeInMillis()) return 4;
        return 0;
    }
}
