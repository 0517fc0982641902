package com.ralbetec.jalnoren.color.ui.activity.diy;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.jalnoren.color.app.AppGlobal;
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager;
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor;
import com.ralbetec.jalnoren.color.helper.ThemePathHelper;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintItem;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintsAdapter;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintsAdapter;
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerViewHolder;
import com.ralbetec.jalnoren.color.ui.activity.diy.fragment.MyStickerPaintFragment;
import com.ralbetec.jalnoren.color.ui.activity.edit.EditPageOpenParam;
import com.ralbetec.jalnoren.color.ui.activity.edit.StickerPaintEditActivity;
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivityTest;
import com.ralbetec.jalnoren.color.ui.view.DiyDownloadStateView;
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;
import com.ralbetec.jalnoren.color.util.route.GraftRouteTable;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DIY sticker paintings (opened by the colour home's DIY tab's sticker entry, in :graft_main): the page asks the
 * colour server for the "Sticker" route (PageCenter/PageData) and lists its sticker template 5001. A tap downloads the
 * template's zip and unpacks it where the sticker paint page reads it; the next tap opens that page
 * (StickerPaintEditActivity), which loads the template, and its done button saves the sticker painting and shows the
 * sticker completion popup. Back on the DIY tab, the saved work shows the tab's my-works button, which lists it.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StickerPaintsActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** The page's top spacer takes the window's top inset (its WindowInsetsListener call reached no body). */
    public static void assertTheSpacerTakesTheTopInset(AppDriver app) throws Exception {
        FragmentActivity page = (FragmentActivity) app.foreground();
        AppDriver.onMain(() -> { WindowInsetsOwner.Companion.getOwner(page).getInsetsLiveData().setValue(Insets.of(0, 37, 0, 0)); return null; });
        assertEquals(37, page.findViewById(R.id.spacer).getLayoutParams().height);
    }

    private static int topMargin(Activity page, int id) {
        return ((android.view.ViewGroup.MarginLayoutParams) page.findViewById(id).getLayoutParams()).topMargin;
    }

    @Test public void aListedTemplateDownloadsOpensInTheStickerPaintPageAndIsSaved() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        RecyclerView diy = ModelDressUpActivityTest.diyList(app);
        Activity home = app.foreground();
        assertNull(app.find(home.getWindow().getDecorView(), "btn_to_my_dress_up"));
        AppDriver.onMain(() -> diy.findViewHolderForAdapterPosition(1).itemView.performClick());
        app.steps("wait:5000", true);
        assertEquals(StickerPaintsActivity.class, app.foreground().getClass());
        assertTheSpacerTakesTheTopInset(app);
        RecyclerView list = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_local");
        assertEquals("5001", ((DiyStickerPaintsAdapter) list.getAdapter()).getItems().get(0).getPaintId());
        // the host's reward result (graft/rewardResult) for the template the subscribe popup asked about (PluginGraftSubscribe
        // keeps the product and the id pending) unlocks it (DiyStickerEventConsumer 1, which reached no body)
        AppGlobal.setValue(AppGlobal.Keys.INSTANCE.getDefaultText(), "princess_accessorydesign");
        AppGlobal.setValue(AppGlobal.Keys.INSTANCE.getDefaultString(), "5001");
        AppDriver.onMain(() -> GraftRouteTable.INSTANCE.rewardResult(new BBRouteRequest(0, "graft", "rewardResult", "{\"data\":true}")));
        app.steps("wait:500", false);
        assertTrue(UnlockHelper.isUnlock("princess_accessorydesign", "5001", "3"));
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:3000", false); // the page takes a second tap on an item only 3 s after the first
        app.until(() -> ThemePathHelper.isPathValid(ThemePathHelper.getStickerResPath("5001")), 30000); // downloaded and unpacked
        assertTrue(ThemePathHelper.isPathValid(ThemePathHelper.getStickerResPath("5001")));
        // a network change (NET_WIFI, DiyStickerEventConsumer 0) shows the template's download state again: done, no overlay
        DiyDownloadStateView state = AppDriver.onMain(() -> ((DiyStickerViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().downloadState);
        AppDriver.onMain(() -> { state.setState(DiyDownloadStateView.State.Waiting.INSTANCE); KidsRxBus.post(KidsEvent.NET_WIFI, true); return null; });
        app.steps("wait:500", false);
        assertEquals(View.GONE, state.getBinding().viewTrans.getVisibility());
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:5000", true);
        assertEquals(StickerPaintEditActivity.class, app.foreground().getClass());
        // its saved state gives a recreated page the same template (onCreate parses it with EditPageOpenParam.parse)
        StickerPaintEditActivity edit = (StickerPaintEditActivity) app.foreground();
        // the toolbar and the paint mode switch move down by half the window's top inset (WindowInsetsListener 0, 11)
        int[] margins = AppDriver.onMain(() -> new int[]{ topMargin(edit, R.id.top_layout), topMargin(edit, R.id.paint_mode_switch) });
        AppDriver.onMain(() -> { WindowInsetsOwner.Companion.getOwner(edit).getInsetsLiveData().setValue(Insets.of(0, 40, 0, 0)); return null; });
        assertEquals(margins[0] + 20, topMargin(edit, R.id.top_layout));
        assertEquals(margins[1] + 20, topMargin(edit, R.id.paint_mode_switch));
        Bundle saved = AppDriver.onMain(() -> { Bundle b = new Bundle();
            ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(edit, b); return b; });
        assertEquals("5001", EditPageOpenParam.CREATOR.parse(edit.getIntent(), saved).getThemeId());
        // the same fill twice (the paint stack posts DRAW_SAME_COLOR) shows the undo tip once
        for (int i = 0; i < 2; i++) {
            AppDriver.onMain(() -> { View gl = edit.getPaintSurfaceView(); long t = SystemClock.uptimeMillis();
                float x = gl.getWidth() * 0.5f, y = gl.getHeight() * 0.5f;
                gl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                gl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0)); return null; });
            app.steps("wait:1000", false);
        }
        assertTrue(SpKeyColor.Companion.isGuidePaintRevokeShowed());
        assertEquals(View.VISIBLE, (int) AppDriver.onMain(() -> edit.getTvMsgBubble().getVisibility()));
        app.steps("click:back_button;wait:4000", true);
        assertNotNull(DrawRecordManager.getInstance().getStickerDrawRecord("5001"));
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "particle_view"));
        // the popup's save closes the paint page and the list's close returns to the DIY tab, which the system resumes
        // (the driver leaves a page under another resumed); its my-works button now shows (DrawRecordManager.diyPaintsState)
        // and opens DiyMyPaintsActivity, whose sticker tab lists the work
        app.steps("click:iv_home_main;wait:2000;click:fl_close;wait:1000", true);
        assertEquals(home, app.foreground());
        AppDriver.onMain(() -> {
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
            ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                    ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "resume"));
            return null;
        });
        app.steps("wait:2000;click:btn_to_my_dress_up;wait:3000;click:ll_tab_sticker;wait:2000", true);
        assertEquals(DiyMyPaintsActivity.class, app.foreground().getClass());
        assertTheSpacerTakesTheTopInset(app);
        List<DiyStickerMyPaintItem> works = AppDriver.onMain(() -> {
            for (Fragment f : ((FragmentActivity) app.foreground()).getSupportFragmentManager().getFragments())
                if (f instanceof MyStickerPaintFragment) return ((DiyStickerMyPaintsAdapter) ((RecyclerView) f.requireView()).getAdapter()).getItems();
            return null;
        });
        assertEquals("5001", works.get(0).getPaintId());
    }
}
