/*
 * Date helpers built on a new SimpleDateFormat per call, using the device's default time zone and
 * locale. getTodayDate formats the current time as yyyy-MM-dd. getTodayStartMillis appends
 * midnight to that string and parses it back to epoch milliseconds. The two number methods turn a
 * time into an int of the form yyyyMMdd.
 */
package com.ralbetec.android.analysis.sharjah.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    static {
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        };
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
    }

    public static DateUtil instance = null;

    /**
     * Lazily creates the shared instance with double-checked locking; every method here is static,
     * so the instance carries no state.
     */
    public static DateUtil getInstance() {
        if (instance == null) {
            synchronized (DateUtil.class) {
                if (instance == null) {
                    DateUtil dateUtil = new DateUtil();
                    new SimpleDateFormat("yyyy-MM-dd");
                    new SimpleDateFormat("MM/dd/yyyy");
                    instance = dateUtil;
                }
            }
        }
        return instance;
    }

    public static String getTodayDate() {
        String todayTimeStr = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            GregorianCalendar calendar = new GregorianCalendar();
            Date todayDate = calendar.getTime();
            todayTimeStr = simpleDateFormat.format(todayDate);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Returns null if formatting throws.
        return todayTimeStr;
    }


    public static int getTodayNumber() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The eight-digit yyyyMMdd string parses to an int whose digits read year, month, day, so
        // later days compare as larger numbers, and eight digits stay below Integer.MAX_VALUE.
        return Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));
    }

    public static int getDayNumber(long currentTimeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(sdf.format(new Date(currentTimeMillis)));
    }


    /**
     * @return 今天 00:00:00 的毫秒时间，失败时为 -1
     */
    public static long getTodayStartMillis() {
        // -1 marks failure: if getTodayDate returned null, the string becomes "null 00:00:00" and
        // the parse fails. strDate then stays null, and the NullPointerException from getTime is
        // caught, which leaves -1.
        long todayStartTime = -1l;
        try {
            String todayStartStr = DateUtil.getTodayDate() + " 00:00:00";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date strDate = null;
            try {
                strDate = sdf.parse(todayStartStr);
            } catch(ParseException e) {
                e.printStackTrace();
            }
            todayStartTime = strDate.getTime();
        } catch(Exception e) {

        }
        return todayStartTime;
    }
}
