/*
 * Sends messages from the SDK side to the game engine layer. Each call normalises its arguments,
 * builds the action string with EngineHelper.createActionStr and logs it. It then either calls the
 * engines directly (CommonAction types on the static path) or goes through commonGameCallback,
 * which hands the call to the DynamicIPCIntercept aspect so it can run in the process described by
 * a DynamicIPCParam. Engine type 0 means every engine: types 1 and 2 are both called. Callers use
 * either the static methods or an EngineCallbackBuilder that pins the target process by tag or by
 * name.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngineCallbackV2;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.intercept.DynamicIPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 给游戏层发送消息<br/><br/>
 * <p>
 * 下面有两种方式可以使用，<br/>
 * 一、直接新建一个 EngineCallbackBuilder 执行回调，这种情况适用于需要动态指定回调对象，使用示例：<br/>
 * EngineCallbackManager.newBuilder().setProcessTag("BBGameProcess").commonCallback("ResetWallPaper");<br/>
 * 二、直接使用该类的静态方法回调给游戏层。<br/><br/>
 */
public class EngineCallbackManager {

    /**
     * Action type of the built-in game-control messages; on the static path it bypasses IPC and
     * calls the engines in the current process.
     */
    protected static final String ACTION_TYPE = "CommonAction";
    /**
     * Substituted when a caller gives an action but no action type.
     */
    protected static final String ACTION_TYPE_COMMON_CALLBACK = "CommonCallback";
    /**
     * Process tag used by getActiveCallback, and by the static path when multi-process callbacks
     * are enabled.
     */
    public static final String BBGameProcessTAG = "BBGameProcess";

    private static final String GAME_CALLBACK_EXITGAME = "ExitGame";
    private static final String GAME_CALLBACK_STARTGAME = "StartGame";
    private static final String GAME_CALLBACK_LOADGAME = "LoadGame";

    private static final String TAG = "EngineCallback";

    /**
     * 设定引擎适配的目标进程
     */
    public static class EngineCallbackBuilder {
        /**
         * A non-empty value in either of these fields makes getIPCParam build a routing parameter.
         */
        private String processTag;
        private String processName;

        /**
         * 通过进程标签，绑定【处理指定消息的进程】
         *
         * @param processTag
         * @return
         */
        public EngineCallbackBuilder setProcessTag(String processTag) {
            this.processTag = processTag;
            return this;
        }

        /**
         * 设置进程名，绑定【处理指定消息的进程】
         *
         * @param processName
         * @return
         */
        public EngineCallbackBuilder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        /**
         * An IPC parameter is produced when a tag or a process name is set. In every
         * other case null is passed on, and the interceptor decides routing alone.
         */
        private DynamicIPCParam getIPCParam() {
            DynamicIPCParam ipcParam = null;
            if (!TextUtils.isEmpty(processTag) || !TextUtils.isEmpty(processName)) {
                ipcParam = new DynamicIPCParam();
                ipcParam.processTag = processTag;
                ipcParam.targetProcessName = processName;
                ipcParam.async = true;
            }
            return ipcParam;
        }

        /**
         * 用于向游戏发送消息，</br>
         * 即SDK层需要将某些消息发送到游戏中，调用该接口去进行实现。
         *
         * @param actionType 消息类型
         * @param action     消息详情
         * @param params     消息携带的参数
         */
        public void commonCallback(String actionType, String action, String params) {
            commonCallback(0, actionType, action, params);
        }

        public void commonCallback(String action, String params) {
            commonCallback(0, null, action, params);
        }

        public void commonCallback(String action) {
            commonCallback(0, null, action, null);
        }

        public void commonCallback(int engineType, String actionType, String action, String params) {
            gameCallback(engineType, actionType, action, params);
        }

        /**
         * Unlike the static gameCallback, the builder sends every type, CommonAction included,
         * through commonGameCallback with its own IPC param.
         */
        public void gameCallback(int engineType, String actionType, String action, String params) {
            //如果actionType为空，但是有自定义回调内容，视为自定义回调
            if (TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(action))
                actionType = ACTION_TYPE_COMMON_CALLBACK;

            // Reached only when action is empty too, because a non-empty action has already forced
            // the type; the message is logged and dropped.
            if (TextUtils.isEmpty(actionType)) {
                EngineLogHelper.printLog(TAG, "给游戏层发送消息：",
                        ("engineType = " + engineType),
                        ("actionType = " + actionType),
                        ("action = " + action),
                        ("params = " + params),
                        ("参数异常：gameCallback 参数不能为空"));
                return;
            }
            String actionStr = EngineHelper.createActionStr(actionType, action, params);
            String desc = getDesc(actionType, action, params);
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", actionStr, desc);
            // getIPCParam is evaluated at send time, so later setter calls on the same builder
            // change the target of later sends.
            commonGameCallback(getIPCParam(), engineType, actionStr);
        }

    }

