/*
 * Shared constants for the verify module: Intent extra key names, a list of question categories,
 * answer and image counts, display colours and two origin markers. Interface fields are implicitly
 * public, static and final, so these values need no instance.
 */
package com.ralbetec.jalnoren.verify.config;

/**
 * Config
 */
public interface Config {
    int ANSWER_SIZE = 6;
    String QUESTION[] = new String[]{"蔬菜", "水果", "饮料", "海洋生物", "陆地动物", "裤子", "裙子"};
    String FORM_KIND = "FORM_KIND";
    String REQUEST_CODE = "REQUEST_CODE";
    String VERIFY_TYPE = "VERIFY_TYPE";
    String TITLE = "TITLE";
    String TITLE_KIND = "TITLE_KIND";
    String CLOSE_ROTATE = "CLOSE_ROTATE";
    String FORCE_SHOW = "FORCE_SHOW";
    String IS_VERTICAL = "IS_VERTICAL";
    String IS_GOOGLE = "IS_GOOGLE";
    /**
     * 本地测试完整度
     */
    int MAX_RIGHT_NUM = 3;
    int TOTAL_IMAGE_NUM = 49;
    String COLOR1 = "#4C688E";
    String COLOR2 = "#FF5656";
    String COLOR3 = "#4C688E";
    String COLOR4 = "#FF5656";
    /**
     * 问题最多图片数
     */
    int QUESTION_MAX_IMAGE_NUM = 7;

    String FROM_NATIVE = "0";
    String FROM_GAME = "1";
}
