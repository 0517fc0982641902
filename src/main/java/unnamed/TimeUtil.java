package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** A time in milliseconds, or in seconds when it is too small to be milliseconds. */
    public static String formatDate(long time, SimpleDateFormat format) {
        long millis = time < 100000000000L ? time * 1000L : time;
        return format.format(new Date(millis));
    }
}
