/*
 * Reports verification dialog events to the AiolosSingleThread analytics proxy through one shared
 * instance. The show, success, error and lock callbacks all go through trackVerifyEvent. That
 * method picks an event id constant and a label constant for the callback kind, then uses
 * verifyStyle and verifyState to choose a scene name. A matched scene is recorded under the id.
 * Except for state 274, it is also recorded under the label with the verification type name, but
 * only when VerifyConfig reports isGoogle() false.
 */
package com.ralbetec.jalnoren.verify.imp;

import androidx.annotation.IntDef;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AnalyticListenerImp implements AnalyticListener {
    /**验证弹框出来**/
    private static final String showEventId = "c7c25bf4-890d-4c67-8fc5-b3e17a5d6223";
    /**验证成功**/
    private static final String successEventId = "c5b59949-d58a-402d-b3fd-05021b0e5855";
    /**验证错误**/
    private static final String clickErrorEventId = "d5edd295-8816-478b-97cf-23af493c698d";
    /**验证锁定**/
    private static final String lockEventId = "ca04d314-a695-4f5f-a922-8a2520124c7f";

    private static final String showEventLabel = "D182156F2_1926_D455_24EB_C6AD6B8CFBEF";
    public static final String VERIFY_SUCCESS_V3 = "LF6257579_5BD7_906D_85F5_C457B0051D84";
    public static final String CLICK_ERROR_V3 = "U83155419_6A93_A930_080E_4CF473DFEE5B";
    public static final String VERIFY_LOCK_V3 = "X5ADCBCD7_82DD_2DDD_2CD8_0AF7EF81CF80";


    /**
     * The field is volatile so that get() on another thread sees a fully built instance, never a
     * partly constructed one.
     */
    private static volatile AnalyticListenerImp instance;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static AnalyticListenerImp get() {
        if (instance == null) {
            synchronized (AnalyticListenerImp.class) {
                if (instance == null) {
                    instance = new AnalyticListenerImp();
                }
            }
        }
        return instance;
    }

    private AnalyticListenerImp() {
    }

    @Override
    public void onVerifyShow(int type, int verifyState, int verifyStyle) {
        trackVerifyEvent(AnalyticType.TYPE_SHOW, type, verifyState, verifyStyle);
    }

    @Override
    public void trafficVerifySuccess() {

    }

    @Override
    public void onVerifySuccess(int type, int verifyState, int verifyStyle) {
        trackVerifyEvent(AnalyticType.TYPE_SUCCESS, type, verifyState, verifyStyle);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClickError(int type, int verifyState, int verifyStyle) {
        trackVerifyEvent(AnalyticType.TYPE_ERROR, type, verifyState, verifyStyle);
    }

    @Override
    public void onLock(int type, int verifyState, int verifyStyle) {
        trackVerifyEvent(AnalyticType.TYPE_LOCK, type, verifyState, verifyStyle);
    }

    @Override
    public void viewActivating(String activity) {
        AiolosSingleThread.viewActivating(activity);
    }

    /**
     * Maps 1 to the first name and every other value, including unexpected ones, to the second.
     * The result is the value attached to the labelled record.
     */
    private String getEventTypeName(int type) {
        return type == 1 ? "乘法" : "图文";
    }

    /**
     * 埋点
     *
     * @param type        类型：展示、成功、错误、锁定
     * @param verifyType  验证类型：乘法和图文
     * @param verifyState 触发验证的入口
     * @param verifyStyle 验证场景
     */
    private void trackVerifyEvent(@AnalyticType int type, int verifyType, int verifyState, int verifyStyle) {
        String eventId = "";
        String event = "";
        // Turns the callback kind into a pair: the id used for the plain scene record, and the
        // label constant used for the record that carries the type name.
        switch (type) {
            case AnalyticType.TYPE_SHOW:
                eventId = showEventId;
                event = showEventLabel;
                break;
            case AnalyticType.TYPE_SUCCESS:
                eventId = successEventId;
                event = VERIFY_SUCCESS_V3;
                break;
            case AnalyticType.TYPE_ERROR:
                eventId = clickErrorEventId;
                event = CLICK_ERROR_V3;
                break;
            case AnalyticType.TYPE_LOCK:
                eventId = lockEventId;
                event = VERIFY_LOCK_V3;
                break;
        }

        // Routing example: style 2 with state 272 records its scene under the id and, when
        // isGoogle() is false, under the label with typeName. Style 1 with state 274 only writes
        // the id record. Styles 3 and 8 ignore verifyState. Styles other than 1, 2, 3 and 8, or
        // unmatched states under styles 1 and 2, record nothing.
        String typeName = getEventTypeName(verifyType);
        if (verifyStyle == 1) {
            if (verifyState == 274) {
                //关闭休息弹窗
                recordEvent(eventId, "关闭休息");
            } else if (verifyState == 275) {
                //付费界面
                recordEvent(eventId, "付费界面");
                // VerifyConfig is read again on every event, so the check follows the config's
                // current answer rather than a cached one.
                if (!VerifyConfig.get().isGoogle()) {
                    recordEventWithValue(event, "付费界面", typeName);
                }
            }
        } else if (verifyStyle == 2) {
            if (verifyState == 273) {
                //欢迎页面家长中心
                recordEvent(eventId, "欢迎页面家长中心");
                if (!VerifyConfig.get().isGoogle()) {
                    recordEventWithValue(event, "欢迎页面家长中心", typeName);
                }
            } else if (verifyState == 272) {
                //休息页面家长中心
                recordEvent(eventId, "休息页面家长中心");
                if (!VerifyConfig.get().isGoogle()) {
                    recordEventWithValue(event, "休息页面家长中心", typeName);
                }
            }
        } else if (verifyStyle == 3) {
            //使用流量
            recordEvent(eventId, "使用流量");
            if (!VerifyConfig.get().isGoogle()) {
                recordEventWithValue(event, "使用流量", typeName);
            }
        } else if (verifyStyle == 8) {
            //付费界面
            recordEvent(eventId, "付费界面");
            if (!VerifyConfig.get().isGoogle()) {
                recordEventWithValue(event, "付费界面", typeName);
            }
        }
    }

    /**
     * The plain scene record uses the proxy's two-argument recordEvent; recordEventWithValue below
     * uses its three-argument overload.
     */
    private void recordEvent(String eventId, String event) {
        AiolosSingleThread.recordEvent(eventId, event);
    }

    private void recordEventWithValue(String eventId, String event, String value) {
        AiolosSingleThread.recordEvent(eventId, event, value);
    }

    /**
     * The IntDef lets lint flag any int passed as trackVerifyEvent's type that is not one of these
     * four constants.
     */
    @IntDef({AnalyticType.TYPE_SHOW, AnalyticType.TYPE_SUCCESS, AnalyticType.TYPE_ERROR, AnalyticType.TYPE_LOCK})
    @interface AnalyticType {
        int TYPE_SHOW = 0;
        int TYPE_SUCCESS = 1;
        int TYPE_ERROR = 2;
        int TYPE_LOCK = 3;
    }
}
