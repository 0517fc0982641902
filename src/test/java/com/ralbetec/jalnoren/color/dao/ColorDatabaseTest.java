package com.ralbetec.jalnoren.color.dao;

import com.ralbetec.jalnoren.color.data.entity.PublishedCreationEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;

/** The colour part's Room database (princess_color.db) opens from the app with the SQL of its _Impl files and keeps a creation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ColorDatabaseTest {
    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void aPublishedCreationIsKeptAndItsLikesUpdated() throws Exception {
        new AppDriver().start().steps("wait:2000", false);
        CreationDao dao = ColorDatabase.get().creationDao();
        PublishedCreationEntity entity = new PublishedCreationEntity("c1", 2, "7001", "d1", "/local/c1.png",
                "https://img.example/c1.png", 512, 512, 3L, 1000L, 0L, 0);
        // One suspend call a block: the DAO's calls suspend on Room's executor.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(entity, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.updateLikeNum("c1", 5L, c));
        List<?> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> dao.getListByKeys(Collections.singleton("c1"), c));
        assertEquals(1, rows.size());
        assertEquals(5L, ((PublishedCreationEntity) rows.get(0)).getLikeNum());
    }
}