    /**
     * 获取一个空回调，可链式调用向指定进程进行回调。
     */
    public static EngineCallbackBuilder newBuilder() {
        return new EngineCallbackBuilder();
    }

    /**
     * Same as getCallbackByTag(BBGameProcessTAG).
     */
    public static EngineCallbackBuilder getActiveCallback() {
        EngineCallbackBuilder engineCallbackBuilder = new EngineCallbackBuilder();
        engineCallbackBuilder.setProcessTag(BBGameProcessTAG);
        return engineCallbackBuilder;
    }

    /**
     * 获取指定进程名对应的回调，可以链式一直向下调用。
     *
     * @param processName
     */
    public static EngineCallbackBuilder getCallbackByProcessName(String processName) {
        EngineCallbackBuilder engineCallbackBuilder = new EngineCallbackBuilder();
        engineCallbackBuilder.setProcessName(processName);
        return engineCallbackBuilder;
    }

    /**
     * 获取设置了指定标签的进程对应的回调，可以链式一直向下调用。
     *
     * @param processTag
     */
    public static EngineCallbackBuilder getCallbackByTag(String processTag) {
        EngineCallbackBuilder engineCallbackBuilder = new EngineCallbackBuilder();
        engineCallbackBuilder.setProcessTag(processTag);
        return engineCallbackBuilder;
    }

    /**
     * 用于向游戏发送消息，</br>
     * 即SDK层需要将某些消息发送到游戏中，调用该接口去进行实现。
     *
     * @param actionType 消息类型
     * @param action     消息详情
     * @param params     消息携带的参数
     */
    public static void commonCallback(String actionType, String action, String params) {
        commonCallback(0, actionType, action, params);
    }

    public static void commonCallback(String action, String params) {
        commonCallback(0, null, action, params);
    }

    public static void commonCallback(String action) {
        commonCallback(0, null, action, null);
    }

    public static void commonCallback(int engineType, String actionType, String action, String params) {
        gameCallback(engineType, actionType, action, params);
    }

    /**
     * @param actionStr 规定的消息格式的字符串
     */
    private static void commonActionCallback(int engineType, String actionStr) {
        // 全部
        if (engineType == 0) {
            // Type 0 means all engines: it calls type 1 and then type 2; any other value targets
            // only that engine.
            commonGameCallbackImpl(1, actionStr);
            commonGameCallbackImpl(2, actionStr);
        } else {
            commonGameCallbackImpl(engineType, actionStr);
        }
    }

    /**
     * The shorter overloads fill in engine type 0 (all engines) and null for a missing action or
     * params, then reach the four-argument form.
     */
    public static void gameCallback(String actionType, String action) {
        gameCallback(0, actionType, action);
    }

    public static void gameCallback(String actionType, String action, String params) {
        gameCallback(0, actionType, action, params);
    }

    public static void gameCallback(String actionType) {
        gameCallback(0, actionType);
    }

    public static void gameCallback(int engineType, String actionType) {
        gameCallback(engineType, actionType, null);
    }

    public static void gameCallback(int engineType, String actionType, String action) {
        gameCallback(engineType, actionType, action, null);
    }

    public static void gameCallback(int engineType, String actionType, String action, String params) {
        //如果actionType为空，但是有自定义回调内容，视为自定义回调
        if (TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(action))
            actionType = ACTION_TYPE_COMMON_CALLBACK;

        if (TextUtils.isEmpty(actionType)) {
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：",
                    ("engineType = " + engineType),
                    ("actionType = " + actionType),
                    ("action = " + action),
                    ("params = " + params),
                    ("参数异常：gameCallback 参数不能为空"));
            return;
        }
        String actionStr = EngineHelper.createActionStr(actionType, action, params);
        String desc = getDesc(actionType, action, params);
        EngineLogHelper.printLog(TAG, "给游戏层发送消息：", actionStr, desc);
        // CommonAction messages go straight to the engines in this process without IPC routing;
        // every other type continues below.
        if (ACTION_TYPE.equals(actionType)) {
            commonActionCallback(engineType, actionStr);
            return;
        }

