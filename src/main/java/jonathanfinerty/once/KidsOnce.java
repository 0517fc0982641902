/*
 * Tracks whether tagged actions have been done, either in memory for the app process (APP) or
 * through the Once class (SP). APP marks are timestamps in a static concurrent map, so they are
 * lost when the process ends, and timed checks compare elapsed time with a duration. Overloads
 * without a Scope use APP. The beenDoneOrMark helpers check first, then mark, and return true only
 * if the tag was already done.
 */
package jonathanfinerty.once;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KidsOnce {
    public enum Scope {
        SP,
        APP
    }

    /**
     * Maps each tag to the System.currentTimeMillis() of its latest APP markDone, and clearDone
     * removes the key; ConcurrentHashMap rejects null keys, so a null tag throws in APP scope.
     */
    private static final Map<String, Long> appLastDoneMap = new ConcurrentHashMap<>();

    public static boolean beenDone(Scope scope, String tag, long durationMillis) {
        if (scope == Scope.APP) {
            Long timestamp = appLastDoneMap.get(tag);
            if (timestamp == null) {
                return false;
            }
            // The window is inclusive: a tag marked at 1000 ms with a duration of 500 gives true
            // at 1500 and false at 1501.
            return System.currentTimeMillis() - timestamp <= durationMillis;
        } else if (scope == Scope.SP) {
            return Once.beenDone(durationMillis, tag);
        }
        // A null scope matches neither branch and returns false; markDone and clearDone do nothing
        // for it.
        return false;
    }

    public static boolean beenDone(String tag, long durationMillis) {
        return beenDone(Scope.APP, tag, durationMillis);
    }

    /**
     * On false the tag is marked now, so a repeat within durationMillis returns true; a true
     * result keeps the old timestamp, so the window is not extended.
     */
    public static boolean beenDoneOrMark(String tag, long durationMillis) {
        if (beenDone(tag, durationMillis)) {
            return true;
        }
        markDone(tag);
        return false;
    }

    public static void clearDone(Scope scope, String tag) {
        if (scope == Scope.APP) {
            appLastDoneMap.remove(tag);
        } else if (scope == Scope.SP) {
            Once.clearDone(tag);
        }
    }

    public static void markDone(Scope scope, String tag) {
        if (scope == Scope.APP) {
            appLastDoneMap.put(tag, System.currentTimeMillis());
        } else if (scope == Scope.SP) {
            Once.markDone(tag);
        }
    }

    public static boolean beenDone(Scope scope, String tag) {
        if (scope == Scope.APP) {
            // This is the untimed APP check: any mark counts as done, however old it is.
            return appLastDoneMap.get(tag) != null;
        } else if (scope == Scope.SP) {
            return Once.beenDone(2, tag);
        }
        return false;
    }

    public static boolean beenDone(String tag) {
        return beenDone(Scope.APP, tag);
    }

    /**
     * Untimed variant: after the first call marks the tag, every later call returns true until
     * clearDone removes it.
     */
    public static boolean beenDoneOrMark(String tag) {
        if (beenDone(tag)) {
            return true;
        }
        markDone(tag);
        return false;
    }

    public static void clearDone(String tag) {
        clearDone(Scope.APP, tag);
    }

    public static void markDone(String tag) {
        markDone(Scope.APP, tag);
    }
}
