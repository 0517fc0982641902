package com.ralbetec.jalnoren.color.ui.activity.personal;

import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.color.managers.UserManager;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum;
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarAdapter;
import com.ralbetec.jalnoren.color.ui.activity.personal.adapter.AvatarWidgetAdapter;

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
import static org.junit.Assert.assertTrue;

/**
 * The dress-up mall, opened by the avatar on the colour home's settings tab (":graft_main"; the tab bar is hidden
 * in graft mode, so the test taps the tab as on the princess app): the avatar tab lists the avatars; picking one and tapping the button sends it to the colour
 * server (stand-in: BabyColour/User/SetInfo, which answers avatar 1003) and the answered avatar is kept.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DressUpMallActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void pickedAvatarIsAppliedThroughTheServer() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        ViewGroup tabs = app.foreground().findViewById(R.id.bottom_navigation_bar_layout);
        AppDriver.onMain(() -> tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        app.steps("wait:2000;click:avatar_view;wait:3000", true);
        DressUpMallActivity mall = (DressUpMallActivity) app.foreground();
        RecyclerView list = (RecyclerView) app.find(mall.getWindow().getDecorView(), "rv_list");
        AvatarAdapter adapter = (AvatarAdapter) list.getAdapter();
        int index = adapter.getItems().indexOf(AvatarDataEnum.A_1003);
        assertTrue(adapter.getItemCount() > 1 && index >= 0);
        AppDriver.onMain(() -> {
            list.scrollToPosition(index);
            return null;
        });
        app.steps("wait:500", false);
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(index).itemView.performClick());
        app.steps("wait:1000", false);
        DressUpMallViewModel model = new ViewModelProvider(mall).get(DressUpMallViewModel.class);
        assertEquals(AvatarDataEnum.A_1003, model.getSelectAvatarStateFlow().getValue().getAvatarDataEnum());
        app.steps("click:tv_action;wait:3000", true);
        assertEquals(1003, UserManager.getAvatar());
        // the pendant tab, empty until asked, lists the server's pendants after its retry button
        // (stand-in PageCenter/PageData?routeCode=Pendant: 9001, 9002)
        app.steps("click:v_tab_widget;wait:1000;click:iv_action;wait:3000", true);
        RecyclerView widgets = AppDriver.onMain(() -> findWidgetList(mall.getWindow().getDecorView()));
        assertEquals(2, widgets.getAdapter().getItemCount());
    }

    private static RecyclerView findWidgetList(android.view.View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AvatarWidgetAdapter) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findWidgetList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
