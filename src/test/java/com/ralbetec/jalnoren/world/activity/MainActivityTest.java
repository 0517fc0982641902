package com.ralbetec.jalnoren.world.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.bean.ClassifyTagInfo;
import com.jalnoren.gamecore.bean.GameAndVideoBean;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.world.WorldDevice;
import com.ralbetec.jalnoren.world.main.LiteMain;
import com.ralbetec.jalnoren.world.main.MainDataManager;
import com.ralbetec.jalnoren.world.pojo.WorldClassifyColumnItem;
import com.ralbetec.jalnoren.world.pojo.WorldViewItem;
import com.ralbetec.jalnoren.world.view.main.MainView;
import com.ralbetec.jalnoren.world.view.main.MainVipMenu;
import com.ralbetec.jalnoren.world.view.popup.AppExitPopup;
import com.ralbetec.jalnoren.world.view.popup.NoNetPopup;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's home: started by its intent it shows its tab bar, column list and menus (LiteMain's MainView;
 * the VIP menu's queued icon load gives it the non-member's icon; the settings menu asks the parental gate and the VIP menu opens the subscribe page);
 * when the world data is refreshed (the world plug-in's refreshAllData), the list shows the home's columns; leaving
 * it (home key) pauses it without a fault. Back shows the exit popup (the config's quitRemainConfig game) once; with it
 * closed, a second back within 1.5 s ends the page. Opened with the network gone (the system's broadcast reaches the
 * world's net state through KidsNetReceiver), it shows the no-network popup over itself; the state hears the network's
 * return and the popup closes. The running home, resumed once a world page took a new screen size, is recreated
 * (ScreenSizeManager, adaptation mode 2); at the start's size it stays.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MainActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void startedByItsIntentShowsTheHomeAndItsColumns() throws Exception {
        AppDriver app = new AppDriver().start().home()
                .steps("intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:1000", false);
        Activity home = app.foreground();
        assertEquals(MainActivity.class, home.getClass());
        View decor = home.getWindow().getDecorView();
        for (String id : new String[]{"tab_view", "rv", "setting_iv", "bgm_iv"}) {
            assertNotNull(id, app.find(decor, id));
        }
        // the VIP menu's queued icon load (the idle queue, then the config's icons) shows a non-member's icon
        ImageView vip = ((MainVipMenu) decor.findViewById(R.id.view_vip)).getImageView(); // hidden while remove-ads shows
        assertEquals(R.drawable.world_ic_home_vip_not, shadowOf(AppDriver.onMain(vip::getDrawable)).getCreatedFromResId());
        AppDriver.onMain(() -> { MainDataManager.getInstance().refreshData(); return null; });
        RecyclerView rv = (RecyclerView) app.find(decor, "rv");
        app.until(() -> AppDriver.onMain(() -> rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 1), 10000);
        int columns = AppDriver.onMain(() -> rv.getAdapter().getItemCount());
        assertTrue("columns " + columns, columns > 1);
        // the list draws its columns in reverse order (the first laid out on top), as the running home's list does
        int[] order = AppDriver.onMain(() -> new int[]{rv.getChildCount(), rv.getChildDrawingOrder(0)});
        assertTrue(order[0] > 1);
        assertEquals(order[0] - 1, order[1]);
        // a tap on a tab moves the list to its category (the stand-in has no category areas: two tabs are added as
        // its empty category areas would give them)
        AppDriver.onMain(() -> {
            for (int start : new int[]{0, columns - 2}) {
                ClassifyTagInfo tab = new ClassifyTagInfo();
                tab.startIndex = start;
                tab.styleFieldDataBean = new WorldStyleFieldDataBean();
                tab.setClassifyName("Tab " + start);
                MainDataManager.getInstance().tabInfos.add(tab);
            }
            ((MainView) AppDriver.find(decor, MainView.class)).reloadAllData();
            return null;
        });
        app.steps("wait:500", false);
        RecyclerView tabs = (RecyclerView) app.find(decor, "tab_view");
        BaseQuickAdapter<?, ?> tabAdapter = (BaseQuickAdapter<?, ?>) tabs.getAdapter(); // its icons have no pictures: no size
        AppDriver.onMain(() -> { tabAdapter.getOnItemClickListener().onItemClick(tabAdapter, tabs, 1); return null; });
        app.steps("wait:500", false);
        assertTrue(AppDriver.onMain(() -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition()) > 0);
        AppDriver.onMain(() -> { MainDataManager.getInstance().tabInfos.clear(); return null; });
        // the settings menu asks the parental gate, as the running home's does
        app.steps("click:setting_iv;wait:1000", false);
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        app.steps("back;wait:500", false);
        // the VIP menu (hidden while remove-ads shows) opens the subscribe page for a non-member, as the running home's does
        MainVipMenu vipMenu = decor.findViewById(R.id.view_vip);
        AppDriver.onMain(vipMenu::performClick);
        app.until(() -> app.foreground() instanceof SubscribeActivity, 10000);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
        app.steps("back;wait:500", false);
        app.steps("home;wait:500", false); // leaving pauses the home while its download deal listens
        assertFalse(home.isDestroyed());
    }

    /** A column made from items (as the home's two-card columns are) can be emptied again. */
    @Test public void aColumnMadeFromItemsCanBeEmptied() {
        WorldViewItem item = new WorldViewItem(new GameAndVideoBean(), 5, 1);
        WorldClassifyColumnItem column = WorldClassifyColumnItem.createClassifyColumnItem(0, 13000, item, item);
        column.setDataList();
        assertNull(column.getDataList());
    }

    @Test public void backShowsTheExitPopupOnceThenTwoBacksEndThePage() throws Exception {
        AppDriver app = new AppDriver().start().home()
                .steps("intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:1000;back;wait:300", false);
        Activity home = app.foreground();
        AppExitPopup popup = AppExitPopup.Companion.getInstance();
        assertTrue("exit popup", popup != null && AppDriver.onMain(popup::isShowing));
        AppDriver.onMain(() -> popup.initBinding().cancelTv.performClick()); // stay
        app.steps("wait:300", false);
        assertNull(AppExitPopup.Companion.getInstance());
        app.steps("back;wait:300", false); // the popup shows once: the first back only warns
        assertFalse(home.isFinishing());
        app.steps("back;wait:1000", false);
        assertTrue(home.isFinishing());
    }

    @Test public void theRunningHomeResumedAtANewScreenSizeIsRecreated() throws Exception {
        AppDriver app = new AppDriver().start().home();
        Activity main = app.foreground();
        // this home (a world page) takes the screen size again; the size is the start's, so the running home, resumed
        // when it is on top again (the page over it, which covered and stopped it, ends), stays
        app.steps("intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:500", false).awayAndBack(() -> { }, 500);
        endPage(app);
        assertFalse(main.isDestroyed());
        // the screen grows (a foldable opened): the next world page takes the new size, and the running home, resumed
        // when on top again, is recreated (the host's adaptation mode 2)
        AutoLayoutScale.setScreenSize(AutoLayout.screenHeight, AutoLayout.screenWidth * 2);
        app.steps("intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:500", false).awayAndBack(() -> { }, 1000);
        endPage(app);
        assertTrue(main.isDestroyed());
        assertEquals(Main.class, com.jalnoren.utils.ActivityManager.getDefault().getMainActivity().getClass());
        assertFalse(com.jalnoren.utils.ActivityManager.getDefault().getMainActivity().isDestroyed());
    }

    /** The page on top ends (finishes), and the page beneath it is on top again. */
    private static void endPage(AppDriver app) throws Exception {
        Activity page = app.foreground();
        AppDriver.onMain(() -> { page.finish(); return null; });
        app.steps("wait:1000", false);
    }

    @Test public void offlineTheNoNetPopupShowsAndClosesWhenTheNetworkReturns() throws Exception {
        WorldDevice.wifiAndSpace();
        AppDriver app = new AppDriver().start().home();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        AppDriver.onMain(() -> { // the network goes, and the system says so
            shadowOf(cm).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return null;
        });
        app.steps("wait:500;intent:activity:com.ralbetec.jalnoren.world.activity.MainActivity;wait:1000", false);
        assertEquals(MainActivity.class, app.foreground().getClass());
        Field view = LiteMain.class.getDeclaredField("mainView");
        view.setAccessible(true);
        Field popup = MainView.class.getDeclaredField("noNetPopup");
        popup.setAccessible(true);
        NoNetPopup noNet = (NoNetPopup) popup.get(view.get(null));
        assertTrue("no-network popup", noNet != null && AppDriver.onMain(noNet::isShowing));
        assertSame(app.foreground(), noNet.context); // built on this page (the one MainView is bound to)
        AppDriver.onMain(() -> { WorldDevice.wifiAndSpace(); return null; }); // Wi-Fi is back
        app.steps("wait:1000", false);
        assertTrue(KidsNetUtil.isConnected(false)); // the world's net state heard it (no refresh of its own here)
        assertFalse("the popup closes", AppDriver.onMain(noNet::isShowing));
    }
}
