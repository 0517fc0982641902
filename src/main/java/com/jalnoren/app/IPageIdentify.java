/*
 * Declares empty marker interfaces with no methods, so a type's categories come only from which of
 * them it implements. Inheritance carries the markers: IPageVideo is both IPageUseTime and
 * IPageNoPlayAudio. IPageGame, IPageMain, IPageSecondMain and IPageCustomUseTime are each
 * IPageUseTime, and the second-level pages further down inherit it through IPageSecondMain.
 */
package com.jalnoren.app;

public interface IPageIdentify {

    /* ************************************************ 默认性能页面 ********************************/
    //家长页（非幼儿园）
    interface IPageVerify{
    }

    //登录页：
    interface IPageLogin{
    }

    //闪屏页：
    interface IPageSplash{
    }

    //防沉迷页：
    interface IPageRest{
    }

    //订阅页：
    interface IPageSubscribe{
    }

    //视频详情页,不播放音乐的页面
    interface IPageVideo extends IPageUseTime,IPageNoPlayAudio{
    }

    //游戏详情页：
    interface IPageGame extends IPageUseTime{
    }


    /* ******************************************** 平台主页面 ****************************************/
    //二级主页面
    interface IPageSecondMain extends IPageUseTime{
    }


    /* ******************************************* 记录页面使用时长 ***************************/
    interface IPageUseTime{

    }

    //一级主页面
    interface IPageMain extends IPageUseTime{
    }

    //不播放音乐的页面
    interface IPageNoPlayAudio{
    }
    //接口实现，用于计时
    interface IPageCustomUseTime extends IPageUseTime{
    }

    //*******************************************************************************************************

    //二级主页面
    interface IPageIndex extends IPageSecondMain{
    }

    /**
     * Implementing any of these three, like IPageIndex, makes a page an IPageSecondMain and so an
     * IPageUseTime.
     */
    interface IPageCourse extends IPageSecondMain{
    }

    interface IPageRecent extends IPageSecondMain{
    }

    interface IPageIP extends IPageSecondMain{
    }

    //绘画页（涂色部分）
    interface IPaintPage{
    }

}
