package tools;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: surefire's default includes leave it out). It starts the app as Android does,
 * MainApplication from the manifest, then the launcher activity, and follows the steps in -Dsteps, ';'-separated:
 * click:ID_NAME_OR_TEXT, type:ID_NAME=TEXT, back, wait:MS, intent:activity|service|broadcast:CLASS_OR_ACTION.
 * After each step it prints the foreground activity with its visible texts and view ids; at the end it writes
 * a PNG of the screen to -Dshot (default target/screen.png). The app's servers are the local stand-in (stubs/server).
 * As on a device, the main looper runs on its own thread (the app runs a nested Looper.loop() there to catch crashes);
 * this command drives it from the test thread and touches views only on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS is the JDK's, which fails with Conscrypt installed as provider
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartApp {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** The app's hosts reach the local server stand-in through the JVM's proxy setting. */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, launcher.activityInfo.name));
        launch(main);
        onMain(() -> print("start"));
        String steps = System.getProperty("steps", "wait:3000");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            run(app, step);
            String done = step;
            onMain(() -> print(done));
        }
        Bitmap bitmap = onMain(() -> {
            View root = foreground().getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            return b;
        });
        String shot = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + shot);
    }

    private void run(Application app, String step) throws Exception {
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        switch (kv[0]) {
            case "click": {
                onMain(() -> {
                    View view = find(foreground().getWindow().getDecorView(), arg);
                    if (view == null) throw new IllegalArgumentException("no view " + arg);
                    return view.performClick();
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
            case "wait":
                // The app's background work (network threads) takes real time: the clock moves in slices with real sleeps;
                // activities the app starts meanwhile are started at once, as the system would.
                for (long ms = Long.parseLong(arg); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
                    Thread.sleep(100);
                    drain(app);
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

    /** Starts the activities the app asked for, as the system would. */
    private void drain(Application app) throws Exception {
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                if (next == null) next = shadowOf(c.get()).getNextStartedActivity();
            }
            if (next == null) return;
            launch(next);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = intent.getComponent() != null ? null
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        String name = info != null ? info.name : intent.getComponent().getClassName();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> c = onMain(() -> Robolectric.buildActivity(cls, intent).setup());
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        drain(app);
    }

    /** Runs a call on the main thread, as the system runs the app's UI work, and waits for its result. */
    private static <T> T onMain(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }

    private Activity foreground() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.get(started.size() - 1).get();
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID && key.equals(idName(view))) return view;
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) return found;
            }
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

    private Void print(String step) {
        Activity a = foreground();
        StringBuilder out = new StringBuilder("== ").append(step).append(" -> ").append(a.getClass().getName()).append('\n');
        dump(a.getWindow().getDecorView(), out, "  ");
        System.out.print(out);
        return null;
    }

    private void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() != View.NO_ID ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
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
