package com.ralbetec.jalnoren.color.util;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList;
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean;
import com.ralbetec.jalnoren.color.data.item.ColorThemeClassifyItem;
import com.ralbetec.jalnoren.color.data.item.ColorThemeItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import standin.StandInServer;
import tools.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The colour home's page data, as the colour process reads it: areas without a category style and pictures without
 * their extra fields are dropped, price types 0-3 mark a paid picture (locked while unpaid), others a free one,
 * isAd 1 a reward picture, and small screens ask the picture links for a smaller size.
 */
@RunWith(RobolectricTestRunner.class) @ConscryptMode(ConscryptMode.Mode.OFF) @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DataConvertHelperTest {
    private static final String PAGE = "{'pageID':'1','areaData':["
            + "{'areaID':'1','data':[{'id':'9','fieldData':{}}]},"
            + "{'areaID':'2','style':{'fieldData':{'title':'Farm','categoryID':3}},'data':["
            + "{'id':'11','picUrl':'http://h/a.png?v=1','fieldData':{'priceInfo':{'priceType':3,'isAd':1}}},"
            + "{'id':'12','picUrl':'http://h/b.png','fieldData':{'priceInfo':{'priceType':4,'isAd':0}}},"
            + "{'id':'13','picUrl':'b.png','fieldData':{}},"
            + "{'id':'14','picUrl':'c.png'}]}]}";

    @BeforeClass public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }
    @AfterClass public static void stopServer() { StandInServer.stop(); }

    @Test public void pageDataGivesCategoriesWithPaidRewardAndFreePictures() throws Exception {
        // the colour part's start registers the page's field parsers
        new AppDriver().launchColourPart().steps("wait:3000", false);
        ColorPageDataResp resp = KidsGsonUtil.fromJson(PAGE.replace('\'', '"'), new TypeToken<ColorPageDataResp>() { }.getType());
        ColorThemeClassifyList classifies = DataConvertHelper.convertClassifyList(resp);
        assertEquals(1, classifies.size());
        ColorThemeClassifyItem farm = classifies.get(0);
        assertEquals("Farm", farm.getTitle());
        assertEquals(3, farm.getCategoryId());
        List<ColorThemeItem> pictures = farm.getThemeBeanList();
        assertEquals(3, pictures.size());
        ColorThemeItem paid = pictures.get(0), pricedOutOfRange = pictures.get(1), plain = pictures.get(2);
        assertTrue(paid.isVip());
        assertTrue(paid.isReward());
        assertFalse(paid.isUnlock());
        assertFalse(pricedOutOfRange.isVip());
        assertTrue(pricedOutOfRange.isUnlock());
        assertFalse(plain.isVip());
        assertFalse(plain.isReward());
        // the size ask joins a link's own query; links that are no web address stay as they are
        assertTrue(paid.getPicUrl(), paid.getPicUrl().startsWith("http://h/a.png?v=1&"));
        assertTrue(pricedOutOfRange.getPicUrl(), pricedOutOfRange.getPicUrl().startsWith("http://h/b.png?"));
        assertEquals("b.png", plain.getPicUrl());
    }

    /** A published creation the device holds no picture of shows its cover from the server. */
    @Test public void publishedCreationWithoutLocalPictureShowsItsCover() throws Exception {
        new AppDriver().launchColourPart().steps("wait:3000", false);
        CommunityPublishPaintBean bean = KidsGsonUtil.fromJsonClass("{\"id\":\"c1\",\"coverUrl\":\"http://h/c.png\"}", CommunityPublishPaintBean.class);
        assertEquals("http://h/c.png", DataConvertHelper.INSTANCE.toMyPublishedCreationItem(bean, null).getCreationPath());
    }
}
