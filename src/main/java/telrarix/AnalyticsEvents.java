/*
 * Holds event ID constants and static helpers that report them through
 * AiolosSingleThread.recordEvent. Most helpers send only when ProjectUtil.isInternationalApp is
 * true; recordSimple always sends, and recordIntOrFallback sends a different event otherwise.
 * Numeric values are sent as decimal strings built by concatenating with an empty string.
 */
package telrarix;

import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

/**
 * 新品弹窗插件 Aiolos 埋点 eventID 常量定义。
 */
public class AnalyticsEvents {

    public static final String EVENT_PAIR =
            "d99b54b4-3879-4fbd-ac36-28cb7110e297";

    public static final String EVENT_INT_STRING =
            "E7CD477AC_9F26_4C6E_B903_D645A34EBE43";

    public static final String EVENT_INT_ONLY =
            "E119165EA_055F_4BE1_AAED_D9D9C214F39D";

    public static final String EVENT_INT_PRIMARY =
            "E0F9A7AD6_069F_4C91_8302_E9CE6E755125";

    public static final String EVENT_FALLBACK =
            "e9542493-2b06-4d03-88b5-e68b18a75fbb";

    public static final String EVENT_TRY_PAIR =
            "faef3403-140a-4dc6-a2a5-4fd3a71d7732";

    public static final String EVENT_GOTO =
            "027adc6c-9eb8-413b-b1c3-2003a3507ea2";

    public static final String EVENT_NEW_SIMPLE =
            "e31943cb-dffd-4ba3-9643-0f3d68d7ebd0";

    public static final String EVENT_THIS =
            "N31D652F5_0652_AF86_4CD2_44A691A7D521";

    /**
     * 仅国际版上报：记录 EVENT_TRY_PAIR 埋点，并附带一次 int_string 埋点。
     */
    public static void recordPairAndInt(String idType, String id, int count) {
        if (ProjectUtil.isInternationalApp()) {
            // The pair event is recorded first, then the count event carrying the same id.
            AiolosSingleThread.recordEvent(
                    EVENT_TRY_PAIR, idType, id
            );
            // recordIntString checks the edition flag again, which is already true on this path,
            // so both events are sent together or neither is.
            recordIntString(count, id);
        }
    }

    public static void recordPair(String idType, String id) {
        if (ProjectUtil.isInternationalApp()) {
            AiolosSingleThread.recordEvent(
                    EVENT_PAIR, idType, id
            );
        }
    }

    public static void recordIntString(int count, String id) {
        if (ProjectUtil.isInternationalApp()) {
            // The count comes before the id in the event payload, so a count of 3 and an id "x"
            // are sent as "3", "x".
            AiolosSingleThread.recordEvent(
                    EVENT_INT_STRING, count + "", id
            );
        }
    }

    public static void recordSimple() {
        // This is the only helper with no edition check, so it reports in every build.
        AiolosSingleThread.recordEvent(EVENT_NEW_SIMPLE);
    }

    public static void recordInt(int count) {
        if (ProjectUtil.isInternationalApp()) {
            AiolosSingleThread.recordEvent(
                    EVENT_INT_ONLY, count + ""
            );
        }
    }

    public static void recordIntOrFallback(int top) {
        if (ProjectUtil.isInternationalApp()) {
            // An international app sends the value under EVENT_INT_PRIMARY, so a top of 5 is sent
            // as "5".
            AiolosSingleThread.recordEvent(
                    EVENT_INT_PRIMARY, top + ""
            );
        } else {
            // Other builds send EVENT_FALLBACK with no value, and top is not reported.
            AiolosSingleThread.recordEvent(
                    EVENT_FALLBACK
            );
        }
    }
}
