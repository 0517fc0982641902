/*
 * Static entry points that route app lifecycle, page and event calls to the analysis module
 * registered under the key "analysis_umeng" in the BBAnalysis singleton. Each method repeats the
 * same lookup on every call. It forwards its arguments unchanged only if the module is present and
 * implements IBBUmengAnalysis; otherwise the call is dropped with no error and no return value.
 * Nothing is cached, so a module registered or replaced after startup takes effect on the next
 * call, and calls made before registration are lost. The helper keeps no state, so it does not
 * check that onPageStart and onPageEnd, or onResume and onPause, arrive in pairs.
 */
package com.ralbetec.android.analysis.helper;

import android.content.Context;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBUmengAnalysis;

import java.util.Map;

public class UmengAssistHelper {
    //应用程序被杀掉之前做的事情，比如存下重要的数据
    public static void onKillProcess(Context context){
        // The lookup can return null when nothing is registered under the key, or a module of
        // another type; in both cases the if is skipped and onKillProcess does nothing.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).onKillProcess(context);
        }
    }
    //统计页面，"activity名称"或 "Fragment 名称"或一个标识着"statistics page"的字符串
    public static void onPageStart(String pageName){
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).onPageStart(pageName);
        }
    }
    //与上面的onPageStart方法对应，用于统计页面
    public static void onPageEnd(String pageName){
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).onPageEnd(pageName);
        }
    }
    //activity中的相关调用(onResume)
    public static void onResume(Context activityContext){
        // activityContext is handed to the module as it is; the helper does not check that it is
        // an Activity.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).onResume(activityContext);
        }
    }
    //activity中的相关调用(onPause)
    public static void onPause(Context activityContext){
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).onPause(activityContext);
        }
    }
    //开启友盟统计后调用
    public static void aftInit(){
        // If the Umeng module is registered only afterwards, this call is lost and is never
        // replayed, so aftInit has an effect only once the module is registered.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).aftInit();
        }
    }
    //设置是否在开发环境下 统计
    public static void setDeveloper( boolean isDeveloper){
        // The flag is forwarded as given; the helper does not remember it, so a module registered
        // later does not receive it.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).setDeveloper(isDeveloper);
        }
    }
    //捕获运行时的异常上传到"友盟"服务器
    public static void generateCustomLog(Throwable throwable, String threadName){
        // throwable and threadName are forwarded unchanged, null included, and nothing here
        // catches exceptions, so anything thrown inside the module's generateCustomLog reaches the
        // caller.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).generateCustomLog(throwable,threadName);
        }
    }

    /**
     * 页面事件埋点
     *
     * @param eventId 事件ID
     */
    public static void eventPot(String eventId) {
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventPot(eventId);
        }
    }



    /**
     * 页面事件埋点
     *
     * @param eventId       事件ID
     * @param formerMessage 事件分类
     */
    public static void eventPot(String eventId, String formerMessage) {
        // No AnalysisModuleTypeMode values are passed, so the call resolves to IBBAnalysis's
        // eventPot(String, String, modes...) form with an empty modes array; the same holds for
        // the three- and four-string overloads below.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventPot(eventId, formerMessage);
        }
    }


    /**
     * 页面事件埋点
     *
     * @param eventId        事件ID
     * @param formerMessage  事件分类
     * @param corialMessage 事件详细描述
     */
    public static void eventPot(String eventId, String formerMessage, String corialMessage) {

        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventPot(eventId,  formerMessage , corialMessage);
        }
    }

    /**
     * 页面事件埋点
     *
     * @param eventId        事件ID
     * @param formerMessage  事件分类
     * @param corialMessage 事件详细描述
     * @param value         事件内容
     */
    public static void eventPot(String eventId, String formerMessage, String corialMessage, int value) {
        // For example, eventPot("id", "a", "b", 5) reaches the module's (String, String, String,
        // int, modes...) form with 5 as valueNum and modes empty.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventPot(eventId, formerMessage, corialMessage, value);
        }
    }

    /**
     * Unlike the map overload of eventPot, this forwards to eventObjPot, which is declared only in
     * IBBUmengAnalysis, so map values may be any Object rather than only String. The same map
     * reference is passed on.
     */
    public static void eventObjPot(String eventId, Map<String, Object> kv){
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventObjPot(eventId, kv);
        }
    }

    /**
     * 页面事件埋点
     *
     * @param eventId  事件ID
     * @param kv 参数
     */
    public static void eventPot(String eventId, Map<String, String> kv) {
        // A Map<String, String> goes to the shared eventPot(String, Map, modes...) form. Generics
        // make a Map<String, Object> a different type, so a caller holding one must use
        // eventObjPot instead.
        IBBAnalysis ibbAnalysis = BBAnalysis.getInstance().getModuleInfo("analysis_umeng");
        if (ibbAnalysis!=null&&ibbAnalysis instanceof IBBUmengAnalysis){
            ((IBBUmengAnalysis)ibbAnalysis).eventPot(eventId, kv);
        }
    }
}
