/*
 * Queues analytics calls for AiolosAnalysisManager and later dispatches them to the matching
 * Direct methods. Each public method packs its arguments into one of eight runnable types,
 * together with an Integer code or tag, and hands it to KidsThreadUtil.executeIpc. A static
 * initializer registers one shared HostCall for all eight runnable classes. That handler passes
 * the stored argument array to run, which picks the Direct method from the runnable's class and
 * its code. The Direct methods call the manager singleton at once, on whatever thread invokes
 * them.
 */
package com.jalnoren.color.analytics.aiolos;

import androidx.annotation.Keep;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.utils.thread.KidsThreadUtil;

import java.util.Map;

import unnamed.CenterTaskRunnable;
import unnamed.DualArgTaskRunnable;
import unnamed.DualMapTaskRunnable;
import unnamed.ListCommitCallback;
import unnamed.MapTaskRunnable;
import unnamed.ShowBannerRunnable;
import unnamed.SingleArgTaskRunnable;
import unnamed.TripleArgTaskRunnable;

/**
 * The androidx Keep annotation tells the Android code shrinker to keep this class as it is.
 */
@Keep
public class AiolosSingleThread {

    static {
        // The queued runnables keep their arguments and code; this runs the Direct call each code names.
        unnamed.HostCall direct = (from, which, a) -> run(from, unnamed.HostLambda.current().args);
        // One handler serves every listed runnable type, so run can only tell them apart by the
        // class passed as from. A new runnable type needs an entry here and a branch in run.
        for (Class<?> c : new Class<?>[]{SingleArgTaskRunnable.class, DualArgTaskRunnable.class, TripleArgTaskRunnable.class,
                MapTaskRunnable.class, DualMapTaskRunnable.class, CenterTaskRunnable.class, ListCommitCallback.class, ShowBannerRunnable.class}) {
            // This runs during class initialization. It therefore finishes before the first public
            // method of this class can build a runnable.
            unnamed.HostLambda.register(c, direct);
        }
    }

