package com.jalnoren.gamecore.bean;

import com.google.gson.Gson;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.bean.matrix.MatrixPackManagerHideBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.manager.WorldGameUpdateTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Whether an installed package is offered an update once the start's Package/CheckUpdate has named Puzzle's current
 * package and English language pack: a package that matches is up to date only with a pack for the app's language that
 * matches too, and the global config's "installed, no update" entry keeps an older package from the offer.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = WorldGameUpdateTest.EarlierPuzzleDevice.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LocalGameInfoUpToDateTest {
    static final String PUZZLE = "com.standin.game.puzzle";
    static final String NEW_MD5 = "8c491925205778f3680bd3002594aaaa"; // world-checkupdate.json
    static final String LANG_MD5 = "55474489b9b3cf8dc119d279d7511bb3";
    static final String OLD_MD5 = "0cc175b9c0f1b6a831c399e269772661";

    @BeforeClass public static void server() throws Exception { StandInServer.start(0); StandInServer.route(); }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void languagePackAndNoUpdateSettingDecideTheOffer() throws Exception {
        AppDriver app = new AppDriver().start();
        for (int i = 0; i < 75 && (WorldDataManager.getInstance().getUpdatePackageInfoListBean(PUZZLE) == null
                || ConfigInitHelper.getInstance().getContactUsConfigBean() == null); i++) {
            app.steps("wait:200", false);
        }
        assertTrue(installed(NEW_MD5, "en", LANG_MD5).isUpToDate());
        assertFalse(installed(NEW_MD5, "zh", LANG_MD5).isUpToDate()); // no pack for the app's language
        assertFalse(installed(NEW_MD5, "en", OLD_MD5).isUpToDate()); // another English pack

        assertFalse(installed(OLD_MD5, "en", LANG_MD5).isUpToDate());
        // the global config's entry for Puzzle: installed, no update (type 1)
        ConfigInitHelper.getInstance().getMatrixPackManagerHideBean().add(new Gson().fromJson(
                "{\"packageIdent\":\"" + PUZZLE + "\",\"type\":1}", MatrixPackManagerHideBean.class));
        assertTrue(installed(OLD_MD5, "en", LANG_MD5).isUpToDate());
    }

    /** Puzzle as the world's key-chain file keeps it: its package MD5 and one language's pack. */
    static LocalGameInfo installed(String md5, String lang, String packMd5) {
        String bean = "{\"ident\":\"" + PUZZLE + "\",\"name\":\"Puzzle\",\"audio\":[{\"name\":\"" + lang + "\",\"md5_hash\":\"" + packMd5 + "\"}]}";
        return new Gson().fromJson("{\"key\":\"" + PUZZLE + "\",\"md5\":\"" + md5 + "\",\"downloadType\":0,\"resourceInfoMap\":{\""
                + lang + "\":{\"name\":\"Puzzle\",\"gameBean\":" + bean + "}}}", LocalGameInfo.class);
    }
}
