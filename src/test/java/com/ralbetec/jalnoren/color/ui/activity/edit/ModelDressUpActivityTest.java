package com.ralbetec.jalnoren.color.ui.activity.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.graphics.Insets;
import com.jalnoren.color.app.AppGlobal;
import com.jalnoren.color.base.activity.owner.WindowInsetsOwner;
import com.jalnoren.plugin.color.R;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainDiyFragment;
import com.ralbetec.jalnoren.color.util.helper.UnlockHelper;
import com.ralbetec.jalnoren.color.util.route.GraftRouteTable;
import com.ralbetec.jalnoren.color.ui.view.navigation.NavigationBarEnum;
import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.ralbetec.android.util.process.EmptyActivityLifecycleCallbacks;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Dress up a model (ModelDressUpActivity, :graft_main). Opened as the DIY tab opens it, from the main app where no
 * princess pack (model/model001/model.json) is at hand, the page shows its loading screen and then closes itself
 * instead of dressing a model it cannot read.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ModelDressUpActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void dressUpWithoutTheModelPackageClosesAfterLoading() throws Exception {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new EmptyActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
        });
        AppDriver app = new AppDriver().start().steps(
                "wait:8000;intent:activity:com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpActivity;wait:3000", true);
        Activity page = created.stream().filter(a -> a instanceof ModelDressUpActivity).findFirst().orElse(null);
        assertTrue(page != null);
        assertTrue(page.isFinishing() || page.isDestroyed());
        assertNotEquals(ModelDressUpActivity.class, app.foreground().getClass());
    }

    /**
     * From the colour home (graft host, :graft_main) the DIY tab's model entry opens the dress-up with the host's princess pack
     * (the stand-in's data/zip/princess: model/model001, part hair_1) and the classes the home fetched
     * (ModelConfigObserver: PageData?routeCode=model001); the hair part put on and saved opens ModelPaintActivity on
     * the saved record.
     */
    @Test public void theModelDressedAndSavedOpensItsPaintScreen() throws Exception {
        AppDriver.princessPack();
        String process = BBHelper.getProcessName();
        BBHelper.setProcessName(RuntimeEnvironment.getApplication().getPackageName() + ":graft_main");
        try {
            dressAndSave();
        } finally {
            BBHelper.setProcessName(process);
        }
    }

    /** The colour home's DIY tab (its bar hidden in graft mode, tapped as on the princess app): the model and sticker entries. */
    public static RecyclerView diyList(AppDriver app) throws Exception {
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(NavigationBarEnum.Diy.ordinal()).performClick());
        app.steps("wait:2000", false);
        RecyclerView list = AppDriver.onMain(() -> {
            for (Fragment f : ((FragmentActivity) app.foreground()).getSupportFragmentManager().getFragments())
                if (f instanceof ColorMainDiyFragment) return (RecyclerView) f.requireView().findViewById(R.id.rv_list);
            return null;
        });
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    private void dressAndSave() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        RecyclerView diy = diyList(app);
        AppDriver.onMain(() -> diy.findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:4000", true);
        assertEquals(ModelDressUpActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        DressUpCompLayout palette = (DressUpCompLayout) app.find(decor, "layout_palette");
        assertEquals("hair", palette.getClassifyList().get(0).getId());
        // the host's reward result (graft/rewardResult) for the part the subscribe popup asked about (PluginGraftSubscribe
        // keeps the product and the part's classify pending) unlocks that part (AdEventHandler, which reached no owner)
        String part = palette.getClassifyList().get(0).getItems().get(0).getItem().classify;
        AppGlobal.setValue(AppGlobal.Keys.INSTANCE.getDefaultText(), "princess_stylestudio");
        AppGlobal.setValue(AppGlobal.Keys.INSTANCE.getDefaultString(), part);
        AppDriver.onMain(() -> GraftRouteTable.INSTANCE.rewardResult(new BBRouteRequest(0, "graft", "rewardResult", "{\"data\":true}")));
        app.steps("wait:500", false);
        assertTrue(UnlockHelper.isUnlock("princess_stylestudio", part));
        AppDriver.onMain(() -> ((View) app.find(palette, "image").getParent()).performClick());
        app.steps("wait:3000;click:iv_save;wait:5000", true);
        Activity paint = app.foreground();
        assertEquals(ModelPaintActivity.class, paint.getClass());
        // its toolbar sits below the window's top inset (WindowInsetsListener 9)
        AppDriver.onMain(() -> { WindowInsetsOwner.Companion.getOwner((FragmentActivity) paint).getInsetsLiveData().setValue(Insets.of(0, 37, 0, 0)); return null; });
        assertEquals(37, ((ViewGroup.MarginLayoutParams) paint.findViewById(R.id.toolbar_layout).getLayoutParams()).topMargin);
        // its palette's colours; back with nothing painted (on the test host the part's mask is a blank GL read-back, so
        // no tap fills) saves nothing and opens the dress-up of the same model again
        assertNotNull(app.find(app.find(paint.getWindow().getDecorView(), "palette_layout"), "iv_color"));
        if (app.find(paint.getWindow().getDecorView(), "close_iv") != null) app.steps("click:close_iv;wait:500", false);
        app.steps("click:back_image;wait:4000", true);
        assertEquals(ModelDressUpActivity.class, app.foreground().getClass());
        assertTrue(paint.isFinishing());
        // leaving the paint stage is reported (ActivityPopupRunnable 10: stage 1, the model page)
        app.until(() -> SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream().anyMatch(e -> "PaintDrawExit".equals(e.getEventCode())), 10000);
        assertTrue(SharjahDBManager.getInstance().queryUserBehaviorEntryList().stream().anyMatch(e -> "PaintDrawExit".equals(e.getEventCode())
                && "1".equals(e.getParams().get("stage")) && "模特".equals(e.getParams().get("function"))));
    }
}
