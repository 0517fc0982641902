package tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.ralbetec.jalnoren.base.BBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as the system would, for the start command and the job tests: the launcher
 * activity first, then steps, ';'-separated: click:ID_NAME_OR_TEXT_OR_CLASS, type:ID_NAME=TEXT, tap:ID_NAME@X,Y (X,Y px in that view, a finger on its window: the view under the point takes it; in a
 * dialog showing over the page, the top window, where it has that view),
 * swipe:ID_NAME@X1,Y1,X2,Y2 (down, ten moves 16 ms apart, a 300 ms rest at X2,Y2, up: a list scrolls by the drag less the
 * moves until it passes the touch slop, and does not fling), back, home,
 * wait:MS, intent:activity|service|broadcast:CLASS_OR_ACTION. Activities the app starts are started at once (for the start command,
 * `command`, its services too, each printed as `started: CLASS`), the page beneath paused, and stopped once the new one
 * has resumed; after a step (and each wait slice) finished pages are paused, stopped and destroyed (not those of another
 * process, see inThisProcess) and the page on top
 * again is restarted and resumed. A singleTask page (the manifest's launchMode) started while alive comes to the front
 * instead: the pages above it finish, it gets the intent (onNewIntent) and is restarted and resumed. The main looper
 * runs on its own thread (INSTRUMENTATION_TEST looper mode, as the app nests Looper.loop() there); views are touched
 * only on the main thread.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Pages paused and stopped when a page was started over them; the one on top again is restarted and resumed (drain). */
    private final Set<ActivityController<? extends Activity>> covered = new HashSet<>();
    /** The start command's driver: it also starts the services the app asks for and prints what it starts. */
    public boolean command;
    /** Services of another process: they start on the wait slice after the one they were asked in, as that process comes up. */
    private final List<Intent> starting = new ArrayList<>();
    private int due;
    private int serviceId;

    /** Starts the launcher activity, as Android does after MainApplication. */
    public AppDriver start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, launcher.activityInfo.name));
        launch(main);
        return this;
    }

    /** Runs the ';'-separated steps; with print, shows the foreground screen after each. */
    public AppDriver steps(String steps, boolean print) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            run(RuntimeEnvironment.getApplication(), step);
            String done = step;
            if (print) onMain(() -> print(done));
        }
        return this;
    }

    public void run(Application app, String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        switch (kv[0]) {
            case "click": {
                onMain(() -> {
                    View view = find(foreground().getWindow().getDecorView(), arg);
                    if (view == null) throw new IllegalArgumentException("no view " + arg);
                    // a finger's tap reaches the view or the first clickable one up its parents
                    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                        if (v.isClickable()) return v.performClick();
                    }
                    return view.performClick();
                });
                break;
            }
            case "tap": {
                // a finger's down and up at X,Y px in the view, sent to its window's root as the screen's touch is: the
                // view under that point takes it (none when the view has no size, another when one covers it)
                String[] it = arg.split("@", 2);
                String[] xy = it[1].split(",", 2);
                onMain(() -> {
                    View found = findOnTop(it[0]);
                    if (found == null) throw new IllegalArgumentException("no view " + it[0]);
                    int[] at = new int[2];
                    found.getLocationInWindow(at);
                    View view = found.getRootView();
                    float x = at[0] + Float.parseFloat(xy[0]), y = at[1] + Float.parseFloat(xy[1]);
                    long t = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    return null;
                });
                break;
            }
            case "swipe": {
                // a finger's down at X1,Y1, ten moves 16 ms apart and up at X2,Y2 px in the view (sent to its root, as a tap); it rests 300 ms at X2,Y2
                // before the up, so a list scrolls by the drag (less the moves until it passes the touch slop) and does not fling
                String[] it = arg.split("@", 2);
                String[] p = it[1].split(",", 4);
                onMain(() -> {
                    View found = find(foreground().getWindow().getDecorView(), it[0]);
                    if (found == null) throw new IllegalArgumentException("no view " + it[0]);
                    int[] at = new int[2];
                    found.getLocationInWindow(at);
                    View view = found.getRootView();
                    float x1 = at[0] + Float.parseFloat(p[0]), y1 = at[1] + Float.parseFloat(p[1]);
                    float x2 = at[0] + Float.parseFloat(p[2]), y2 = at[1] + Float.parseFloat(p[3]);
                    long t = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
                    for (int i = 1; i <= 10; i++) {
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
                    }
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 460, MotionEvent.ACTION_MOVE, x2, y2, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 460, MotionEvent.ACTION_UP, x2, y2, 0));
                    return null;
                });
                break;
            }
            case "type": {
                String[] it = arg.split("=", 2);
                onMain(() -> {
                    ((EditText) find(foreground().getWindow().getDecorView(), it[0])).setText(it[1]);
                    return null;
                });
                break;
            }
            case "back":
                onMain(() -> {
                    foreground().onBackPressed();
                    return null;
                });
                break;
            case "home":
                // SDK+PLUGINS: the home key, as the system does it: dialogs closed (reason homekey), every open page
                // paused and stopped.
                onMain(() -> {
                    app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                    for (ActivityController<? extends Activity> c : started) {
                        covered.remove(c);
                        if (!c.get().isDestroyed()) away(c);
                    }
                    return null;
                });
                break;
            case "wait":
                // The app's background work (network threads) takes real time: the clock moves in slices with real sleeps;
                // activities the app starts meanwhile are started at once, as the system would.
                for (long ms = Long.parseLong(arg); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
                    Thread.sleep(100);
                    due = starting.size();
                    drain(app);
                    due = 0;
                }
                break;
            case "intent": {
                String[] it = arg.split(":", 2);
                Intent intent = it[1].contains(".") && !it[1].contains("action")
                        ? new Intent().setClassName(app, it[1]) : new Intent(it[1]).setPackage(app.getPackageName());
                if (it[0].equals("activity")) launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                else if (it[0].equals("service")) onMain(() -> app.startService(intent));
                else onMain(() -> {
                    app.sendBroadcast(intent);
                    return null;
                });
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        shadowOf(Looper.getMainLooper()).idle();
        drain(app);
    }

    /** Starts the activities (and for the command the services: onCreate, onStartCommand) the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private void drain(Application app) throws Exception {
        for (int i = 0; i < 20; i++) {
            Intent asked = command ? shadowOf(app).getNextStartedService() : null;
            if (asked != null && otherProcess(asked)) {
                starting.add(asked);
                continue;
            }
            Intent service = asked == null && due > 0 && due-- > 0 ? starting.remove(0) : asked;
            if (service != null) {
                System.out.println("started: " + service.getComponent().getClassName());
                onMain(() -> Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, ++serviceId));
                shadowOf(Looper.getMainLooper()).idle();
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                if (next == null) next = shadowOf(c.get()).getNextStartedActivity();
            }
            if (next == null) {
                // as Android does: a finishing page pauses, the page on top again (the one over it finished) resumes,
                // then the finished page stops and is destroyed
                if (!onMain(() -> {
                    List<ActivityController<? extends Activity>> done = new ArrayList<>();
                    for (ActivityController<? extends Activity> c : started) {
                        if (!c.get().isFinishing() || c.get().isDestroyed()) continue;
                        if (!covered.remove(c) && resumed(c.get())) c.pause();
                        done.add(c);
                    }
                    ActivityController<? extends Activity> top = started.isEmpty() ? null : controller(foreground());
                    boolean resume = covered.remove(top);
                    if (resume && stopped(top.get())) shown(top.restart(), true);
                    if (resume) top.resume();
                    for (ActivityController<? extends Activity> c : done) if (inThisProcess(away(c).get())) c.destroy();
                    return resume || !done.isEmpty();
                })) return;
                shadowOf(Looper.getMainLooper()).idle();
                continue;
            }
            launch(next);
        }
    }

    @SuppressWarnings("unchecked")
    public void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = intent.getComponent() != null ? null
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        String name = info != null ? info.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        if (command) System.out.println("started: " + name);
        ResolveInfo declared = app.getPackageManager().resolveActivity(new Intent().setClassName(app, name), 0);
        if (declared != null && declared.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            ActivityController<? extends Activity> alive = null;
            for (ActivityController<? extends Activity> c : started) {
                if (c.get().getClass() == cls && !c.get().isFinishing() && !c.get().isDestroyed()) alive = c;
            }
            if (alive != null) {
                // singleTask, alive: the pages above it finish, it gets the intent and comes to the front, as Android does
                ActivityController<? extends Activity> front = alive;
                onMain(() -> {
                    for (int i = started.size() - 1; started.get(i) != front; i--) {
                        ActivityController<? extends Activity> c = started.get(i);
                        covered.remove(c);
                        if (c.get().isDestroyed()) continue;
                        if (!c.get().isFinishing()) c.get().finish();
                        if (inThisProcess(away(c).get())) c.destroy();
                    }
                    covered.remove(front);
                    front.newIntent(intent);
                    if (stopped(front.get())) shown(front.restart(), true);
                    front.resume();
                    return null;
                });
                shadowOf(Looper.getMainLooper()).idle();
                drain(app);
                return;
            }
        }
        // the page beneath pauses, as Android pauses it before the new one resumes, and stops once that one has resumed
        // (it is covered: no page the app starts is translucent)
        ActivityController<? extends Activity> beneath = onMain(() -> {
            ActivityController<? extends Activity> b = started.isEmpty() ? null : controller(foreground());
            if (b != null && resumed(b.get()) && covered.add(b)) b.pause();
            return b;
        });
        ActivityController<? extends Activity> c = onMain(() -> {
            ActivityController<? extends Activity> n = Robolectric.buildActivity(cls, intent).setup();
            // a page of another process (the game's) shows on a device though the JVM closes it at once: the page beneath
            // stops and its window is hidden until it is back on top (its popups hear of it)
            boolean other = !inThisProcess(n.get());
            if (beneath != null && covered.contains(beneath) && (!n.get().isFinishing() || other) && !stopped(beneath.get())) shown(beneath.stop(), !other);
            return n;
        });
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        drain(app);
    }

    /** Opens the colouring part as the host's game tile hands it to the graft loader: the princess product and its resource path. */
    public AppDriver launchColourPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = app.getFilesDir() + "/graft/GRAFT_PRINCESS/princess";
        launch(new Intent().setClassName(app.getPackageName(), "com.ralbetec.jalnoren.graft.core.GraftLoadingActivity")
                .putExtra("GraftType", "GRAFT_PRINCESS").putExtra("Graft_EXTRAS_COMMON", "1")
                .putExtra("com.ralbetec.jalnoren.princess.coloring.fantasy.magic", new String[]{path})
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return this;
    }

    /** The host's princess pack (the stand-in's data/zip/princess), unpacked where the host's download leaves it (launchColourPart's path). */
    public static void princessPack() throws Exception {
        File princess = new File(RuntimeEnvironment.getApplication().getFilesDir(), "graft/GRAFT_PRINCESS/princess");
        try (ZipInputStream zip = new ZipInputStream(new URL(StandInServer.baseUrl() + "/files/princess.zip").openStream())) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                File f = new File(princess, e.getName());
                f.getParentFile().mkdirs();
                Files.copy(zip, f.toPath());
            }
        }
    }

    /**
     * Lets the main looper run in 200 ms waits until the check holds, at most maxMs (a loaded machine takes longer for the
     * app's network, download and unpack work); answers whether it held. The check runs on the test thread.
     */
    public boolean until(Callable<Boolean> check, long maxMs) throws Exception {
        for (long ms = 0; ms < maxMs; ms += 200) {
            if (Boolean.TRUE.equals(check.call())) return true;
            steps("wait:200", false);
        }
        return Boolean.TRUE.equals(check.call());
    }

    /**
     * Lets the main looper run until the launched home (world.activity.Main) is resumed, the server's config is read and
     * the home's rows (the server's home data, list "rv") are laid out, at most 30 s (a loaded machine takes longer).
     */
    public AppDriver home() throws Exception {
        until(() -> ConfigInitHelper.getInstance().getContactUsConfigBean() != null && onMain(() -> {
            Activity a = foreground();
            if (!a.getClass().getName().equals("com.ralbetec.jalnoren.world.activity.Main")
                    || !((LifecycleOwner) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return false;
            View rv = find(a.getWindow().getDecorView(), "rv");
            return rv instanceof ViewGroup && ((ViewGroup) rv).getChildCount() > 0;
        }), 30000);
        return this;
    }

    /** What a test does while the app is in the background. */
    public interface Away { void run() throws Exception; }

    /**
     * Every started page stops (the system reports no foreground process), `whileAway` runs, then they start again, the
     * front one last, and the main looper runs `waitMs`.
     */
    public AppDriver awayAndBack(Away whileAway, long waitMs) throws Exception {
        List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() instanceof LifecycleOwner && ((LifecycleOwner) c.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) stopped.add(c);
        }
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        onMain(() -> { for (ActivityController<? extends Activity> c : stopped) away(c); return null; });
        steps("wait:1000", false);
        whileAway.run();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // a page that finished does not start again (Android destroys it)
        onMain(() -> { for (ActivityController<? extends Activity> c : stopped) if (!c.get().isFinishing()) { covered.remove(c); shown(c.restart(), true).resume(); } return null; });
        return steps("wait:" + waitMs, false);
    }

    /** Runs a call on the main thread, as the system runs the app's UI work, and waits for its result. */
    public static <T> T onMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }

    private ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : started) if (c.get() == a) return c;
        return null;
    }

    private static boolean resumed(Activity a) {
        return ReflectionHelpers.getField(a, "mResumed");
    }

    private static boolean stopped(Activity a) {
        return ReflectionHelpers.getField(a, "mStopped");
    }

    /** Pauses the page if resumed and stops it if not stopped yet (a page is not stopped twice). */
    private static ActivityController<? extends Activity> away(ActivityController<? extends Activity> c) {
        if (resumed(c.get())) c.pause();
        if (!stopped(c.get())) c.stop();
        return c;
    }

    /** Hides a stopped page's window, or shows it again when it restarts (its views hear of it, as on Android). */
    private static ActivityController<? extends Activity> shown(ActivityController<? extends Activity> c, boolean shown) {
        c.get().getWindow().getDecorView().setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        return c;
    }

    /** Whether the manifest puts the service in another process than the one the JVM plays (the game's :world_game). */
    private static boolean otherProcess(Intent service) throws Exception {
        String process = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(service.getComponent(), 0).processName;
        return process != null && process.contains(":") && !process.equals(BBHelper.getProcessName());
    }

    /** Whether the manifest puts the page in the process the JVM plays; a finished page of another process (the game's
     *  :world_game) is not destroyed here: its onDestroy ends its process (System.exit), which here is the JVM. */
    private static boolean inThisProcess(Activity a) throws Exception {
        String process = a.getPackageManager().getActivityInfo(a.getComponentName(), 0).processName;
        return process == null || !process.contains(":") || process.equals(BBHelper.getProcessName());
    }

    public Activity foreground() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.get(started.size() - 1).get();
    }

    /** The windows of the dialogs showing over the foreground page, the top one last. */
    public List<View> dialogs() {
        List<View> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == foreground()) out.add(d.getWindow().getDecorView());
        }
        return out;
    }

    /** The view found by key in the top showing dialog, where a finger's tap lands, else in the foreground page. */
    public View findOnTop(String key) {
        List<View> dialogs = dialogs();
        View found = dialogs.isEmpty() ? null : find(dialogs.get(dialogs.size() - 1), key);
        return found != null ? found : find(foreground().getWindow().getDecorView(), key);
    }

    /** A finger's tap (tap:) at the centre of the view found by key: the views' hit test takes it (none when it has no size). */
    public AppDriver tapCentre(String key) throws Exception {
        int[] wh = onMain(() -> {
            View view = findOnTop(key);
            if (view == null) throw new IllegalArgumentException("no view " + key);
            return new int[]{view.getWidth() / 2, view.getHeight() / 2};
        });
        return steps("tap:" + key + "@" + wh[0] + "," + wh[1], false);
    }

    public View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID && key.equals(idName(view))) return view;
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        if (key.equals(view.getClass().getSimpleName())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that class under view (depth first). */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Toast lastToast;

    public Void print(String step) {
        Activity a = foreground();
        StringBuilder out = new StringBuilder("== ").append(step).append(" -> ").append(a.getClass().getName()).append('\n');
        dump(a.getWindow().getDecorView(), out, "  ");
        for (View dialog : dialogs()) {
            out.append("  dialog:\n");
            dump(dialog, out, "    ");
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);
        return null;
    }

    private void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // a clickable view with neither id nor text shows by its class name (click: takes that too)
        if (id != null || (text != null && text.length() > 0) || view.isClickable()) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), out, indent + "  ");
        }
    }
}
