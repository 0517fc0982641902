package com.ralbetec.jalnoren.color.repository;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import com.jalnoren.color.ui.drawable.BorderDrawable;
import com.jalnoren.color.utils.sp.KidsSpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.core.bean.CanvasRecordBean;
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager;
import com.ralbetec.jalnoren.color.dao.ColorDatabase;
import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity;
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem;
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor;
import com.ralbetec.jalnoren.color.ui.activity.main.ColorMainActivity;
import com.ralbetec.jalnoren.color.ui.activity.main.fragment.ColorMainCommunityFragmentTest;
import com.ralbetec.jalnoren.color.ui.view.publish.BatchPublishButton;
import com.ralbetec.jalnoren.color.util.CommunityHelper;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Publish a painting, as the completion popup does (DrawCompletePopup → CommunityHelper.publishCreation →
 * MainCommunityRepository): the picture is uploaded with the stand-in's STS token to its object storage (an OSS
 * PutObject) and published with that address; the creation comes back with the uploaded picture's address, which
 * serves the uploaded PNG, and the creation is kept in the colour database, whose like count a like updates. (The stand-in refuses a publish whose cover was never uploaded.)
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorPublishTest {
    private static final String PACKAGE = "com.ralbetec.jalnoren.kids";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0); StandInServer.route();
        BBHelper.setProcessName(PACKAGE + ":graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aPaintingIsUploadedAndPublished() throws Exception {
        AppDriver app = new AppDriver().launchColourPart();
        app.steps("wait:4000", false);
        Activity home = app.foreground();
        assertEquals(ColorMainActivity.class, home.getClass());

        Bitmap painting = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        painting.eraseColor(Color.RED);
        Deferred<?> published = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope((FragmentActivity) home),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> CommunityHelper.INSTANCE.publishCreation((FragmentActivity) home, "draw-1", "7001", false, painting, cont));
        app.until(published::isCompleted, 30000); // the STS token, the upload and the publish, one after another
        assertTrue(published.isCompleted());
        ColorCommunityItem creation = (ColorCommunityItem) published.getCompleted();
        assertNotNull(creation);
        assertTrue(creation.getThemeUrl(), creation.getThemeUrl().startsWith("http://oss.colorapp.example/creation/"));
        assertEquals("7001", creation.getThemeId());
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/BabyColour/Paint/Publish")));
        // the published creation is kept in princess_color.db (CreationManager.saveCreation → CreationDao)
        assertEquals(0L, likeNum(creation.getCreationId()));
        // a like (the like button's handleLikeAction) keeps the count Paint/Like answers there (CreationDao.updateLikeNum)
        AppDriver.onMain(() -> { MainCommunityRepository.INSTANCE.handleLikeAction(creation.getCreationId(), true, false); return null; });
        app.until(() -> likeNum(creation.getCreationId()) == 1L, 10000);
        assertEquals(1L, likeNum(creation.getCreationId()));
        byte[] head = new byte[4];
        try (InputStream in = new URL(creation.getThemeUrl()).openStream()) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    /** The like count princess_color.db keeps for the creation (-1: no row). */
    private static long likeNum(String creationId) throws InterruptedException {
        PublishedCreationEntity row = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> ColorDatabase.get().creationDao().getOne(creationId, c));
        return row == null ? -1L : row.getLikeNum();
    }

    /**
     * The community tab's post button (iv_add_creation) opens PublishCreationPopup, which lists a saved painting's creation
     * (as the completion popup saves it: CommunityHelper.saveCreationBitmap, which drops the drawing's cached upload URL);
     * a tap on its cell lights the publish button, whose tap uploads the new picture and publishes the batch (BabyColour/Paint/MultiPublish).
     */
    @Test public void theCommunityPostPopupPublishesAPickedCreation() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        Bitmap painting = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        painting.eraseColor(Color.BLUE);
        // an upload URL an earlier failed batch cached for this drawing (the stand-in never got it): the new picture drops it
        KidsSpUtil.putValueBySuffix(SpKeyColor.CacheUploadImageUrl, "draw-3", "http://oss.colorapp.example/creation/draw-3-old.png");
        AppDriver.onMain(() -> {
            DrawRecordManager.getInstance().handleSaveDrawRecord("7001", new CanvasRecordBean("draw-3", Collections.emptyList(), null, 1f, 0L, 0L), "", "");
            CommunityHelper.INSTANCE.saveCreationBitmap("draw-3", "7001", 1, false, painting);
            return null;
        });
        app.steps("click:iv_add_creation;wait:3000", false);
        View decor = app.foreground().getWindow().getDecorView();
        RecyclerView list = (RecyclerView) app.find(decor, "paint_list");
        BatchPublishButton publish = (BatchPublishButton) app.find(decor, "publish_button");
        assertEquals(BatchPublishButton.State.Gray, publish.getState());
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(0).itemView.performClick());
        assertEquals(BatchPublishButton.State.Light, publish.getState());
        app.steps("click:publish_button", false);
        app.until(() -> publish.getState() == BatchPublishButton.State.Published, 30000); // uploads, then the batch publish
        assertTrue(StandInServer.received().stream().anyMatch(p -> p.endsWith("/BabyColour/Paint/MultiPublish")));
        assertEquals(BatchPublishButton.State.Published, publish.getState());
    }

    /** In the post popup a fourth picked creation dims every cell left unpicked (CreationViewHolder.onBindState), and
     *  letting one of the four go clears them again. */
    @Test public void aFourthPickDimsTheUnpickedCells() throws Exception {
        AppDriver app = new AppDriver();
        ColorMainCommunityFragmentTest.openFeed(app);
        AppDriver.onMain(() -> {
            for (int i = 1; i <= 5; i++) {
                DrawRecordManager.getInstance().handleSaveDrawRecord("7001", new CanvasRecordBean("draw-1" + i, Collections.emptyList(), null, 1f, 0L, 0L), "", "");
                CommunityHelper.INSTANCE.saveCreationBitmap("draw-1" + i, "7001", 1, false, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
            }
            return null;
        });
        app.steps("click:iv_add_creation;wait:3000", false);
        RecyclerView list = (RecyclerView) app.find(app.foreground().getWindow().getDecorView(), "paint_list");
        for (int i = 0; i < 4; i++) {
            int position = i;
            AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(position).itemView.performClick());
        }
        app.steps("wait:500", false);
        assertEquals(0x33000000, unpickedFill(app, list, 4));
        AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(0).itemView.performClick());
        app.steps("wait:500", false);
        assertEquals(Color.TRANSPARENT, unpickedFill(app, list, 4));
    }

    /** The fill of the unpicked frame (v_unselect) of the cell at that position. */
    private static int unpickedFill(AppDriver app, RecyclerView list, int position) throws Exception {
        View frame = app.find(AppDriver.onMain(() -> list.findViewHolderForAdapterPosition(position).itemView), "v_unselect");
        return ((BorderDrawable.DrawableState) frame.getBackground().getConstantState()).getFillColor().getDefaultColor();
    }
}
