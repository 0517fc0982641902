package com.ralbetec.jalnoren.color.ui.activity.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.ralbetec.android.util.process.EmptyActivityLifecycleCallbacks;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.core.ColoringGLSurfaceView;
import com.ralbetec.jalnoren.color.core.bean.ThemeRecordBean;
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.ralbetec.jalnoren.color.helper.ThemeHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorThemeAdapter;
import com.ralbetec.jalnoren.color.ui.view.ThemeImageView;
import com.ralbetec.jalnoren.color.ui.view.diy.tag.DiyLayout;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteColorAdapter;
import com.ralbetec.jalnoren.color.ui.view.sticker.StickerAdapter;
import com.ralbetec.jalnoren.color.ui.view.sticker.StickerClassifyAdapter;
import com.ralbetec.jalnoren.color.data.bean.StickerBean;
import com.ralbetec.jalnoren.color.data.item.PhotoFrameItem;
import com.ralbetec.jalnoren.color.data.item.StickerItem;
import com.ralbetec.jalnoren.color.work.NotifyPeriodicWorker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paint a picture: the colour home (opened by the graft host in :graft_main) opens picture 7001 as a theme item does
 * (ThemeHelper.startThemeEdit); the paint screen downloads the stand-in's theme zip (color/line/origin PNGs, area.json),
 * loads it on the GL thread (test host: standin.ShadowGLSurfaceViewHost gives the renderer its surface events), and a
 * tap on the left half fills that area with the palette's bucket; back saves the painting to the draw records.
 * Back on the home still open, its my-paintings popup lists it; its menu shares it through the app's FileProvider, its drawing
 * list goes on painting it, and done opens the
 * sticker screen, where a frame is downloaded and put on and a sticker of assets/stickers.json (picture from the host's
 * princess pack) is added; its done button shows the completion popup (DrawCompletePopup) with the painting in the frame,
 * whose save button a finger taps. It runs on the start command's landscape screen, the app's.
 */
