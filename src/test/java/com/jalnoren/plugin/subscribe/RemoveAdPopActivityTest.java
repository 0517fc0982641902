/*
 * Runs two checks on the subscribe plugin's remove-ads screen and its product list. The first
 * launches RemoveAdPopActivity by class name and finds its "Remove ads" text. It then counts
 * sounds through a KidsSoundUtil global listener while tapping ad_message_text, and expects
 * VerifyActivity in front, exactly two sounds, and neither a Google purchase nor ad removal
 * recorded. The second builds a ProductAdapter whose rows are made in code and binds two empty
 * products in a RecyclerView on the main thread. It then taps the second row, lays the list out
 * again, and reads the adapter's selectedPosition and the first row's background colour.
 */
package com.jalnoren.plugin.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.subscribe.adapter.ProductAdapter;
import com.jalnoren.plugin.subscribe.bean.ProductItem;
import com.jalnoren.world.business.base.module.rupay.bean.RuProductBean;

import com.jalnoren.world.business.base.module.googlepay.GooglePayPao;
import com.jalnoren.world.business.base.module.member.MemberPao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import com.jalnoren.world.component.util.base.sound.KidsSoundUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The remove-ads offer (RemoveAdPopActivity, declared in the manifest; RemoveAdPopup.showRemoveAd starts it). */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RemoveAdPopActivityTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    /** Started by its intent, the offer shows its buy button; a tap (its click sound and the parents' help voice) opens the parents' gate first (world VerifyPao, on the running gate) and buys nothing: ads stay. */
    @Test public void removeAdOfferShowsAndBillingStaysUnpaid() throws Exception {
        // start() is not called; the activity is launched directly, so the test does not go
        // through the home screen.
        AppDriver app = new AppDriver();
        // The class is named by string; NEW_TASK is needed because the intent is started from the
        // application context, not an activity.
        app.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.jalnoren.plugin.subscribe.view.RemoveAdPopActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.steps("wait:1000", false);
        assertEquals("RemoveAdPopActivity", app.foreground().getClass().getSimpleName());
        assertNotNull(AppDriver.onMain(() -> app.find(app.foreground().getWindow().getDecorView(), "Remove ads")));
        AtomicInteger sounds = new AtomicInteger();
        // The listener is added after the page is shown, so only sounds from the tap are counted;
        // each call adds one.
        KidsSoundUtil.INSTANCE.addOnGlobalListener(sounds::incrementAndGet);
        app.steps("click:ad_message_text;wait:2000", false);
        assertEquals("VerifyActivity", app.foreground().getClass().getSimpleName());
        // The tap's click sound and the parents' help voice (plugin-base sounds play while a page is open).
        assertEquals(2, sounds.get());
        assertFalse(GooglePayPao.isPurchased());
        assertFalse(MemberPao.isAdRemoved());
    }

    /** The plugin's product list (ProductAdapter, rows built here with its ids): a tap on another product's row selects it and unframes the old one. */
    @Test public void tappedProductRowIsSelected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getItemView is overridden so that rows carry every view id the adapter's binding looks
        // up, without inflating the plugin's layout.
        ProductAdapter adapter = new ProductAdapter(0, new ArrayList<>()) {
            @Override protected View getItemView(int layoutResId, ViewGroup parent) {
                FrameLayout row = new FrameLayout(context);
                FrameLayout content = new FrameLayout(context);
                content.setId(R.id.content_layout);
                row.addView(content);
                // A missing id here would make the adapter's findViewById return null during
                // binding.
                for (int id : new int[]{R.id.content_bg_iv, R.id.title_tv, R.id.mark_tv, R.id.price_tv, R.id.annotation_tv, R.id.day_price_tv}) {
                    TextView v = new TextView(context);
                    v.setId(id);
                    content.addView(v);
                }
                FrameLayout mark = new FrameLayout(context);
                mark.setId(R.id.mark_layout);
                content.addView(mark);
                ProgressBar bar = new ProgressBar(context);
                bar.setId(R.id.progressBar);
                content.addView(bar);
                return row;
            }
        };
        // Everything that touches views runs on the main thread; the block returns the old row's
        // colour as an int for the assertions outside.
        int oldFrame = AppDriver.onMain(() -> {
            // Each product gets an empty RuProductBean so that binding has a product object to
            // read from.
            ProductItem month = new ProductItem(), year = new ProductItem();
            month.ruProduct = new RuProductBean();
            year.ruProduct = new RuProductBean();
            adapter.setNewData(new ArrayList<>(Arrays.asList(month, year)));
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
            // The list is laid out at 400 by 800 pixels; without measure and layout, the
            // RecyclerView would create no child rows to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 800);
            // Clicking child 1's content_layout selects the second product, whose index is 1.
            list.getChildAt(1).findViewById(R.id.content_layout).performClick();
            // A second layout pass rebinds the rows after the selection change, so row 0 shows its
            // unselected look.
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 800);
            // The cast assumes the unselected content_layout background is a ColorDrawable; any
            // other drawable would throw ClassCastException.
            return ((ColorDrawable) list.getChildAt(0).findViewById(R.id.content_layout).getBackground()).getColor();
        });
        // selectedPosition must follow the tapped row's index, which is 1.
        assertEquals(1, adapter.selectedPosition);
        assertEquals(0xFFF7E39B, oldFrame);
    }
}
