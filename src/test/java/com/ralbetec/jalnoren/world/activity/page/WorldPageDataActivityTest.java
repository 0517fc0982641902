package com.ralbetec.jalnoren.world.activity.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.base.widgets.StrokeTextView;
import com.ralbetec.jalnoren.world.activity.index.WorldIndexActivity;
import com.ralbetec.jalnoren.world.view.BaseItemView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Route items on the home ("action=pagedata&pageid=1", with "&pageType=4" for the index) open the routed page, titled with the page's name, and the world index with the page's items from the server. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldPageDataActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeRouteItemsOpenPageDataAndIndexWithTheirItems() throws Exception {
        AppDriver app = new AppDriver().start().home();
        app.steps("click:Close;wait:500;swipe:rv@310,200,10,200;wait:500", false); // the world row on screen
        tapRouteItem(app, 1);
        app.steps("wait:3000", false);
        assertEquals(WorldPageDataActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
        assertEquals("Home", ((TextView) app.find(app.foreground().getWindow().getDecorView(), "title_tv")).getText().toString());
        app.steps("back;wait:1000", false);
        tapRouteItem(app, -1);
        app.steps("wait:3000", false);
        assertEquals(WorldIndexActivity.class, app.foreground().getClass());
        assertNotNull(app.find(app.foreground().getWindow().getDecorView(), "Puzzle"));
    }

    /** The index's stroke title keeps a fake-bold text's outline fake-bold, so the outline lines up with the text. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // paint flags kept as on a device
    public void aFakeBoldStrokeTitleDrawsABoldOutline() throws Exception {
        StrokeTextView title = AppDriver.onMain(() -> {
            StrokeTextView v = new StrokeTextView(RuntimeEnvironment.getApplication());
            v.getPaint().setFakeBoldText(true);
            v.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
            return v;
        });
        assertTrue(title.strokeView.getPaint().isFakeBoldText());
    }

    /** The index opened on a later tab (the "tabIndex" extra, as a route with tabIndex sends it) and closed at once with its back button, before its page data has come, closes without a crash and home is on top again. */
    @Test public void indexOpenedOnLaterTabClosesBeforeItsDataLoads() throws Exception {
        AppDriver app = new AppDriver().start().home();
        Activity home = app.foreground();
        app.launch(new Intent(home, WorldIndexActivity.class).putExtra("pageID", "2").putExtra("tabIndex", 2));
        assertEquals(WorldIndexActivity.class, app.foreground().getClass());
        Activity index = app.foreground();
        AppDriver.onMain(() -> ((View) index.findViewById(com.ralbetec.jalnoren.plugin.world.R.id.back_iv)).performClick()); // the page's own back button
        app.steps("wait:500", false);
        assertEquals(home, app.foreground());
    }

    /** Taps a route item (icon_iv) of the home's world row: the n-th, or the last after scrolling the home back from its end to the world row (n < 0), as a child's swipe would. */
    private static void tapRouteItem(AppDriver app, int n) throws Exception {
        List<View> items = new ArrayList<>();
        for (int back = 1; n < 0 && items.isEmpty(); back++) {
            int b = back;
            AppDriver.onMain(() -> {
                RecyclerView rv = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv");
                rv.scrollToPosition(rv.getAdapter().getItemCount() - b);
                return null;
            });
            app.steps("wait:500", false);
            AppDriver.onMain(() -> { collect(app.foreground().getWindow().getDecorView(), items); return null; });
        }
        AppDriver.onMain(() -> {
            items.clear();
            collect(app.foreground().getWindow().getDecorView(), items);
            return items.get(n < 0 ? items.size() - 1 : n).performClick();
        });
        app.steps("wait:100", false);
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof BaseItemView && v.getVisibility() == View.VISIBLE && v.findViewById(com.ralbetec.jalnoren.plugin.world.R.id.icon_iv) != null) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
