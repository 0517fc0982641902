package app.logging;

/**
 * 日志常量。
 */
public class LogConstants {

    /** 日志的Tag值。 */
    public final static String logTag = "bblog";

    /** 日志最大长度。 */
    public final static int maxLogLength = 10000;

}
