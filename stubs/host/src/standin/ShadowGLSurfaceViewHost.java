/*
 * Robolectric shadow for GLSurfaceView in which setRenderer creates the single GL executor and
 * registers the layout and detach listeners, so queueEvent and requestRender are dropped until it
 * has run; width and height are written on the UI thread, while surface is read and written only
 * by tasks on that executor.
 */
package standin;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for GLSurfaceView's GL thread and window surface on the JVM test host, where there is no EGL and no window
 * surface: the renderer gets its own thread, which runs queueEvent tasks in order; once the view is laid out with a
 * size, that thread asks the EGL window surface factory for a surface (an EGL that hands out an empty surface) and
 * calls the renderer's onSurfaceCreated, onSurfaceChanged and onDrawFrame (GL calls draw nothing here); requestRender
 * draws a frame; detaching destroys the surface through the factory. Rendering stays plain.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewHost extends ShadowGLSurfaceView {
    private static final EGL10 EGL = new PlainEgl();
    private static final GL10 GL = plain(GL10.class);

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private GLSurfaceView.EGLWindowSurfaceFactory factory;
    private ExecutorService glThread;
    private volatile EGLSurface surface;
    private int width;
    private int height;

    /**
     * An EGL whose calls do nothing; eglCreateWindowSurface gives an empty surface. A class, not a proxy: a proxy would
     * initialise EGL10, whose constants load the native EGL.
     */
    private static final class PlainEgl implements EGL10 {
        @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return new EGLSurface() { }; }
        @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
        @Override public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int n, int[] o) { return false; }
        @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
        @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
        @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] o) { return false; }
        @Override public EGLContext eglGetCurrentContext() { return null; }
        @Override public EGLDisplay eglGetCurrentDisplay() { return null; }
        @Override public EGLSurface eglGetCurrentSurface(int r) { return null; }
        @Override public EGLDisplay eglGetDisplay(Object d) { return null; }
        @Override public int eglGetError() { return 0x3000; }
        @Override public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
        @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        @Override public String eglQueryString(EGLDisplay d, int n) { return null; }
        @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        @Override public boolean eglReleaseThread() { return true; }
        @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
        @Override public boolean eglTerminate(EGLDisplay d) { return true; }
        @Override public boolean eglWaitGL() { return true; }
        @Override public boolean eglWaitNative(int e, Object b) { return true; }
    }

    /** An interface whose calls do nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T plain(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return true;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            return m.getDeclaringClass() == Object.class && m.getName().equals("toString") ? type.getSimpleName() : null;
        });
    }

    /**
     * Ignored, as no EGL context or config is ever made on this host.
     */
    @Implementation
    protected void setEGLContextClientVersion(int version) {
    }

    @Implementation
    protected void setEGLConfigChooser(boolean needDepth) {
    }

    @Implementation
    protected void setEGLWindowSurfaceFactory(GLSurfaceView.EGLWindowSurfaceFactory factory) {
        this.factory = factory;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    /**
     * Always RENDERMODE_WHEN_DIRTY, as setRenderMode is ignored; the real view reports the mode
     * last set, continuous by default, and in that mode redraws without requestRender.
     */
    @Implementation
    protected int getRenderMode() {
        return GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "GLThread stand-in");
            t.setDaemon(true);
            return t;
        });
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int w = r - l, h = b - t;
            // Frames come only from a size change or requestRender here; a relayout at the same
            // size draws nothing.
            if (w > 0 && h > 0 && (w != width || h != height)) {
                width = w;
                height = h;
                glThread.execute(this::surfaceReady);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
            }

            @Override public void onViewDetachedFromWindow(View v) {
                width = height = 0;
                glThread.execute(() -> {
                    if (surface != null && factory != null) factory.destroySurface(EGL, null, surface);
                    surface = null;
                });
            }
        });
    }

    /** On the GL thread: the window surface (made once), then the size, then a frame. */
    private void surfaceReady() {
        if (surface == null) {
            // The factory gets a null display and config here, where the real view passes its
            // initialised display and chosen config.
            surface = factory != null ? factory.createWindowSurface(EGL, null, null, view.getHolder()) : new EGLSurface() { };
            if (surface == null) return;
            renderer.onSurfaceCreated(GL, new EGLConfig() { });
        }
        renderer.onSurfaceChanged(GL, width, height);
        renderer.onDrawFrame(GL);
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        if (glThread != null) glThread.execute(r);
    }

    @Implementation
    protected void requestRender() {
        if (glThread != null) glThread.execute(() -> {
            if (surface != null) renderer.onDrawFrame(GL);
        });
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }
}
