package com.jalnoren.plugin.course.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.jalnoren.plugin.course.model.CourseGroup;
import com.jalnoren.plugin.course.model.CourseMainViewModel;
import com.jalnoren.plugin.course.view.CourseNoNetTipsView;
import com.jalnoren.plugin.course.view.CourseProgressPhaseView;
import com.ralbetec.jalnoren.world.util.WorldUtil;
import com.ralbetec.jalnoren.world.view.WorldCourseClassifyItemView;

import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The home's course tile (the stand-in's CoursePackageInfo area) opens the course page through /Plugin_Course/Course; the page lists the games the server gives for that course. */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CourseMainActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeCourseTileOpensTheCourseWithItsGames() throws Exception {
        AppDriver app = new AppDriver().start().home();
        AppDriver.onMain(() -> {
            RecyclerView rv = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "rv");
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); // the course column is the home's last
            return null;
        });
        app.steps("wait:1000", false);
        AppDriver.onMain(() -> app.find(AppDriver.find(app.foreground().getWindow().getDecorView(), WorldCourseClassifyItemView.class), "icon")
                .performClick()); // the course column's own tile (the theme column's tile is an "icon" too)
        app.steps("wait:3000", false);
        assertEquals(CourseMainActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        assertNotNull(app.find(decor, "Puzzle"));

        // the list shown keeps its rows while the course's data arrives again (one course page a run: checked here)
        CourseMainActivity page = (CourseMainActivity) app.foreground();
        CourseMainViewModel model = AppDriver.onMain(() -> new ViewModelProvider(page.getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(page.getApplication())).get(CourseMainViewModel.class));
        List<CourseGroup> shown = AppDriver.onMain(() -> model.groups.getValue());
        CourseGroup first = shown.get(0);
        AppDriver.onMain(() -> { model.loadCourse(model.lastKeyword); return null; });
        app.until(() -> AppDriver.onMain(() -> model.groups.getValue()) != shown, 10000);
        assertSame(first, shown.get(0));

        // back from a game, the page shown (the one page of this short course, index 0) is told to refresh
        app.awayAndBack(() -> WorldUtil.setGameStarted(true), 1000);
        Fragment pageShown = AppDriver.onMain(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseMainFragment && f.isResumed()).findFirst().orElse(null));
        assertTrue(pageShown.requireArguments().containsKey(CourseMainFragment.refreshKey));
    }

    /** The empty-course tip shows its text also after a no-network tip hid the line (no hint line in English). */
    @Test public void noDataTipShowsItsTextAfterANoNetTip() throws Exception {
        View desc = AppDriver.onMain(() -> {
            CourseNoNetTipsView tips = new CourseNoNetTipsView(RuntimeEnvironment.getApplication());
            tips.showNoNetTips();
            tips.showNoData();
            return tips.findViewById(com.jalnoren.plugin.course.R.id.desc);
        });
        assertEquals(View.VISIBLE, desc.getVisibility());
    }

    /** A second load asked for while the course is loading leaves the page loading: no failure shows mid-load. */
    @Test public void aSecondLoadWhileLoadingKeepsThePageLoading() throws Exception {
        CourseMainViewModel viewModel = AppDriver.onMain(() -> {
            CourseMainViewModel model = new CourseMainViewModel(RuntimeEnvironment.getApplication());
            model.setStateLoading();
            model.loadCourseData("course", 0, 0);
            return model;
        });
        assertEquals(Integer.valueOf(CourseMainViewModel.STATE_LOADING), AppDriver.onMain(() -> viewModel.loadState.getValue()));
    }

    /** A course card's stage bar given its stages before its first layout (as a card is bound) draws its pill and bar over the whole bar. */
    @Test public void stageBarSetBeforeLayoutFillsTheBar() throws Exception {
        View overlay = AppDriver.onMain(() -> {
            CourseProgressPhaseView bar = new CourseProgressPhaseView(RuntimeEnvironment.getApplication());
            bar.setMaxProgress(3);
            bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
            bar.layout(0, 0, 300, 48);
            return bar.getChildAt(0);
        });
        assertEquals(300, overlay.getWidth());
        assertEquals(48, overlay.getHeight());
    }
}
