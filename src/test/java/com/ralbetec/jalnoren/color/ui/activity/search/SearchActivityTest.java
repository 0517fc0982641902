package com.ralbetec.jalnoren.color.ui.activity.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivityTest;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;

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
import static org.junit.Assert.assertNotNull;

/**
 * User search: the colour home's community tab (":graft_main") search button opens SearchActivity;
 * a typed name is sent to the colour server (stand-in BabyColour/User/Search) and the found user is listed, by the search
 * button or the keyboard's search action.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SearchActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aTypedNameListsTheFoundUser() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        app.steps("click:iv_search;wait:2000", true);
        assertEquals(SearchActivity.class, app.foreground().getClass());
        StickerPaintsActivityTest.assertTheSpacerTakesTheTopInset(app);
        app.steps("type:et_input=Painter;click:iv_search;wait:3000", true);
        assertEquals(SearchActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        RecyclerView found = (RecyclerView) app.find(decor, "rv_search");
        assertNotNull(found);
        assertEquals(1, found.getAdapter().getItemCount());
        assertNotNull(app.find(found, "Painter"));
    }

    /** The keyboard's search action (EditorActionListener, which reached no owner) searches as the button does. */
    @Test public void theKeyboardsSearchActionSearchesToo() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        app.steps("click:iv_search;wait:2000;type:et_input=Painter", true);
        EditText input = (EditText) app.find(app.foreground().getWindow().getDecorView(), "et_input");
        AppDriver.onMain(() -> { input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); return null; });
        app.steps("wait:3000", false);
        RecyclerView found = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_search");
        assertNotNull(found);
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
