/*
 * Small date and time formatting helpers.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /** 今天的日期，如 20240105（上传文件的目录名） */
    public static String getTodayDate() {
        // Uses the device's default time zone, as SimpleDateFormat does unless told otherwise.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** 秒数转 mm:ss */
    public static String formatSeconds(int seconds) {
        // Minutes are not capped at 59: 125 gives 02:05 and 3725 gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 时间戳（毫秒）转 yyyy-MM-dd HH:mm:ss */
    public static String timeToDataString(String time) {
        return DateFormatter.formatDateTime(time);
    }
}