        // A null param leaves routing entirely to the interceptor. With multi-process callbacks
        // enabled, the message is pinned to the BBGameProcess-tagged process, and here async is
        // not set, unlike in the builder.
        DynamicIPCParam callbackParam = null;
        if (EngineHelper.multiProcessCallbackEnable()) {
            callbackParam = new DynamicIPCParam();
            callbackParam.processTag = BBGameProcessTAG;
        }
        commonGameCallback(callbackParam, engineType, actionStr);
    }

    /**
     * Used only for the log line. A type other than CommonAction, or an action not listed below,
     * is described as a custom callback.
     */
    private static String getDesc(String actionType, String action, String params) {
        if (!ACTION_TYPE.equals(actionType)) {
            return "自定义回调";
        }
        switch (action) {
            case GAME_CALLBACK_EXITGAME:
                return "通知游戏层退出游戏";
            case GAME_CALLBACK_STARTGAME:
                return "通知游戏层开始游戏";
            case GAME_CALLBACK_LOADGAME:
                return "通知游戏层加载游戏";
        }
        return "自定义回调";
    }

    /**
     * 退出游戏
     */
    public static void existGame() {
        // ExitGame is sent as a CommonAction, so it takes the direct path to every engine.
        gameCallback(ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    public static void existGame(int engineType) {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    /**
     * 加载游戏。
     */
    public static void loadGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    public static void loadGame(String gameConfig) {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }

    public static void loadGame(int engineType) {
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    /**
     * Only this overload stores the config through EngineHelper.setGameConfig before sending;
     * loadGame(String) only carries it in the message.
     */
    public static void loadGame(int engineType, String gameConfig) {
        EngineHelper.setGameConfig(gameConfig);
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_LOADGAME, gameConfig);
    }

    /**
     * 开始游戏
     */
    public static void startGame() {
        // While a splash end is pending, startGame only triggers EngineHelper.checkEndSplash and
        // sends no StartGame message.
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
            return;
        }
        gameCallback(ACTION_TYPE, GAME_CALLBACK_STARTGAME);
    }

    public static void startGame(int engineType) {
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
            return;
        }
        gameCallback(engineType, ACTION_TYPE, GAME_CALLBACK_STARTGAME);
    }

    /**
     * Static part of the join point that describes commonGameCallback; it is built once when the
     * class loads and reused for every call, so the interceptor sees the method signature and its
     * arguments.
     */
    private static JoinPoint.StaticPart commonGameCallbackJoinPoint;

    static {
        // Runs when the class loads, before any commonGameCallback call can use the join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EngineCallbackManager.java", EngineCallbackManager.class);
        // The signature strings must match commonGameCallback's real parameter types and names;
        // the modifier value 9 is public (1) plus static (8).
        commonGameCallbackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "commonGameCallback", "com.ralbetec.jalnoren.engine.EngineCallbackManager", "com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam:int:java.lang.String", "paramBean:engineType:actionValue", "", "void"), 292);
    }

    /**
     * Looks up the engine for one type and passes it the action string. A missing engine is
     * skipped, and any exception is printed and swallowed, so one failing engine does not stop the
     * next one in a fan-out.
     */
    private static void commonGameCallbackImpl(int engineType, String actionStr) {
        try {
            IEngineCallbackV2 engineComponent = EngineFactory.getEngine(engineType);
            if (engineComponent == null)
                return;

            engineComponent.commonGameCallback(actionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务注解，属于静态代理模型，指向某个进程以及欲执行代码
     *
     * @param paramBean
     * @param engineType
     * @param actionValue
     */
    @DynamicIPCAnnotation(isDynamic = true, async = true)
    public static void commonGameCallback(DynamicIPCParam paramBean, int engineType, String actionValue) {
        // Wraps the arguments in a join point and an AroundClosure, then lets
        // DynamicIPCIntercept.around decide where and whether the closure runs. The closure
        // unpacks the state array in the order it was packed: param, boxed engine type, action
        // string, join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(commonGameCallbackJoinPoint, null, null,
                    new Object[]{paramBean, Conversions.intObject(engineType), actionValue});
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            Object[] closureState = {paramBean, Conversions.intObject(engineType), actionValue, joinPoint};
            // 由拦截器决定在哪个进程执行 commonGameCallbackBody
            intercept.around(new AroundClosure(closureState) {
                @Override
                public Object run(Object[] args) throws Throwable {
                    // this.state is the closureState array passed to the AroundClosure
                    // constructor.
                    Object[] state = this.state;
                    commonGameCallbackBody((DynamicIPCParam) state[0], Conversions.intValue(state[1]),
                            (String) state[2], (JoinPoint) state[3]);
                    return null;
                }
            }.linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // A Throwable from the interceptor, checked or not, is rethrown unchanged through
            // sneakyThrow instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs in whichever process the interceptor chose, with the same fan-out as
     * commonActionCallback: 0 calls engine 1 and then engine 2.
     */
    public static final void commonGameCallbackBody(DynamicIPCParam paramBean, int engineType, String actionValue, JoinPoint thisJoinPoint) {
        if (engineType == 0) {
            commonGameCallbackImpl(1, actionValue);
            commonGameCallbackImpl(2, actionValue);
        } else {
            commonGameCallbackImpl(engineType, actionValue);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable is thrown as it is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
