/*
 * Drives the whole app through AppDriver against StandInServer, started once before the class's
 * tests and stopped after them, to check the subscription page from four entry points. The first
 * test opens the page from the home's VIP menu and buys a plan that billing leaves unpaid. It then
 * restores through the parents' number gate and reads the intent that would leave the app. The
 * other tests open the page through SubscribePao with a game source, let a game be told once that
 * its page closed, and bind ProductAdapter on its own to check which plan is reported last.
 */
package com.jalnoren.plugin.sydetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.aidl.IProcessGameCallback;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.app.inithelper.config.SubscribePageConfigBean;
import com.jalnoren.app.inithelper.config.VipPkgExtConfigBean;
import com.jalnoren.bean.GooglePricingPhasesBean;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.plugin.base.analytics.point.subscribe.SharjahSubscribePoint;
import com.jalnoren.plugin.base.base.pop.SubscribePopup;
import com.jalnoren.plugin.game.core.GameCallbackManager;
import com.jalnoren.plugin.sydetix.R;
import com.jalnoren.plugin.sydetix.adapter.ProductAdapter;
import com.jalnoren.plugin.sydetix.bean.ProductItem;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GooglePayPao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.AdEvent;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.module.game.bean.GameConfig;
import com.jalnoren.world.business.base.module.subscribe.SubscribePao;
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom;
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeSource;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.world.activity.GameTwoActivity;
import com.ralbetec.jalnoren.world.view.home.HomeVipMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscription purchase and restore (J5): the home's VIP button opens the store; billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SubscribeActivityTest {

    /**
     * Runs once before any test of the class, so every test shares the one StandInServer; it is
     * started before its routes are set.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
    }

    /**
     * Paired with server(): runs once after the class's last test.
     */
    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void vipButtonOpensStoreAndPurchaseEndsUnpaid() throws Exception {
        // start() then home() leave the driver on the home screen; the view lookup goes through
        // AppDriver.onMain, as every view access in these tests does.
        AppDriver app = new AppDriver().start().home();
        // find walks the foreground window's view tree and returns the first HomeVipMenu, or null,
        // which the next assert rejects.
        View vip = AppDriver.onMain(() -> find(app.foreground().getWindow().getDecorView(), HomeVipMenu.class));
        assertNotNull(vip);
        AppDriver.onMain(vip::performClick);
        // The wait step gives the store page time to come up before the foreground activity is
        // compared.
        app.steps("wait:3000", true);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());

        // onMain hands back its block's result, so blocks with nothing to give return null; the
        // purchase is for vip_month with null for the other arguments.
        AppDriver.onMain(() -> { GooglePayPao.startPay("vip_month", null, false, null); return null; });
        app.steps("wait:5000", false);
        // Billing answers unpaid, so after the wait no purchase is recorded.
        assertFalse(GooglePayPao.isPurchase());
        // Restore, logged out and with nothing bought: the parents' gate, then Play's subscriptions page (outside the
        // app: its intent is read here, not started by the driver). Nothing is restored.
        app.steps("click:resume_layout;wait:1500", false);
        // The restore tap lands first on VerifyActivity, the parents' number gate.
        assertEquals(VerifyActivity.class, app.foreground().getClass());
        // Enters 1, 9, 8, 0 by tapping the keys named layout_number_ plus the digit's word, the
        // same id scheme year() in UmpVerifyPopupTest builds.
        for (String digit : new String[]{"one", "nine", "eight", "zero"}) {
            AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "layout_number_" + digit).performClick());
        }
        // The subscriptions page is started outside the app, so the test reads the started intents
        // from the application's shadow instead of waiting for a foreground change.
        Intent manage = null;
        // Polls at most 30 rounds of 100 ms idling plus 100 ms sleep, about 6 s, and stops at the
        // first started intent whose action is ACTION_VIEW; each poll takes the next intent, so
        // other started activities are passed over.
        for (int i = 0; i < 30 && (manage == null || !Intent.ACTION_VIEW.equals(manage.getAction())); i++) {
            // Idling runs the main looper's posted work; the sleep leaves time for work on other
            // threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            manage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The VIEW intent carries the Play Store subscriptions management page as its data.
        assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());
        // Restoring while logged out with nothing bought leaves both the purchase and the VIP
        // flags false.
        assertFalse(GooglePayPao.isPurchase());
        assertFalse(AccountPao.isVip());
    }

    /** PluginSubscribe (SubscribePao.open) hands the page its source and no reward ask ("source", no "rewardEnable"). */
    @Test
    public void memberCentreAskOpensThePageForItsGameWithoutReward() throws Exception {
        // No VIP click here: the page is opened straight from SubscribePao with a ContentGamePay
        // source for this game id.
        AppDriver app = new AppDriver().start().home();
        String game = "com.standin.game.shapes";
        AppDriver.onMain(() -> SubscribePao.Companion.open(SubscribeSource.create(SubscribeFrom.ContentGamePay, game)));
        app.steps("wait:1500", false);
        Activity page = app.foreground();
        assertEquals(SubscribeActivity.class, page.getClass());
        // The page stores its source in AioSubscribePoint's static fromID and from, which these
        // asserts read back.
        assertEquals(game, AioSubscribePoint.fromID);
        assertEquals("ContentGamePay", AioSubscribePoint.from);
        // The page's events carry the source it was opened from.
        assertEquals("ContentGamePay", SharjahSubscribePoint.INSTANCE.createBasePoint().getParams().get("Resource"));
        // A reward ad closing with its reward: this page was not opened for one, so it grants nothing and stays.
        AppDriver.onMain(() -> { KidsRxBus.post(new AdEvent(AdEvent.Action.Close, AdEvent.Type.Reward, true)); return null; });
        // The wait gives the bus event time to be handled before the page is checked.
        app.steps("wait:500", false);
        // assertSame demands the very same instance, so a page that finished and reopened would
        // also fail.
        assertSame(page, app.foreground());
        assertFalse(page.isFinishing());
        // close_iv is the page's close control, the same one gameIsToldWhenItsPayPageCloses taps.
        app.steps("click:close_iv;wait:500", false);
    }

    /** A game's member-centre ask (no reward ad: straight to the page) opens the page over it; closed, the game is told on its resume, once. */
    @Test
    public void gameIsToldWhenItsPayPageCloses() throws Exception {
        // Records each game event as key=data in arrival order; gameCallback calls are ignored.
        List<String> told = new ArrayList<>();
        GameCallbackManager.INSTANCE.getIProcessInterface().registerCallback(new IProcessGameCallback.Stub() {
            @Override public void gameCallback(String data) { }
            @Override public void reportGameEvent(String name, String key, String data) { told.add(key + "=" + data); }
        });
        // The puzzle game's config, with packType 2, is set on GamePao before GameTwoActivity is
        // launched, so the game starts with it.
        GameConfig config = new GameConfig();
        config.ident = "com.standin.game.puzzle";
        config.packType = 2;
        GamePao.instance.getT().setGameConfig(config);
        AppDriver app = new AppDriver();
        // The intent is built on the application context, where starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK; serviceIsStarted is passed as true.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), GameTwoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("serviceIsStarted", true));
        app.steps("wait:2000", false);
        Activity game = app.foreground();
        // With no reward ad in between, checkShow brings the subscribe page straight over the
        // game, as the assert below checks.
        SubscribePopup.checkShow();
        app.steps("wait:1500", false);
        assertEquals(SubscribeActivity.class, app.foreground().getClass());
        // the system pauses the game beneath the page and resumes it when the page closes
        AppDriver.onMain(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnPause(game); return null; });
        // Drops events from the game's start, so only those after the close count.
        told.clear();
        app.steps("click:close_iv;wait:500", false);
        AppDriver.onMain(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnResume(game); return null; });
        app.steps("wait:500", false);
        // The close arrives as key MEMBER_CENTER_CALLBACK with data close; the list is printed on
        // failure.
        assertTrue(told.toString(), told.contains("MEMBER_CENTER_CALLBACK=close"));
        // A second pause and resume with no page shown must not repeat the close, which proves it
        // is reported once.
        told.clear();
        AppDriver.onMain(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnPause(game); return null; });
        AppDriver.onMain(() -> { InstrumentationRegistry.getInstrumentation().callActivityOnResume(game); return null; });
        app.steps("wait:500", false);
        assertFalse(told.toString(), told.contains("MEMBER_CENTER_CALLBACK=close"));
    }

    /** A tapped plan that is not the configured default stays the one to buy: the list's rebind does not report the default again. */
    @Test
    public void tappedPlanStaysChosenAfterTheListRebinds() throws Exception {
        // Collects each sku reported through onSkuClick, in order.
        List<String> told = new ArrayList<>();
        AppDriver.onMain(() -> {
            List<ProductItem> items = new ArrayList<>();
            // vip_year sits at position 0 and is also the configured default; vip_month sits at
            // position 1.
            for (String sku : new String[]{"vip_year", "vip_month"}) {
                GoogleSkuDetail detail = new GoogleSkuDetail();
                detail.setSku(sku);
                items.add(new ProductItem(detail));
            }
            SubscribePageConfigBean config = new SubscribePageConfigBean();
            config.setDefaultPackageSku("vip_year");
            ProductAdapter adapter = new ProductAdapter(items, config);
            adapter.setOnProductClickListener(new ProductAdapter.OnProductClickListener() {
                @Override public void onSkuClick(int position, GoogleSkuDetail sku, VipPkgExtConfigBean bean) { told.add(sku.getSku()); }
                @Override public void onProductClick(int p, GoogleProductBean b, SydeTixOfferBean o, GooglePricingPhasesBean ph, VipPkgExtConfigBean c) { }
            });
            RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.setAdapter(adapter);
            // An exact 4000 by 4000 spec lets the list lay out both rows, so getChildAt(1) is the
            // vip_month row.
            int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
            list.measure(size, size);
            list.layout(0, 0, 4000, 4000);
            list.getChildAt(1).findViewById(R.id.content_layout).performClick(); // the rebind follows the tap
            // The second measure and layout runs the rebind; if the rebind reported the default,
            // the last sku told would be vip_year and the test would fail.
            list.measure(size, size);
            list.layout(0, 0, 4000, 4000);
            return null;
        });
        // Only the last report is checked, so any earlier report of the default does not matter.
        assertEquals("vip_month", told.get(told.size() - 1));
    }

    /**
     * Pre-order depth-first search: the view is tested before its children, children in index
     * order, and the first match wins; null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
