package com.jalnoren.utils.route;

/**
 * Description 路由
 */
public class KidsRouter {

    //首页
    public static final String ACTIVITY_WORLD_INDEX = "/kids/activity/world_index";
    //区域页面
    public static final String ACTIVITY_WORLD_AREA_DATA = "/kids/activity/world_area_data";
    //各个页面
    public static final String ACTIVITY_WORLD_PAGE_DATA = "/kids/activity/world_page_data";

}
