package com.elvitro.userlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers shared by the user and ad libraries.
 */
public class DateUtil {

    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The time from earlier to later, both in FORMAT_YMDHMS, as {days, hours, minutes, whole
     * minutes}: the first three split the span, the last is the whole span in minutes. Text that
     * doesn't parse gives all zeros.
     */
    public static int[] getMinutesDifference(String later, String earlier) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA);
        try {
            long minutes = (format.parse(later).getTime() - format.parse(earlier).getTime()) / 60000;
            return new int[]{(int) (minutes / 1440), (int) (minutes % 1440 / 60), (int) (minutes % 60), (int) minutes};
        } catch (ParseException e) {
            return new int[4];
        }
    }

    /**
     * The date that many days after date (in FORMAT_YMDHMS or FORMAT_YMD), in FORMAT_YMDHMS; unit
     * names the step, which is always days ("天"). Text that doesn't parse is returned as it is.
     */
    public static String getDayBefore(String date, int days, String unit) {
        for (String pattern : new String[]{FORMAT_YMDHMS, FORMAT_YMD}) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()));
                calendar.add(Calendar.DAY_OF_YEAR, days);
                return new SimpleDateFormat(FORMAT_YMDHMS, Locale.CHINA).format(calendar.getTime());
            } catch (ParseException ignored) {
            }
        }
        return date;
    }

    /**
     * Seconds since the epoch.
     */
    public static long getSecondTimestamp(Date date) {
        return date.getTime() / 1000;
    }
}
