package com.ralbetec.jalnoren.color.ui.activity.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.color.analytics.point.ad.AioAdPoint;
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.utils.imageloader.glide.pag.PagDrawable;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.rxbus.event.PopupEvent;
import com.jalnoren.color.utils.scheme.KidsRouteUtil;
import com.jalnoren.color.utils.scheme.SchemeLinkManager;
import com.jalnoren.color.utils.scheme.handler.IKidsRouteHandler;
import com.jalnoren.color.xpopup.core.PopupCounter;
import com.jalnoren.plugin.graft.core.GraftApp;
import com.jalnoren.plugin.sydetix.activity.SubscribeActivity;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem;
import com.ralbetec.jalnoren.color.ui.activity.diy.StickerPaintsActivity;
import com.ralbetec.jalnoren.color.ui.activity.edit.ColorEditActivity;
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.ColorMainAdapter;
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.LoopMainClassifyAdapter;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainFragment;
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList;
import com.ralbetec.jalnoren.color.helper.ThemeDataHelper;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.ThemeImageView;
import com.ralbetec.jalnoren.color.api.data.MaterialColorTabDataBean;
import com.ralbetec.jalnoren.color.core.bean.PaletteBean;
import com.ralbetec.jalnoren.color.core.manager.PaletteManager;
import com.ralbetec.jalnoren.color.util.MaterialColorConvertHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import com.jalnoren.color.utils.HomeBgmManager;
import com.jalnoren.color.utils.KidsAppUtil;
import org.junit.runner.RunWith;
import org.libpag.PAGFile;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The colouring home, opened by the graft host as GraftLoadingActivityTest opens it (":graft_main"), leaves its
 * loading state and shows the stand-in's category (PageCenter/PageData: Animals) and its two pictures (a cover gets
 * its Glide request through the colour image loader); the paid
 * one (7002) carries the VIP tag and a tap asks to subscribe instead of opening the paint screen (unpaid).
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorMainActivityTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void homeShowsTheCategoryAndItsPicturesAndAPaidPictureAsksToSubscribe() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", true);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        View decor = app.foreground().getWindow().getDecorView();
        // the home's inflate callback (ColorMainActivityOnContentViewInflated) shows the graft layout in graft mode, and the
        // popup counter it subscribes to PopupEvent counts a shown popup
        assertNotNull(app.find(decor, "graft_layout"));
        // the host's UI callback (GraftApp.GraftUICallback, set in the graft process as AppInit set it) puts its close button there
        assertNotNull(app.find(app.find(decor, "graft_layout"), "close_iv"));
        PopupCounter counter = ((ColorMainActivity) app.foreground()).getPopupCounter$kids();
        int open = counter.count;
        AppDriver.onMain(() -> { KidsRxBus.register(new PopupEvent(PopupEvent.Action.Show, null)); return null; });
        assertEquals(open + 1, counter.count);
        // the category tabs (found only when the page left its loading state)
        RecyclerView classify = (RecyclerView) app.find(decor, "theme_classify_rv");
        assertNotNull(classify);
        MainClassifyItem tab = ((LoopMainClassifyAdapter) classify.getAdapter()).getItem(0);
        assertEquals("Animals", tab.getTitle());
        // the category's pictures
        ViewPager2 pages = (ViewPager2) app.find(decor, "theme_vp");
        RecyclerView pictures = AppDriver.onMain(() -> (RecyclerView) app.find(pages, "theme_rv"));
        ColorMainAdapter adapter = (ColorMainAdapter) pictures.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("7001", ((ColorThemeItem) adapter.getItems().get(0)).getThemeId());
        assertEquals("7002", ((ColorThemeItem) adapter.getItems().get(1)).getThemeId());
        // the palette's material colours the home fetched (PageData route Color) are kept as their tabs
        List<MaterialColorTabDataBean> material = MaterialColorConvertHelper.getMaterialColorData();
        assertEquals(1, material.size());
        assertEquals(2, material.get(0).items.size());
        // their download (checkMaterialDataDown's ConfigInitTask 10) puts the icons under OnlineMaterial and keeps the
        // tabs for the palette, which shows the tab as a material group of the downloaded icons
        app.until(() -> { // downloaded after the home's ask (a loaded machine takes longer)
            List<MaterialColorTabDataBean> d = MaterialColorConvertHelper.getMaterialColorDownData();
            return d != null && !d.isEmpty() && d.get(0).items != null && !d.get(0).items.isEmpty() && new File(MaterialColorConvertHelper.getMaterialPicFilePath(d.get(0).items.get(0).icon, "401", false)).isFile();
        }, 30000);
        List<MaterialColorTabDataBean> down = MaterialColorConvertHelper.getMaterialColorDownData();
        String gold = MaterialColorConvertHelper.getMaterialPicFilePath(down.get(0).items.get(0).icon, "401", false);
        assertTrue(new File(gold).isFile());
        List<PaletteBean> palette = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> PaletteManager.getInstance().getPaletteBeanList(c));
        PaletteBean glitter = palette.stream().filter(b -> "glitter".equals(b.getGroup())).findFirst().get();
        assertEquals(gold, glitter.getColors().get(0).getAssetsPath());
        assertEquals("gold", glitter.getColors().get(0).getName());
        View free = AppDriver.onMain(() -> pictures.findViewHolderForAdapterPosition(0).itemView);
        View paid = AppDriver.onMain(() -> pictures.findViewHolderForAdapterPosition(1).itemView);
        assertNull(app.find(free, "iv_vip_tag"));
        // its cover (the stand-in's picUrl, not an asset) passed the loader's file check and got its Glide request
        ThemeImageView cover = (ThemeImageView) app.find(free, "theme_img");
        assertTrue(String.valueOf(AppDriver.onMain(() -> cover.getIv().getRequest())).contains("/img/color-1.png"));
        assertNotNull(app.find(paid, "iv_vip_tag"));
        // the paid picture asks to subscribe (the member centre's purchase ask) and the home stays
        AioAdPoint.adLabel = "";
        AppDriver.onMain(paid::performClick);
        app.steps("wait:2000", true);
        assertEquals("Paint", AioAdPoint.adLabel);
        assertEquals(ColorMainActivity.class, app.foreground().getClass());
        // the part's start counted (SpKey.AppStartCount, the rate popup's count); the system's volume turned to 0 (its
        // broadcast, VolumeReceiver → DEVICE_SILENT) blocks the home's music
        assertTrue(KidsAppUtil.getCurrentCount() > 0);
        ((AudioManager) app.foreground().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        AppDriver.onMain(() -> { RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")); return null; });
        app.steps("wait:1000", false);
        assertTrue(HomeBgmManager.getInstance().playBlocked);
    }

    /** A PAG picture that Glide delivers reaches the cover's PAG view, as one loaded from the assets does. */
    @Test public void aPagPictureFromGlideReachesThePagView() throws Exception {
        KidsImageView cover = AppDriver.onMain(() -> {
            KidsImageView v = new KidsImageView(RuntimeEnvironment.getApplication());
            v.onResourceReady(new PagDrawable(PAGFile.Load(new byte[]{1})), null);
            return v;
        });
        assertEquals(1, cover.getPagView().numFrames());
    }

    /**
     * The home's gift button (btn_gift, shown to an account without VIP in the graft host) opens the gift popup; a tap on
     * its picture asks the host's member centre (/Color_Graft/Subscribe, GraftApp's toMemberCenter), which opens the
     * subscribe page; nothing is paid.
     */
    @Test public void giftButtonOpensTheGiftPopupWhoseTapOpensTheSubscribePage() throws Exception {
        // the host's member-centre callback, as PluginGraft sets it when it opens the princess package (PluginGraftTest)
        GraftApp.INSTANCE.initCallBack$kids();
        AppDriver app = new AppDriver().launchColourPart();
        app.until(() -> app.foreground() instanceof ColorMainActivity
                && app.find(app.foreground().getWindow().getDecorView(), "btn_gift") != null, 30000);
        app.steps("click:btn_gift", false);
        app.until(() -> app.find(app.foreground().getWindow().getDecorView(), "imageView") != null, 10000);
        View gift = app.find(app.foreground().getWindow().getDecorView(), "imageView");
        assertTrue(gift instanceof KidsImageView);
        app.steps("wait:1000", false); // ClickUtils drops any tap within 800 ms of the last one (the gift button's)
        AppDriver.onMain(gift::performClick);
        app.until(() -> app.foreground() instanceof SubscribeActivity, 10000);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
        assertFalse(MemberPao.isVip());
    }

    /**
     * Opened by the host with a link (the intent's data, kept by ColoringGraftManager.initProduct), the home routes it:
     * a princess route through PaintRouteTable to its screen (the home's music goes on there); the local push's URL-encoded colorapp link opens its theme.
     */
    @Test public void linksTheHomeWasOpenedWithOpenTheirScreens() throws Exception {
        AppDriver app = new AppDriver();
        app.launch(withLink("jalnoren://princess/openStickerTemplate?{}"));
        app.steps("wait:6000", true);
        assertEquals(StickerPaintsActivity.class, app.foreground().getClass());
        app.launch(withLink(URLEncoder.encode("colorapp://princess/openMain?{\"themeId\":\"7001\"}", "UTF-8")));
        app.steps("wait:6000", true);
        app.until(() -> app.foreground() instanceof ColorEditActivity, 30000); // its theme is fetched first on a loaded machine
        assertEquals(ColorEditActivity.class, app.foreground().getClass());
        // the home's music goes on in the paint page (it binds to the page, which is resumed)
        assertTrue(HomeBgmManager.getInstance().resumed);
        assertEquals("", SchemeLinkManager.Companion.getInstance().getSchemeLinkWrapper());
    }

    /** An https link the home was opened with reaches its route handler with every query parameter, joined by "&" and encoded. */
    @Test public void anHttpsLinkIsRoutedWithAllItsQueryParameters() throws Exception {
        String[] routed = new String[1];
        IKidsRouteHandler capture = new IKidsRouteHandler() {
            @Override public boolean matches(String route) { return route.startsWith("https://"); }
            @Override public boolean handle(String route) { routed[0] = route; return true; }
        };
        KidsRouteUtil.handlers.add(0, capture);
        try {
            SchemeLinkManager links = SchemeLinkManager.Companion.getInstance();
            links.handleIntent(new Intent().setData(Uri.parse("https://example.com/page?a=1&b=x%20y")));
            links.handleSchemeAsync();
            long end = System.currentTimeMillis() + 10000;
            while (routed[0] == null && System.currentTimeMillis() < end) Thread.sleep(50);
            assertEquals("https://example.com/page?a=1&b=x%20y", routed[0]);
        } finally {
            KidsRouteUtil.handlers.remove(capture);
        }
    }

    /**
     * The home's music (HomeBgmManager, the princess package's bgm) pauses while the app is in the background and plays
     * on when it comes back: the paused player starts again, rather than the music stopping for good.
     */
    @Test public void homeMusicPlaysOnWhenTheAppComesBack() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the device is not silent (a case before may have left the volume receiver's sticky DEVICE_SILENT true)
        KidsRxBus.postSticky(KidsEvent.DEVICE_SILENT, false);
        AppDriver app = new AppDriver().launchColourPart();
        assertTrue(app.until(() -> app.foreground() instanceof ColorMainActivity && homeMusicPlays(), 30000));
        app.awayAndBack(() -> assertFalse(homeMusicPlays()), 2000);
        assertTrue(app.until(ColorMainActivityTest::homeMusicPlays, 5000));
    }

    /**
     * A refresh whose list drops a category (Shapes) redraws every copy of the looping tab row: a tab dragged into
     * view shows the remaining category, not the dropped one's icon.
     */
    @Test public void aRefreshThatDropsACategoryRedrawsEveryTab() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:6000", false);
        RecyclerView row = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "theme_classify_rv");
        ColorMainFragment home = FragmentManager.findFragment(row);
        assertEquals(2, ThemeDataHelper.classifyList.size());
        AppDriver.onMain(() -> {
            home.setClassifyList(new ColorThemeClassifyList(ThemeDataHelper.classifyList.subList(0, 1)), () -> { });
            return null;
        });
        app.steps("wait:2000", false);
        AppDriver.onMain(() -> { row.scrollBy(-2 * (row.getChildAt(1).getLeft() - row.getChildAt(0).getLeft()), 0); return null; });
        for (int i = 0; i < row.getChildCount(); i++) {
            View tab = row.getChildAt(i).findViewById(R.id.theme_img);
            assertTrue(i + ": " + tab.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag),
                    String.valueOf(tab.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("/img/cat-animals"));
        }
    }

    static boolean homeMusicPlays() {
        HomeBgmManager bgm = HomeBgmManager.getInstance();
        MediaPlayer player = bgm == null ? null : bgm.player;
        return player != null && player.isPlaying();
    }

    static Intent withLink(String link) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent().setClassName(app.getPackageName(), "com.ralbetec.jalnoren.graft.core.GraftLoadingActivity")
                .putExtra("GraftType", "GRAFT_PRINCESS").putExtra("Graft_EXTRAS_COMMON", "1")
                .putExtra("com.ralbetec.jalnoren.princess.coloring.fantasy.magic", new String[]{app.getFilesDir() + "/graft/GRAFT_PRINCESS/princess"})
                .setData(Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
