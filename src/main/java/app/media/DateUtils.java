package app.media;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;

    private static final long HOUR = 60 * MINUTE;

    /**
     * Time of a post, comment or message (milliseconds) as shown in lists: "刚刚" within a minute,
     * minutes or hours ago within a day, then the date with the time, the year only when it is
     * not the current one.
     */
    public static String format(long time) {
        long diff = System.currentTimeMillis() - time;
        // A negative diff, meaning a time in the future, skips the relative forms and falls
        // through to the date.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // For example, 150000 ms ago gives "2分钟前", since minutes are truncated.
            return (diff / MINUTE) + "分钟前";
        }
        if (diff >= 0 && diff < 24 * HOUR) {
            return (diff / HOUR) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        // SimpleDateFormat keeps state, so a new one is made on each call instead of being shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * A date such as a birthday as "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Milliseconds of the date text in the given pattern, 0 when it does not match.
     */
    public static long parseDate(String text, String pattern) {
        try {
            // Only ParseException is caught. A null text or an invalid pattern still throws.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
