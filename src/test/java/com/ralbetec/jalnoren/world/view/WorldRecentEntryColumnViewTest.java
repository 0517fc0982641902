package com.ralbetec.jalnoren.world.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.world.activity.WorldRecentlyActivity;
import com.ralbetec.jalnoren.world.adapter.WorldMainAdapter;
import com.ralbetec.jalnoren.world.pojo.WorldMainItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;

/**
 * The recent-entry column belongs to the other version's home (MainView.kt, not built), so the running home never
 * creates it: here it is put on the running home with that home's first column data, shows the classify's
 * title and the recent icon, and the icon's tap opens the recently-played page.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WorldRecentEntryColumnViewTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void columnShowsRecentIconThatOpensRecentlyPlayed() throws Exception {
        AppDriver app = new AppDriver().start().steps("wait:8000", false);
        Activity home = app.foreground();
        String title = AppDriver.onMain(() -> {
            RecyclerView rv = (RecyclerView) app.find(home.getWindow().getDecorView(), "rv");
            WorldMainItem item = null;
            for (WorldMainItem it : ((WorldMainAdapter) rv.getAdapter()).getData()) {
                if (item == null && it.getColumnItem() != null) item = it;
            }
            WorldRecentEntryColumnView column = new WorldRecentEntryColumnView(home);
            column.setData(item.getTagInfo(), item.getColumnItem(), 1, 1, 1, 0);
            ((ViewGroup) home.findViewById(android.R.id.content)).addView(column);
            return item.getTagInfo().getClassifyName();
        });
        app.steps("wait:500", false);
        View decor = home.getWindow().getDecorView();
        assertEquals(View.VISIBLE, app.find(decor, "recent_iv").getVisibility());
        assertEquals(title, ((TextView) app.find(decor, "tag_title")).getText().toString());
        app.steps("click:recent_iv;wait:2000", false);
        assertEquals(WorldRecentlyActivity.class, app.foreground().getClass());
    }
}