    /**
     * run decodes one stored argument array and always returns null. The unchecked Map casts for
     * the two map-carrying runnables are why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static Object run(Class<?> from, Object[] a) {
        // The code is read from a[a.length - 1] below, which would throw on an empty array, so an
        // empty array is ignored.
        if (a.length == 0) return null;
        // A slot that is missing or not a String becomes null instead of failing, so a Direct
        // method may receive null for that argument.
        String s0 = a[0] instanceof String ? (String) a[0] : null, s1 = a.length > 1 && a[1] instanceof String ? (String) a[1] : null;
        String s2 = a.length > 2 && a[2] instanceof String ? (String) a[2] : null;
        // The code is taken as the last element, whatever the length. For example, for the array
        // ["Main", 24], code is 24 and s0 is "Main".
        Object code = a[a.length - 1];
        // A code only has meaning together with its class. 24 selects onCreate for
        // SingleArgTaskRunnable but viewActivating for DualArgTaskRunnable, and 17 selects
        // startEvent for single but startTrack for triple.
        if (from == SingleArgTaskRunnable.class) {
            // Unboxing needs a non-null Integer here. A code that has no case does nothing.
            switch ((Integer) code) {
                case 24: onCreateDirect(s0); break;
                case 22: onStartDirect(s0); break;
                case 20: onResumeDirect(s0); break;
                case 18: onPauseDirect(s0); break;
                case 16: onStopDirect(s0); break;
                case 17: startEventDirect(s0); break;
                case 21: endEventDirect(s0); break;
                case 19: recordEventDirect(s0); break;
                case 23: viewActivatingDirect(s0); break;
            }
        } else if (from == DualArgTaskRunnable.class) {
            // These cases must stay in step with the two-String public methods below. For example,
            // setCS sends 22 and endEvent sends 23.
            switch ((Integer) code) {
                case 19: startEventDirect(s0, s1); break;
                case 23: endEventDirect(s0, s1); break;
                case 21: startTrackDirect(s0, s1); break;
                case 24: viewActivatingDirect(s0, s1); break;
                case 20: recordEventDirect(s0, s1); break;
                case 22: setCSDirect(s0, s1); break;
            }
        } else if (from == TripleArgTaskRunnable.class) {
            // Codes 14 to 17 are used only by the three-String public methods.
            switch ((Integer) code) {
                case 17: startTrackDirect(s0, s1, s2); break;
                case 16: endEventDirect(s0, s1, s2); break;
                case 15: startEventDirect(s0, s1, s2); break;
                case 14: recordEventDirect(s0, s1, s2); break;
            }
        } else if (from == MapTaskRunnable.class) {
            // The code is not checked for this class. The track type comes from index 1 and the
            // map from index 2, which matches the constructor order (2, trackType, map).
            startTrackDirect(s1, (Map<String, String>) a[2]);
        } else if (from == DualMapTaskRunnable.class) {
            // The code is not checked here either. Indices 0 and 1 hold trackType and equipmentId
            // and index 2 holds the map, which matches the constructor order (trackType,
            // equipmentId, map, 2).
            startTrackDirect(s0, s1, (Map<String, String>) a[2]);
        } else if (from == CenterTaskRunnable.class && a[0] instanceof AiolosEvent) {
            recordEventDirect((AiolosEvent) a[0]);
        } else if (from == ListCommitCallback.class && a.length > 1 && a[1] instanceof AiolosEvent) {
            recordEventDirect((AiolosEvent) a[1], s2);
        } else if (from == ShowBannerRunnable.class && a[0] instanceof AiolosEvent) {
            recordEventDirect((AiolosEvent) a[0], (String) a[2], (String) a[3]);
        }
        return null;
    }

    /**
     * Each public method only builds a runnable with its arguments and a code that run maps back
     * to the same-named Direct method. None of them calls the manager itself.
     */
    public static void onCreate(String className) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(className, 24));
    }

    public static void onStart(String className) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(className, 22));
    }

    public static void onResume(String className) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(className, 20));
    }

    public static void onPause(String className) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(className, 18));
    }

    public static void onStop(String className) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(className, 16));
    }

    /**
     * This code, 19, differs from the single-argument startEvent's 17, because run keys on both
     * the class and the code.
     */
    public static void startEvent(String equipmentId, String loginId) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(equipmentId, loginId, 19));
    }

    public static void endEvent(String equipmentId, String loginId) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(equipmentId, loginId, 23));
    }

    public static void startTrack(String trackType, String equipmentId) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(trackType, equipmentId, 21));
    }

    public static void startTrack(String trackType, String equipmentId, String loginId) {
        KidsThreadUtil.executeIpc(new TripleArgTaskRunnable(trackType, equipmentId, loginId, 17));
    }

    public static void endEvent(String equipmentId, String email, String name) {
        KidsThreadUtil.executeIpc(new TripleArgTaskRunnable(equipmentId, email, name, 16));
    }

    public static void startEvent(String equipmentId) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(equipmentId, 17));
    }

    /**
     * run does not read the leading 2 for MapTaskRunnable.
     */
    public static void startTrack(String trackType, Map<String, String> trackParam2) {
        KidsThreadUtil.executeIpc(new MapTaskRunnable(2, trackType, trackParam2));
    }

    public static void startEvent(String equipmentId, String email, String name) {
        KidsThreadUtil.executeIpc(new TripleArgTaskRunnable(equipmentId, email, name, 15));
    }

    /**
     * run does not inspect the code 5. A null event is dropped there by the instanceof check.
     */
    public static void recordEvent(AiolosEvent abCode) {
        KidsThreadUtil.executeIpc(new CenterTaskRunnable(abCode, 5));
    }

    public static void viewActivating(String equipmentId, String loginId) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(equipmentId, loginId, 24));
    }

    public static void endEvent(String equipmentId) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(equipmentId, 21));
    }

    /**
     * Here the event object travels in ListCommitCallback, because the String-only runnables would
     * turn it into null.
     */
    public static void recordEvent(AiolosEvent abCode, String equipmentId) {
        KidsThreadUtil.executeIpc(new ListCommitCallback(3, abCode, equipmentId));
    }

    public static void recordEvent(String equipmentId, String email, String name) {
        KidsThreadUtil.executeIpc(new TripleArgTaskRunnable(equipmentId, email, name, 14));
    }

    public static void recordEvent(String equipmentId) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(equipmentId, 19));
    }

    /**
     * run ignores the trailing 2 for DualMapTaskRunnable.
     */
    public static void startTrack(String trackType, String equipmentId, Map<String, String> trackParam3) {
        KidsThreadUtil.executeIpc(new DualMapTaskRunnable(trackType, equipmentId, trackParam3, 2));
    }


    /**
     * The 2 in slot 1 is skipped by run, which reads the event from slot 0 and the two Strings
     * from slots 2 and 3.
     */
    public static void recordEvent(AiolosEvent abCode, String email, String name) {
        KidsThreadUtil.executeIpc(new ShowBannerRunnable(abCode, 2, email, name));
    }

    public static void recordEvent(String equipmentId, String loginId) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(equipmentId, loginId, 20));
    }

    /**
     * This reaches setCSDirect through DualArgTaskRunnable code 22.
     */
    public static void setCS(String control, String screen) {
        KidsThreadUtil.executeIpc(new DualArgTaskRunnable(control, screen, 22));
    }

    public static void viewActivating(String equipmentId) {
        KidsThreadUtil.executeIpc(new SingleArgTaskRunnable(equipmentId, 23));
    }


    // direct 系列方法 - 直接调用AiolosAnalysisManager,由上面提交的任务执行

    public static void onCreateDirect(String className) {
        // Each Direct method looks up the singleton on every call and runs on the caller's thread.
        // Calling one directly skips executeIpc.
        AiolosAnalysisManager.getInstance().onCreate(className);
    }

    public static void onStartDirect(String className) {
        AiolosAnalysisManager.getInstance().onStart(className);
    }

    public static void onResumeDirect(String className) {
        AiolosAnalysisManager.getInstance().onResume(className);
    }

    public static void onPauseDirect(String className) {
        AiolosAnalysisManager.getInstance().onPause(className);
    }

    public static void onStopDirect(String className) {
        AiolosAnalysisManager.getInstance().onStop(className);
    }

    public static void startEventDirect(String equipmentId, String loginId) {
        AiolosAnalysisManager.getInstance().startEvent(equipmentId, loginId);
    }

    public static void endEventDirect(String equipmentId, String loginId) {
        AiolosAnalysisManager.getInstance().endEvent(equipmentId, loginId);
    }

    public static void startTrackDirect(String trackType, String equipmentId) {
        AiolosAnalysisManager.getInstance().startTrack(trackType, equipmentId);
    }

    public static void startTrackDirect(String trackType, String equipmentId, String loginId) {
        AiolosAnalysisManager.getInstance().startTrack(trackType, equipmentId, loginId);
    }

    public static void endEventDirect(String equipmentId, String email, String name) {
        AiolosAnalysisManager.getInstance().endEvent(equipmentId, email, name);
    }

    public static void startEventDirect(String equipmentId) {
        AiolosAnalysisManager.getInstance().startEvent(equipmentId);
    }

    /**
     * The map reference is passed to the manager exactly as run received it.
     */
    public static void startTrackDirect(String trackType, Map<String, String> trackParam2) {
        AiolosAnalysisManager.getInstance().startTrack(trackType, trackParam2);
    }

    public static void startEventDirect(String equipmentId, String email, String name) {
        AiolosAnalysisManager.getInstance().startEvent(equipmentId, email, name);
    }

    /**
     * When reached through run, this receives only a non-null event, because run checks instanceof
     * first.
     */
    public static void recordEventDirect(AiolosEvent abCode) {
        AiolosAnalysisManager.getInstance().recordEvent(abCode);
    }

    public static void viewActivatingDirect(String equipmentId, String loginId) {
        AiolosAnalysisManager.getInstance().viewActivating(equipmentId, loginId);
    }

    public static void endEventDirect(String equipmentId) {
        AiolosAnalysisManager.getInstance().endEvent(equipmentId);
    }

    /**
     * Through run, the event comes from index 1 of a ListCommitCallback array and is never null.
     */
    public static void recordEventDirect(AiolosEvent abCode, String equipmentId) {
        AiolosAnalysisManager.getInstance().recordEvent(abCode, equipmentId);
    }

    public static void recordEventDirect(String equipmentId, String email, String name) {
        AiolosAnalysisManager.getInstance().recordEvent(equipmentId, email, name);
    }

    public static void recordEventDirect(String equipmentId) {
        AiolosAnalysisManager.getInstance().recordEvent(equipmentId);
    }

    public static void startTrackDirect(String trackType, String equipmentId, Map<String, String> trackParam3) {
        AiolosAnalysisManager.getInstance().startTrack(trackType, equipmentId, trackParam3);
    }


    /**
     * Through run, email and name come from slots 2 and 3 of a ShowBannerRunnable array.
     */
    public static void recordEventDirect(AiolosEvent abCode, String email, String name) {
        AiolosAnalysisManager.getInstance().recordEvent(abCode, email, name);
    }

    public static void recordEventDirect(String equipmentId, String loginId) {
        AiolosAnalysisManager.getInstance().recordEvent(equipmentId, loginId);
    }

    /**
     * This is reached only through DualArgTaskRunnable code 22.
     */
    public static void setCSDirect(String control, String screen) {
        AiolosAnalysisManager.getInstance().setCS(control, screen);
    }

    public static void viewActivatingDirect(String equipmentId) {
        // This is reached through SingleArgTaskRunnable code 23.
        AiolosAnalysisManager.getInstance().viewActivating(equipmentId);
    }

}
