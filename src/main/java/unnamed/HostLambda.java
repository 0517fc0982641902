package unnamed;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Shared shape of this package's merged lambdas: the call site's arguments (the owner, captured
 * values and an int selecting the branch) are kept, and each interface method hands the call to the
 * first argument that is a {@link HostCall}, else to a handler registered for the class, else does the
 * plain thing (nothing, false, 0, a new thread, a log line).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HostLambda implements Runnable, Callable, View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener, ValueAnimator.AnimatorUpdateListener,
        Comparator, ThreadFactory, Thread.UncaughtExceptionHandler, RecyclerView.ChildDrawingOrderCallback,
        HttpLoggingInterceptor.Logger, androidx.lifecycle.Observer, io.reactivex.functions.Consumer,
        io.reactivex.functions.Function, io.reactivex.functions.Action, java.util.function.Consumer,
        androidx.core.util.Supplier, androidx.core.util.Consumer, Function0, Function1, Function2 {

    private static final Map<Class<?>, HostCall> HANDLERS = new ConcurrentHashMap<>();

    /** Lets an owner that is not among the call's arguments take this class's calls. */
    public static void register(Class<?> from, HostCall handler) {
        HANDLERS.put(from, handler);
    }

    private static final Map<String, HostCall> BY_WHICH = new ConcurrentHashMap<>();

    /** As above, for one selector only (a merged class serves several owners); taken before the class's handler. */
    public static void register(Class<?> from, int which, HostCall handler) {
        BY_WHICH.put(from.getName() + '#' + which, handler);
    }

    public final Object[] args;
    public final int which;

    protected HostLambda(Object[] args) {
        this.args = args == null ? new Object[0] : args;
        this.which = selector(this.args);
    }

    /** The int the call site passed to pick the branch: the last argument, else the first. */
    protected int selector(Object[] a) {
        if (a.length > 0 && a[a.length - 1] instanceof Integer) return (Integer) a[a.length - 1];
        if (a.length > 0 && a[0] instanceof Integer) return (Integer) a[0];
        return -1;
    }

    /** The application, for helpers that have no context of their own. */
    public static android.content.Context app() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public Object arg(int index) {
        return index < args.length ? args[index] : null;
    }

    private static final ThreadLocal<HostLambda> CURRENT = new ThreadLocal<>();

    /** The lambda whose call is being handed to an owner now, so the owner can read its kept values. */
    public static HostLambda current() {
        return CURRENT.get();
    }

    protected Object call(Object... callArgs) {
        HostLambda previous = CURRENT.get();
        CURRENT.set(this);
        try {
            for (Object a : args) {
                if (a instanceof HostCall) return ((HostCall) a).onHostCall(getClass(), which, callArgs);
            }
            HostCall own = BY_WHICH.get(getClass().getName() + '#' + which);
            if (own != null) return own.onHostCall(getClass(), which, callArgs);
            HostCall handler = HANDLERS.get(getClass());
            if (handler != null) return handler.onHostCall(getClass(), which, callArgs);
            return null;
        } finally {
            CURRENT.set(previous);
        }
    }

    private static boolean bool(Object o) {
        return o instanceof Boolean && (Boolean) o;
    }

    @Override public void run() { call(); }
    @Override public Object call() { return call(new Object[0]); }
    @Override public void onClick(View v) { call(v); }
    @Override public boolean onLongClick(View v) { return bool(call(v)); }
    @Override public boolean onTouch(View v, MotionEvent e) { return bool(call(v, e)); }
    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent e) { return bool(call(v, actionId, e)); }
    @Override public void onAnimationUpdate(ValueAnimator animation) { call(animation); }

    @Override public int compare(Object a, Object b) {
        Object r = call(a, b);
        return r instanceof Integer ? (Integer) r : 0;
    }

    @Override public Thread newThread(Runnable r) {
        Object t = call(r);
        return t instanceof Thread ? (Thread) t : new Thread(r, getClass().getSimpleName() + "-" + which);
    }

    @Override public void uncaughtException(Thread t, Throwable e) {
        if (call(t, e) == null) Log.e(getClass().getSimpleName(), "uncaught in " + t.getName(), e);
    }

    @Override public int onGetChildDrawingOrder(int childCount, int i) {
        Object r = call(childCount, i);
        return r instanceof Integer ? (Integer) r : i;
    }

    @Override public void log(String message) {
        if (call(message) == null) Log.d(getClass().getSimpleName(), message);
    }

    @Override public void onChanged(Object value) { call(value); }
    @Override public void accept(Object value) { call(value); }

    @Override public Object apply(Object value) {
        Object r = call(value);
        return r != null ? r : value;
    }

    /** As a message supplier: what the owner answers, else the class, selector and kept values. */
    @Override public Object get() {
        Object r = call();
        if (r != null) return r;
        StringBuilder b = new StringBuilder(getClass().getSimpleName()).append('#').append(which);
        for (Object a : args) if (!(a instanceof HostCall)) b.append(' ').append(a);
        return b.toString();
    }

    @Override public Object invoke() { return call(new Object[0]); }
    @Override public Object invoke(Object p) { return call(p); }
    @Override public Object invoke(Object p1, Object p2) { return call(p1, p2); }
}
