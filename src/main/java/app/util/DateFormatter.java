/*
 * Turns epoch-millisecond timestamps, mostly passed as decimal strings, into display text in
 * several patterns, and computes month boundaries and relative-day labels. Most string methods
 * parse with Long.valueOf, build a new SimpleDateFormat and format the Calendar's Date.
 * formatDate, formatDateTime and formatHourMinute catch failures and return the input as text,
 * while the others let the exception propagate. formatRelativeDate chains isSameDate and
 * isTomorrow and formats with the shared static formatters.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
	
	/**
	 * formatRelativeDate reuses monthDayTimeFormat and timeFormat, while the other methods create
	 * a formatter on each call.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	/**
	 * Takes seconds and zero-pads each part to two digits: 3725 gives h=1, remainder 125, m=2 and
	 * s=5, so "01:02:05". Hours of 100 or more print in full.
	 */
	public static String formatDuration(long duration) {
		long h = duration / 3600;
		long temp = duration % 3600;
		long m = temp / 60;
		long s = temp % 60;
		
		String hStr = h < 10 ? "0" + h : "" + h;
		String mStr = m < 10 ? "0" + m : "" + m;
		String sStr = s < 10 ? "0" + s : "" + s;
		
		return hStr + ":" + mStr + ":" + sStr;
	}

	public DateFormatter() {
		
	}
	//获取所在月份的结束时间
	public static long endOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		// Moves to the last day of the date's month at 23:59:59.999, or of the current month when
		// date is null; any moment in a 30-day month yields day 30.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.getActualMaximum(Calendar.DATE),
				23, 59, 59);
		
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTimeInMillis();
	}
	//获取所在月份的开始时间
	public static long startOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		// Uses the same month lookup but sets day 1 at 00:00:00.000.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMinimum(Calendar.DATE), 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static String formatYearMonth(String time) {
		// Empty or null input returns null here, while formatMonthDayTimeOrEmpty and
		// formatMonthDay return an empty string.
		if (TextUtils.isEmpty(time)) {
			return null;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.valueOf(time));
		SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy年MM月");

		return dateFormatT.format(cal.getTime());
	}


    /**
     * Gives the same output as formatMonthDayTimeOrEmpty but has no empty check, so an empty or
     * non-numeric string throws from Long.valueOf.
     */
    public static String formatMonthDayTime(String time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Long.valueOf(time));
        SimpleDateFormat dateFormatT = new SimpleDateFormat("MM月dd日 HH:mm");
        return dateFormatT.format(cal.getTime());
    }

	public static boolean isSameDate(Date date, String format) {
		// Formats both the date and now with one pattern and compares the strings, so the pattern
		// sets the granularity: "yyyy-MM-dd" means the same calendar day and "yyyy-MM" the same
		// month.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String paramDate = sdf.format(date);
		String nowDate = sdf.format(new Date());
		if (paramDate.equals(nowDate)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isTomorrow(long timeMillis) {
        Calendar tomorrow = Calendar.getInstance();
        // Adding a day rolls over the year, so on a year's last day "tomorrow" is day 1 of the
        // next year; that is why both year and day-of-year must match.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timeMillis);
        return other.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && other.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
	}

    public static String formatRelativeDate(long time) {
        Date date = new Date(time);
		// Today prints as 今天 HH:mm and tomorrow as 明天 HH:mm; every other day, yesterday included,
		// falls through to MM月dd日 HH:mm.
		if (isSameDate(date, "yyyy-MM-dd")) {
			return "今天 " + timeFormat.format(date);
		}
        if (isTomorrow(date.getTime())) {
            return "明天 " + timeFormat.format(date);
        }
        return monthDayTimeFormat.format(date);
    }
	public static String formatMonthDayTimeOrEmpty(String time) {
    	if (TextUtils.isEmpty(time)) {
    		return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.valueOf(time));
		SimpleDateFormat dateFormatT = new SimpleDateFormat("MM月dd日 HH:mm");
		return dateFormatT.format(cal.getTime());
	}

	public static String formatSlashDateTime(String time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.valueOf(time));
		SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return dateFormatT.format(cal.getTime());
	}

	public static String formatDateTime(String time) {
		// A non-numeric or null string throws inside the try, and the original text is returned
		// unchanged.
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.valueOf(time));
			SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return dateFormatT.format(cal.getTime());
		} catch (Exception e) {

		}
		return time;
	}

	public static String formatDate(String time) {
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(Long.valueOf(time));
			SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormatT.format(cal.getTime());
		} catch (Exception e) {

		}
		return time;
	}
	public static String formatHourMinute(Long time) {
		try {
			Calendar cal = Calendar.getInstance();
			// A null time fails on unboxing inside the try, so the fallback returns "null".
			cal.setTimeInMillis(time);
			SimpleDateFormat dateFormatT = new SimpleDateFormat("HH:mm");
			return dateFormatT.format(cal.getTime());
		} catch (Exception e) {

		}
		return time + "";
	}
	public static String formatMonthDay(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(Long.valueOf(time));
		SimpleDateFormat dateFormatT = new SimpleDateFormat("MM月dd日");
		return dateFormatT.format(cal.getTime());
	}

	public static String format(String time) {
		return formatDate(time);
	}

	public static String formatTime(String time) {
		return formatDateTime(time);
	}

	/**
	 * The long overloads convert the value to a string and reuse the string parsers, so they share
	 * the same fallback.
	 */
	public static String formatTime(long time) {
		return formatDateTime(String.valueOf(time));
	}

	public static String formatDate(long time) {
		return formatDate(String.valueOf(time));
	}

}
