package com.ralbetec.jalnoren.color.ui.activity.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivityTest;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchListUIState;
import com.ralbetec.jalnoren.color.ui.view.flow.JDFoldLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

    /** The list's holder view, shown for a search that found nobody, offers its retry button when a later search fails. */
    @Test public void aFailedSearchAfterAnEmptyOneOffersRetry() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        app.steps("click:iv_search;wait:2000;type:et_input=Painter;click:iv_search;wait:3000", false);
        SearchViewModel search = new ViewModelProvider((SearchActivity) app.foreground(), new SearchViewModel.Factory()).get(SearchViewModel.class);
        AppDriver.onMain(() -> { search.getSearchFlow().setValue(SearchListUIState.Empty.INSTANCE); return null; });
        app.steps("wait:500", false);
        AppDriver.onMain(() -> { search.getSearchFlow().setValue(new SearchListUIState.Error("No network")); return null; });
        app.steps("wait:500", false);
        RecyclerView list = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv_search");
        View retry = app.find(list, "iv_action");
        assertNotNull(retry);
        // its tap searches the last name again, which finds the user
        AppDriver.onMain(retry::performClick);
        app.steps("wait:3000", false);
        assertNotNull(app.find(list, "Painter"));
    }

    /** Back closes the search page without a crash (its onDestroy removes its fragments once the page has stopped). */
    @Test public void backClosesTheSearch() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        app.steps("click:iv_search;wait:2000", false);
        SearchActivity search = (SearchActivity) app.foreground();
        app.steps("back;wait:1000", false);
        assertTrue(search.isDestroyed());
        assertNotEquals(SearchActivity.class, app.foreground().getClass());
    }

    /** Eleven searches make a history longer than one line (ten kept): its chips are laid out within the screen; the
     *  unfold button folds it to fewer, with the fold button at the end of the shown line, and that one shows all ten. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measures as on a device (StartApp's mode)
    public void aLongHistoryFoldsAndUnfolds() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        app.steps("click:iv_search;wait:2000", false);
        for (String name : "Anna,Bella,Cora,Dora,Emma,Fay,Gina,Hana,Ida,Jane,Kate".split(",")) {
            app.steps("type:et_input=" + name + ";wait:900;click:iv_search;wait:1500;click:iv_clean;wait:1500", false);
        }
        JDFoldLayout history = (JDFoldLayout) AppDriver.find(app.foreground().getWindow().getDecorView(), JDFoldLayout.class);
        assertEquals(10, laidOutEntries(history));
        AppDriver.onMain(history.unfoldButton::performClick);
        app.steps("wait:1000", false);
        int shown = laidOutEntries(history);
        assertTrue(shown + " entries", shown > 0 && shown < 10);
        assertEquals(history.foldButton, history.getChildAt(shown));
        assertTrue(history.foldButton.getWidth() > 0);
        AppDriver.onMain(history.foldButton::performClick);
        app.steps("wait:1000", false);
        assertEquals(10, laidOutEntries(history));
    }

    private static int laidOutEntries(JDFoldLayout history) throws Exception {
        return AppDriver.onMain(() -> {
            View screen = history.getRootView();
            int count = 0;
            int[] at = new int[2];
            for (int i = 0; i < history.getChildCount(); i++) {
                View chip = history.getChildAt(i);
                chip.getLocationInWindow(at);
                if (chip.getTag() != null && chip.getWidth() > 0 && at[0] + chip.getWidth() <= screen.getWidth()
                        && at[1] + chip.getHeight() <= screen.getHeight()) count++;
            }
            return count;
        });
    }
}