@RunWith(RobolectricTestRunner.class) @Config(qualifiers = "w780dp-h360dp-land-xhdpi") @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorEditActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aTapFillsAnAreaBackSavesAndMyPaintingsGoesOnToTheCompletionPopup() throws Exception {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
        });
        AppDriver.princessPack();
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:4000", false);
        Activity home = app.foreground();
        assertEquals(ColorMainActivity.class, home.getClass());
        // the home's list hands the stand-in's color-page.json pictures to ThemeDataHelper (ColorMainFragment.setClassifyList)
        app.until(() -> AppDriver.onMain(() -> ThemeDataHelper.getThemeItem("7001") != null), 30000);
        AppDriver.onMain(() -> { ThemeHelper.startThemeEdit(home, "7001", "", false); return null; });
        app.steps("wait:6000", true);
        // the theme's zip downloaded and unpacked and the picture loaded (a loaded machine takes longer)
        app.until(() -> AppDriver.onMain(() -> created.stream().anyMatch(a -> a instanceof ColorEditActivity
                && ((ColorEditActivity) a).getBinding().glSurfaceView.getRender().getReady().get())), 30000);
        ColorEditActivity edit = (ColorEditActivity) created.stream().filter(a -> a instanceof ColorEditActivity).findFirst().orElse(null);
        assertEquals(edit, app.foreground());
        ColoringGLSurfaceView gl = edit.getBinding().glSurfaceView;
        assertTrue(gl.getRender().getReady().get());
        if (app.find(edit.getWindow().getDecorView(), "close_iv") != null) app.steps("click:close_iv;wait:500", false);
        // the palette's green (assets/colors.json) is picked
        RecyclerView colours = AppDriver.onMain(() -> find(edit.getBinding().layoutPalette, PaletteColorAdapter.class));
        // a finger's down and up at the second colour cell's centre selects that colour
        AppDriver.onMain(() -> {
            android.view.View cell = colours.findViewHolderForAdapterPosition(1).itemView;
            float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            colours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            return colours.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
        app.steps("wait:1000", false);
        assertEquals(((PaletteColorAdapter) colours.getAdapter()).getItem(1), ((PaletteColorAdapter) colours.getAdapter()).getSelectTexture());
        AppDriver.onMain(() -> app.find(colours.findViewHolderForAdapterPosition(3).itemView, "iv_color").performClick());
        app.steps("wait:500", false);
        tapLeft(app, gl);
        // the left area of color.png (red in the mask) is filled in green: one record; undo takes it back, redo again
        assertEquals(0xFFFF0000, (int) gl.getRender().getPickColorFlow().getValue());
        assertEquals(1, gl.getRender().getPaintStack().getDrawStack().size());
        assertEquals(0xFF43A047, gl.getRender().getPaintStack().getDrawStack().get(0).getDrawColor());
        assertTrue(gl.getRender().getPaintStateFlow().getValue().getHasRecord());
        app.steps("click:ivg_revoke;wait:1000", false);
        assertEquals(0, gl.getRender().getPaintStack().getDrawStack().size());
        app.steps("click:iv_forward;wait:1000", false);
        assertEquals(1, gl.getRender().getPaintStack().getDrawStack().size());
        app.steps("click:iv_back;wait:5000", true);
        ThemeRecordBean record = DrawRecordManager.getInstance().getDrawRecord("7001");
        assertEquals(1, record.getCanvasPreviewList().size());
        assertTrue(new File(record.getCanvasPreviewList().get(0).getPreviewPath()).isFile());
        assertTrue(edit.isFinishing());
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        // the home's list, rebound after the save, shows the picture's loaded cover (not blank, not the placeholder)
        KidsImageView cover = ((ThemeImageView) AppDriver.find(app.foreground().getWindow().getDecorView(), ThemeImageView.class)).imageView;
        assertTrue(cover.currentDrawable != null && cover.getImageView().getDrawable() == cover.currentDrawable);
        // the home going to the background schedules the continue-painting notification (NotifyPeriodicWorker); run as
        // WorkManager runs it when due, it posts the unfinished 7001 with its colorapp:// link
        Application ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        app.awayAndBack(() -> {
            WorkManagerImpl wm = WorkManagerImpl.getInstance(ctx);
            List<WorkInfo> works = wm.getWorkInfosForUniqueWork(NotifyPeriodicWorker.class.getName()).get();
            for (int i = 0; i < 50 && works.isEmpty(); i++) { Thread.sleep(100); works = wm.getWorkInfosForUniqueWork(NotifyPeriodicWorker.class.getName()).get(); }
            assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
            WorkerParameters params = new WorkerParameters(works.get(0).getId(), Data.EMPTY, works.get(0).getTags(),
                    new WorkerParameters.RuntimeExtras(), 0, wm.getConfiguration().getExecutor(), wm.getWorkTaskExecutor(),
                    wm.getConfiguration().getWorkerFactory(), null, null);
            ListenableWorker worker = wm.getConfiguration().getWorkerFactory()
                    .createWorkerWithDefaultFallback(ctx, NotifyPeriodicWorker.class.getName(), params);
            assertTrue(worker.startWork().get() instanceof ListenableWorker.Result.Success);
            Notification note = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            String link = URLDecoder.decode(shadowOf(note.contentIntent).getSavedIntent().getDataString(), "UTF-8");
            assertTrue(link, link.startsWith("colorapp://princess/openMain?") && link.contains("\"themeId\":\"7001\""));
            // the part's process still in the background when its exit task comes due (an hour on; run here at once)
            // ends (Process.killProcess, which Robolectric only records)
            KidsAppUtil.INSTANCE.getDelayExitTask().run();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }, 1000);
        // the home still open lists the saved 7001 in its my-paintings popup (the save's ThemeSaveEvent posts
        // ThemeDataChangedEvent, on which the presenter rebuilds the local list); its picture opens the paint screen again
        app.steps("click:btn_to_my_painting;wait:2000", true);
        RecyclerView mine = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_local");
        assertEquals("7001", ((ColorThemeAdapter) mine.getAdapter()).getItem(0).getThemeId());
        AppDriver.onMain(() -> app.find(mine.findViewHolderForAdapterPosition(0).itemView, "theme_img").performClick());
        app.steps("wait:1500", false);
        // its drawings: a new one, then the saved one, which is picked to go on painting
        RecyclerView draws = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "draw_list_rv");
        assertEquals(2, draws.getAdapter().getItemCount());
        // the saved one's menu shares its picture (PaintHelper.share, cacheDir/share) as a content URI of the app's
        // FileProvider; the chooser is only asked for (the system would show it), so its intent is taken, not started
        AppDriver.onMain(() -> app.find(draws.findViewHolderForAdapterPosition(1).itemView, "delete_img").performClick());
        app.steps("wait:1000", false);
        AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "menu_share").performClick());
        for (int i = 0; i < 100 && shadowOf(ctx).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Intent chooser = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser == null ? null : chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://" + PACKAGE + ".fileprovider/share/share.png", String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
        AppDriver.onMain(() -> app.find(draws.findViewHolderForAdapterPosition(1).itemView, "theme_img").performClick());
        app.steps("wait:6000", true);
        ColorEditActivity again = (ColorEditActivity) app.foreground();
        if (app.find(again.getWindow().getDecorView(), "close_iv") != null) app.steps("click:close_iv;wait:500", false);
        tapLeft(app, again.getBinding().glSurfaceView);
        // done: the sticker screen opens with the painting; its done button shows the completion popup
        app.steps("wait:2000;click:iv_save;wait:5000", true);
        assertEquals(ColorStickerEditActivity.class, app.foreground().getClass());
        // the sticker panel's frame (the stand-in's Frame route): a tap downloads its pictures, the next puts it on
        RecyclerView panel = AppDriver.onMain(() -> find(app.foreground().getWindow().getDecorView(), a -> holds(a, PhotoFrameItem.class)));
        List<StickerItem> items = ((StickerAdapter) panel.getAdapter()).getItems();
        int frame = 0;
        while (!(items.get(frame).getISticker() instanceof PhotoFrameItem) || !"frame_1".equals(((PhotoFrameItem) items.get(frame).getISticker()).getName())) frame++;
        for (int i = 0, at = frame; i < 2; i++) {
            AppDriver.onMain(() -> panel.findViewHolderForAdapterPosition(at).itemView.performClick());
            app.steps("wait:3000", false);
        }
        // a sticker of assets/stickers.json (its picture in the host's princess pack): its tab shows its page, a tap puts it on the picture
        RecyclerView tabs = AppDriver.onMain(() -> find(app.foreground().getWindow().getDecorView(), StickerClassifyAdapter.class));
        int tab = 0;
        while (!"decorate".equals(((StickerClassifyAdapter) tabs.getAdapter()).getItem(tab).getName())) tab++;
        int decorate = tab;
        AppDriver.onMain(() -> { tabs.scrollToPosition(decorate); return null; });
        app.steps("wait:500", false);
        AppDriver.onMain(() -> app.find(tabs.findViewHolderForAdapterPosition(decorate).itemView, "classify_iv").performClick());
        app.steps("wait:1000", false);
        assertEquals(tab, ((ViewPager2) app.find(app.foreground().getWindow().getDecorView(), "palette_vp")).getCurrentItem());
        RecyclerView stickers = AppDriver.onMain(() -> find(app.foreground().getWindow().getDecorView(), a -> holds(a, StickerBean.class)));
        AppDriver.onMain(() -> stickers.findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:2000", false);
        assertEquals(1, ((DiyLayout) app.find(app.foreground().getWindow().getDecorView(), "diy_theme_layout")).stickerCount());
        app.steps("click:iv_save;wait:3000", true);
        assertTrue(app.find(app.foreground().getWindow().getDecorView(), "particle_view") != null);
        // the popup shows the painting inside the frame
        assertTrue(app.find(app.foreground().getWindow().getDecorView(), "iv_content_view") != null);
        // a finger's tap on its save button (on the landscape screen, beside the picture) puts the picture in the album (MediaStore)
        app.tapCentre("iv_right").steps("wait:2000", true);
        assertTrue(shadowOf(ctx.getContentResolver()).getInsertStatements().stream()
                .anyMatch(i -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(i.getUri())));
    }

    static RecyclerView find(android.view.View view, Class<?> adapter) {
        return find(view, adapter::isInstance);
    }

    /** A sticker panel page (StickerAdapter) with an item of the given kind. */
    static boolean holds(Object adapter, Class<?> kind) {
        return adapter instanceof StickerAdapter && ((StickerAdapter) adapter).getItems().stream().anyMatch(i -> kind.isInstance(i.getISticker()));
    }

    static RecyclerView find(android.view.View view, java.util.function.Predicate<Object> adapter) {
        if (view instanceof RecyclerView && adapter.test(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    private static void tapLeft(AppDriver app, ColoringGLSurfaceView gl) throws Exception {
        AppDriver.onMain(() -> {
            long t = SystemClock.uptimeMillis();
            float x = gl.getWidth() * 0.3f, y = gl.getHeight() * 0.5f;
            gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return null;
        });
        app.steps("wait:1000", false);
    }
}
