/*
 * Wraps the analytics calls of AiolosAssistHelper in AspectJ around-advice, so that each annotated
 * public entry point is first handed to IPCIntercept. Each intercepted method builds a JoinPoint
 * from a prebuilt static part and packs its arguments, followed by that JoinPoint, into a numbered
 * AiolosHelperClosure. It then passes the linked closure to IPCIntercept.aspectOf().around. When
 * the advice proceeds, the closure's run calls the matching ...BodyN method, which does the real
 * work. The event, record, track, view, tag and lifecycle bodies hand their call to
 * KidsThreadUtil.executeOnIpcThread, while setCS, enterModule, exitModule, the id getters and the
 * AB-test bodies call AiolosAssistHelper directly. The static parts are shared state built once in
 * the static initializer and must exist before any wrapper runs.
 */
package com.jalnoren.plugin.aiolos;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Keep
public class AiolosHelper {

    /**
     * Process-wide open id, null until setOpenID is called; it is written by setOpenID and read by
     * getOpenID, is not passed through interception and is read nowhere else in this class.
     */
    private static String OPEN_ID;

    /**
     * One JoinPoint.StaticPart per intercepted overload, describing that method's signature; each
     * wrapper passes its own part to Factory.makeJP. All of them are assigned in initStaticParts
     * and are null until the class initializer has run it.
     */
    private static JoinPoint.StaticPart startEventPart;
    private static JoinPoint.StaticPart startEventTwoArgsPart;
    private static JoinPoint.StaticPart setCsPart;
    private static JoinPoint.StaticPart enterModulePart;
    private static JoinPoint.StaticPart exitModulePart;
    private static JoinPoint.StaticPart viewActivatingPart;
    private static JoinPoint.StaticPart viewActivatingTwoArgsPart;
    private static JoinPoint.StaticPart setTagPart;
    private static JoinPoint.StaticPart getAndroidIdPart;
    private static JoinPoint.StaticPart getOaidPart;
    private static JoinPoint.StaticPart getMacPart;
    private static JoinPoint.StaticPart getDeviceidPart;
    private static JoinPoint.StaticPart startEventThreeArgsPart;
    private static JoinPoint.StaticPart getTimeStampPart;
    private static JoinPoint.StaticPart requestABTestPart;
    private static JoinPoint.StaticPart getABTestResultPart;
    private static JoinPoint.StaticPart requestABTestNewPart;
    private static JoinPoint.StaticPart getABTestResultNewPart;
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onResumePart;
    private static JoinPoint.StaticPart onStopPart;
    private static JoinPoint.StaticPart onPausePart;
    private static JoinPoint.StaticPart onStartPart;
    private static JoinPoint.StaticPart endEventPart;
    private static JoinPoint.StaticPart recordEventPart;
    private static JoinPoint.StaticPart recordEventTwoArgsPart;
    private static JoinPoint.StaticPart recordEventThreeArgsPart;
    private static JoinPoint.StaticPart endEventTwoArgsPart;
    private static JoinPoint.StaticPart endEventThreeArgsPart;
    private static JoinPoint.StaticPart startTrackTwoArgsPart;
    private static JoinPoint.StaticPart startTrackThreeArgsPart;
    private static JoinPoint.StaticPart startTrackWithMapPart;
    private static JoinPoint.StaticPart startTrackTwoArgsWithMapPart;

    static {
        // Runs once when the class is initialized, before any static method can be called, so
        // every wrapper finds its static part already built.
        initStaticParts();
    }

    /**
     * No instances; the class is used only through its static methods.
     */
    private AiolosHelper() {
    }

    /**
     * 为各个被拦截的方法创建 AspectJ 连接点静态信息
     */
    private static void initStaticParts() {
        // Every static part created below shares this factory, which records the source file name
        // and the declaring class for the join points.
        Factory factory = new Factory("AiolosHelper.java", AiolosHelper.class);
        // makeMethodSig takes, in order: modifiers, method name, declaring type, colon-separated
        // parameter types, colon-separated parameter names, declared exceptions and return type.
        // "9" is the java.lang.reflect.Modifier mask for public static (PUBLIC 1 + STATIC 8). When
        // a wrapper's parameters or return type change, its string here must be changed to match.
        startEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startEvent", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "s", "", "void"), 44);
        // Two-parameter overloads join their types and names with a colon, for example
        // "java.lang.String:java.lang.String" with "s:s1".
        startEventTwoArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 49);
        setCsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setCS", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 140);
        enterModulePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "enterModule", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "s", "", "void"), 145);
        exitModulePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "exitModule", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "s", "", "void"), 150);
        viewActivatingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "viewActivating", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String", "s", "", "void"), 155);
        viewActivatingTwoArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "viewActivating", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 160);
        setTagPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setTag", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "key:value", "", "void"), 165);
        // Methods without parameters pass empty type, name and exception strings, which leaves
        // only the return type, here "java.lang.String".
        getAndroidIdPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getAndroidId", "com.jalnoren.plugin.aiolos.AiolosHelper", "", "", "",
                "java.lang.String"), 170);
        getOaidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getOaid", "com.jalnoren.plugin.aiolos.AiolosHelper", "", "", "",
                "java.lang.String"), 178);
        getMacPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMac", "com.jalnoren.plugin.aiolos.AiolosHelper", "", "", "",
                "java.lang.String"), 191);
        getDeviceidPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getDeviceid", "com.jalnoren.plugin.aiolos.AiolosHelper", "", "", "",
                "java.lang.String"), 196);
        // The three startEvent overloads share one name and are told apart only by these parameter
        // lists, so each wrapper must use its own part field.
        startEventThreeArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 54);
        // Primitive return types are named as in source, here "long", which matches getTimeStamp
        // unboxing the advice's result.
        getTimeStampPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getTimeStamp", "com.jalnoren.plugin.aiolos.AiolosHelper", "", "", "", "long"),
                201);
        requestABTestPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "requestABTest", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "testKey:testVa", "", "void"), 206);
        getABTestResultPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getABTestResult", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "testKey:testVar", "", "java.lang.String"), 211);
        requestABTestNewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "requestABTestNew", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "testKey:testVa", "", "void"), 216);
        getABTestResultNewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getABTestResultNew", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "testKey:testVar", "", "java.lang.String"), 221);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onCreate", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "activityName", "", "void"), 226);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onResume", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "activityName", "", "void"), 231);
        onStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onStop", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "activityName", "", "void"), 236);
        onPausePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onPause", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "activityName", "", "void"), 241);
        onStartPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "onStart", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "activityName", "", "void"), 246);
        endEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "endEvent", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "s", "", "void"), 59);
        recordEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "recordEvent", "com.jalnoren.plugin.aiolos.AiolosHelper", "java.lang.String",
                "eventId", "", "void"), 251);
        recordEventTwoArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "recordEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "eventId:s1", "", "void"), 256);
        recordEventThreeArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "recordEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 261);
        endEventTwoArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "endEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "eventId:tag", "", "void"), 66);
        endEventThreeArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "endEvent", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String:java.lang.String", "eventId:tag:msg", "", "void"), 73);
        startTrackTwoArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startTrack", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String", "s:s1", "", "void"), 80);
        startTrackThreeArgsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startTrack", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 88);
        // Map parameters are given by the raw type "java.util.Map"; the type arguments of
        // Map<String, String> are not part of the signature string.
        startTrackWithMapPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startTrack", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.util.Map", "s:map", "", "void"), 100);
        startTrackTwoArgsWithMapPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "startTrack", "com.jalnoren.plugin.aiolos.AiolosHelper",
                "java.lang.String:java.lang.String:java.util.Map", "s:s1:map", "", "void"), 108);
    }

    /**
     * 开始事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void startEvent(final String s) {
        // The closure's state array holds the arguments in declaration order followed by the
        // JoinPoint, and AiolosHelperClosure1.run reads them back at the same indexes: s at 0 and
        // the JoinPoint at 1.
        try {
            // Factory.makeJP takes the static part, then this and target, both null because the
            // method is static, then the arguments. startEventBody0 runs only when the around
            // advice in IPCIntercept proceeds the linked closure.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure1(new Object[]{
                    s, Factory.makeJP(startEventPart, null, null, s)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows whatever the advice or the body threw, checked or not, without
            // this method declaring it. The throw keyword here only satisfies the compiler's flow
            // check, because sneakyThrow never returns normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Real work of startEvent(String), called by AiolosHelperClosure1.run; the JoinPoint argument
     * is carried through but not read.
     */
    public static final void startEventBody0(final String s, JoinPoint joinPoint) {
        // The lambda captures s and calls AiolosAssistHelper.startEvent through
        // KidsThreadUtil.executeOnIpcThread rather than calling it directly; s is not checked, so
        // null or empty values go through.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startEvent(s));

    }

    /**
     * 开始事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void startEvent(final String s, final String s1) {
        // Same pattern with state [s, s1, JoinPoint], which AiolosHelperClosure3 reads back at
        // indexes 0, 1 and 2.
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure3(new Object[]{
                    s, s1, Factory.makeJP(startEventTwoArgsPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called by AiolosHelperClosure3.run; it forwards both strings unchanged through
     * executeOnIpcThread.
     */
    public static final void startEventBody2(final String s, final String s1, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startEvent(s, s1));

    }

    /**
     * 开始事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void startEvent(final String s, final String s1, final String s2) {
        try {
            // With three arguments, makeJP receives them as an explicit Object[] rather than as
            // separate parameters; the closure state is [s, s1, s2, JoinPoint].
            IPCIntercept.aspectOf().around(new AiolosHelperClosure5(new Object[]{
                    s, s1, s2, Factory.makeJP(startEventThreeArgsPart, null, null, new Object[]{
                    s, s1, s2
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called by AiolosHelperClosure5.run, with state indexes 0 to 2 as the strings and 3 as the
     * JoinPoint.
     */
    public static final void startEventBody4(final String s, final String s1, final String s2, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startEvent(s, s1, s2));

    }

    /**
     * 结束事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void endEvent(final String s) {
        try {
            // State [s, JoinPoint] for AiolosHelperClosure7, whose run calls endEventBody6.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure7(new Object[]{
                    s, Factory.makeJP(endEventPart, null, null, s)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void endEventBody6(final String s, JoinPoint joinPoint) {
        // There is no emptiness check, unlike the startTrack bodies, so null or empty strings
        // reach AiolosAssistHelper.endEvent as given.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.endEvent(s));

    }

    /**
     * 结束事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void endEvent(final String s, final String s1) {
        try {
            // State [s, s1, JoinPoint] goes to AiolosHelperClosure9, which calls endEventBody8.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure9(new Object[]{
                    s, s1, Factory.makeJP(endEventTwoArgsPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Receives the wrapper's s as eventId and s1 as tag from AiolosHelperClosure9, and forwards
     * them in that order.
     */
    public static final void endEventBody8(String eventId, String tag, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.endEvent(eventId, tag));
    }

    /**
     * 结束事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void endEvent(final String eventId, final String tag, final String msg) {
        try {
            // The three arguments again go into makeJP as an Object[]; AiolosHelperClosure11 reads
            // them back at indexes 0 to 2 and the JoinPoint at 3.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure11(new Object[]{
                    eventId, tag, msg, Factory.makeJP(endEventThreeArgsPart, null, null, new Object[]{
                    eventId, tag, msg
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void endEventBody10(String eventId, String tag, String msg, JoinPoint joinPoint) {
        // No argument checks here; null values reach AiolosAssistHelper.endEvent as given.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.endEvent(eventId, tag, msg));
    }

    /**
     * 开始跟踪事件
     */

    @IPCAnnotation(processTag = "Main")
    public static void startTrack(final String s, final String s1) {
        try {
            // State [s, s1, JoinPoint] for AiolosHelperClosure13, which calls startTrackBody12.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure13(new Object[]{
                    s, s1, Factory.makeJP(startTrackTwoArgsPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Also reached from startTrackBody14, through the public two-argument wrapper, when s2 is
     * empty.
     */
    public static final void startTrackBody12(final String s, final String s1, JoinPoint joinPoint) {
        // Drops the call when either string is null or empty, since TextUtils.isEmpty is true for
        // both. For example, startTrack("", "b") dispatches nothing, while startTrack("a", "b")
        // reaches AiolosAssistHelper.startTrack.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {
            return;
        }
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startTrack(s, s1));
    }

    /**
     * 开始跟踪事件
     */

    @IPCAnnotation(processTag = "Main")
    public static void startTrack(final String s, final String s1, final String s2) {
        try {
            // State [s, s1, s2, JoinPoint] for AiolosHelperClosure15, which calls
            // startTrackBody14.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure15(new Object[]{
                    s, s1, s2, Factory.makeJP(startTrackThreeArgsPart, null, null, new Object[]{
                    s, s1, s2
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void startTrackBody14(final String s, final String s1, final String s2, JoinPoint joinPoint) {
        // A null or empty s2 falls back to the two-argument wrapper, which goes through
        // interception a second time before startTrackBody12 applies its own checks. For example,
        // ("a", "b", "") ends as AiolosAssistHelper.startTrack("a", "b").
        if (TextUtils.isEmpty(s2)) {
            startTrack(s, s1);
        } else {
            // When s2 is present, s and s1 must both be non-empty: ("", "b", "x") is dropped,
            // while ("a", "b", "x") is dispatched with all three values.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1)) {
                return;
            }
            KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startTrack(s, s1, s2));
        }
    }

    /**
     * 开始跟踪事件
     */

    @IPCAnnotation(processTag = "Main")
    public static void startTrack(final String s, final Map<String, String> map) {
        try {
            // State [s, map, JoinPoint] for AiolosHelperClosure17, which casts the map back from
            // Object.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure17(new Object[]{
                    s, map, Factory.makeJP(startTrackWithMapPart, null, null, new Object[]{
                    s, map
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void startTrackBody16(final String s, final Map<String, String> map, JoinPoint joinPoint) {
        // Dispatches only when s is non-empty and the map is neither null nor empty;
        // startTrack("a", emptyMap) does nothing.
        if (!TextUtils.isEmpty(s) && map != null && !map.isEmpty()) {
            KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startTrack(s, map));
        }
    }

    /**
     * 开始跟踪事件
     */

    @IPCAnnotation(processTag = "Main")
    public static void startTrack(final String s, final String s1, final Map<String, String> map) {
        try {
            // State [s, s1, map, JoinPoint] for AiolosHelperClosure19, which calls
            // startTrackBody18.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure19(new Object[]{
                    s, s1, map, Factory.makeJP(startTrackTwoArgsWithMapPart, null, null, new Object[]{
                    s, s1, map
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void startTrackBody18(final String s, final String s1, final Map<String, String> map, JoinPoint joinPoint) {

        // s, s1 and map must all be present and non-empty; a map parsed from "{}" is empty and is
        // dropped here.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && map != null && !map.isEmpty()) {
            KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.startTrack(s, s1, map));
        }
    }

    /**
     * 开始跟踪事件，参数为 JSON 格式的 Map
     */
    public static void startTrackMap(final String s, final String s1, final String json) {
        // Not intercepted itself. The JSON is parsed inside the lambda, and the result goes to the
        // intercepted startTrack(String, String, Map), whose body checks the map and dispatches a
        // second time through executeOnIpcThread.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1) && !TextUtils.isEmpty(json)) {
            // The TypeToken asks GsonUtils for a Map<String, String>; the raw (Map) cast passes
            // the result on without a generic type check.
            KidsThreadUtil.executeOnIpcThread(() -> startTrack(s, s1, (Map) GsonUtils.fromJson(json,
                    new TypeToken<Map<String, String>>() {
                    }.getType())));
        }
    }

    /**
     * 开始跟踪事件，参数为 JSON 格式的 Map
     */
    public static void startTrackMap(final String s, final String json) {
        // Two-argument form of the same path: once s and json pass the checks, the parsed map goes
        // to startTrack(String, Map), whose body drops a null or empty map.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(json)) {
            KidsThreadUtil.executeOnIpcThread(() -> startTrack(s, (Map) GsonUtils.fromJson(json,
                    new TypeToken<Map<String, String>>() {
                    }.getType())));
        }
    }

    /**
     * Unlike the event wrappers, setCS declares throws Throwable, so any failure from the advice
     * or the body propagates unchanged and callers must handle or declare Throwable. Its
     * annotation sets no processTag.
     */
    @IPCAnnotation
    public static void setCS(final String s, final String s1) throws Throwable {
        IPCIntercept.aspectOf().around(new AiolosHelperClosure21(new Object[]{
                s, s1, Factory.makeJP(setCsPart, null, null, s, s1)
        }).linkClosureAndJoinPoint(65536));
    }

    /**
     * Calls AiolosAssistHelper.setCS on whichever thread proceeds the closure, without
     * executeOnIpcThread.
     */
    public static final void setCSBody20(String s, String s1, JoinPoint joinPoint) {
        AiolosAssistHelper.setCS(s, s1);
    }

    /**
     * 页面进入
     */

    @IPCAnnotation
    public static void enterModule(String s) throws Throwable {
        // As with setCS, failures propagate through the declared throws Throwable; the body calls
        // AiolosAssistHelper.enterModule directly.
        IPCIntercept.aspectOf().around(new AiolosHelperClosure23(new Object[]{
                s, Factory.makeJP(enterModulePart, null, null, s)
        }).linkClosureAndJoinPoint(65536));
    }

    public static final void enterModuleBody22(String s, JoinPoint joinPoint) {
        AiolosAssistHelper.enterModule(s);
    }

    /**
     * 页面退出
     */

    @IPCAnnotation
    public static void exitModule(String s) throws Throwable {
        // Same shape as enterModule, routed through AiolosHelperClosure25 to exitModuleBody24.
        IPCIntercept.aspectOf().around(new AiolosHelperClosure25(new Object[]{
                s, Factory.makeJP(exitModulePart, null, null, s)
        }).linkClosureAndJoinPoint(65536));
    }

    public static final void exitModuleBody24(String s, JoinPoint joinPoint) {
        AiolosAssistHelper.exitModule(s);
    }

    /**
     * 视图被激活
     */

    @IPCAnnotation
    public static void viewActivating(String s) throws Throwable {
        // Declares throws Throwable like enterModule, but its body hands the call to
        // executeOnIpcThread instead of calling the helper directly.
        IPCIntercept.aspectOf().around(new AiolosHelperClosure27(new Object[]{
                s, Factory.makeJP(viewActivatingPart, null, null, s)
        }).linkClosureAndJoinPoint(65536));
    }

    public static final void viewActivatingBody26(String s, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.viewActivating(s));
    }

    /**
     * 视图被激活
     */

    @IPCAnnotation
    public static void viewActivating(String s, String s1) throws Throwable {
        // Two-argument form; state [s, s1, JoinPoint] is read by AiolosHelperClosure29.
        IPCIntercept.aspectOf().around(new AiolosHelperClosure29(new Object[]{
                s, s1, Factory.makeJP(viewActivatingTwoArgsPart, null, null, s, s1)
        }).linkClosureAndJoinPoint(65536));
    }

    public static final void viewActivatingBody28(String s, String s1, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.viewActivating(s, s1));
    }

    /**
     * Catches and rethrows through sneakyThrow like the event wrappers, so it declares no checked
     * exception; the body sends the pair to AiolosAssistHelper.setTag through executeOnIpcThread.
     */
    @IPCAnnotation
    public static void setTag(final String s, final String s1) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure31(new Object[]{
                    s, s1, Factory.makeJP(setTagPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void setTagBody30(final String s, final String s1, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.setTag(s, s1));

    }

    /***
     * 获取Android id
     **/

    @IPCAnnotation
    public static String getAndroidId() {
        try {
            // The advice's return value is cast to String. The body's String comes back through
            // AiolosHelperClosure33.run when the advice returns what proceeding gave it.
            return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure33(new Object[]{
                    Factory.makeJP(getAndroidIdPart, null, null)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final String getAndroidIdBody32(JoinPoint joinPoint) {
        // When LiteBusiness.INSTANCE.isInternationApp() is true, an empty string is returned and
        // AiolosAssistHelper.getAndroidid is not called; otherwise the helper's value is returned
        // unchanged.
        if (LiteBusiness.INSTANCE.isInternationApp()) {
            return "";
        } else {
            return AiolosAssistHelper.getAndroidid();
        }
    }

    /***
     * 获取oaid
     **/

    @IPCAnnotation
    public static String getOaid() {
        try {
            // Cast and rethrow work as in getAndroidId, but this body has no isInternationApp
            // branch.
            return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure35(new Object[]{
                    Factory.makeJP(getOaidPart, null, null)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final String getOaidBody34(JoinPoint joinPoint) {
        return AiolosAssistHelper.getOaid();
    }

    /***
     * 获取安卓Mac
     **/

    @IPCAnnotation
    public static String getMac() throws Throwable {
        // Declares throws Throwable instead of wrapping failures; its body returns
        // AiolosAssistHelper.getMac with no branch.
        return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure37(new Object[]{
                Factory.makeJP(getMacPart, null, null)
        }).linkClosureAndJoinPoint(65536));
    }

    public static final String getMacBody36(JoinPoint joinPoint) {
        return AiolosAssistHelper.getMac();
    }

    /***
     * 获取设备ID
     **/

    @IPCAnnotation
    public static String getDeviceid() {
        try {
            // Routed through AiolosHelperClosure39 to getDeviceidBody38, which returns
            // AiolosAssistHelper.getDeviceID unchanged.
            return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure39(new Object[]{
                    Factory.makeJP(getDeviceidPart, null, null)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final String getDeviceidBody38(JoinPoint joinPoint) {
        return AiolosAssistHelper.getDeviceID();
    }

    /***
     * 获取时间戳
     **/

    @IPCAnnotation
    public static long getTimeStamp() throws Throwable {
        // around returns an Object, so AiolosHelperClosure41 boxes the body's long with
        // Conversions.longObject, and this line unboxes it with Conversions.longValue; both sides
        // must change together if the return type changes.
        return Conversions.longValue(IPCIntercept.aspectOf().around(new AiolosHelperClosure41(new Object[]{
                Factory.makeJP(getTimeStampPart, null, null)
        }).linkClosureAndJoinPoint(65536)));
    }

    public static final long getTimeStampBody40(JoinPoint joinPoint) {
        return AiolosAssistHelper.getTimeStamp();
    }

    /***
     * 请求实验参数
     **/
    @IPCAnnotation
    public static void requestABTest(String s, String s1) {
        try {
            // The AB-test wrappers catch and rethrow through sneakyThrow, and their bodies call
            // AiolosAssistHelper directly rather than through executeOnIpcThread.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure43(new Object[]{
                    s, s1, Factory.makeJP(requestABTestPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /***
     * 请求实验参数
     **/
    public static final void requestABTestBody42(String s, String s1, JoinPoint joinPoint) {
        AiolosAssistHelper.requestABTest(s, s1);
    }

    /***
     * 获取实验参数
     **/
    @IPCAnnotation
    public static String getABTestResult(String s, String s1) {
        try {
            // The String from getABTestResultBody44 comes back through AiolosHelperClosure45.run
            // and the advice, and is then cast here.
            return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure45(new Object[]{
                    s, s1, Factory.makeJP(getABTestResultPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /***
     * 获取实验参数
     **/
    public static final String getABTestResultBody44(String s, String s1, JoinPoint joinPoint) {
        return AiolosAssistHelper.getABTestResult(s, s1);
    }

    /***
     * 请求实验参数
     **/
    @IPCAnnotation
    public static void requestABTestNew(String s, String s1) {
        try {
            // Same pattern as requestABTest, routed through AiolosHelperClosure47 to
            // AiolosAssistHelper.requestABTestNew.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure47(new Object[]{
                    s, s1, Factory.makeJP(requestABTestNewPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /***
     * 请求实验参数
     **/
    public static final void requestABTestNewBody46(String s, String s1, JoinPoint joinPoint) {
        AiolosAssistHelper.requestABTestNew(s, s1);
    }

    /***
     * 获取实验参数
     **/
    @IPCAnnotation
    public static String getABTestResultNew(String s, String s1) {
        try {
            // Same pattern as getABTestResult, via AiolosHelperClosure49 and
            // getABTestResultNewBody48.
            return (String) IPCIntercept.aspectOf().around(new AiolosHelperClosure49(new Object[]{
                    s, s1, Factory.makeJP(getABTestResultNewPart, null, null, s, s1)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /***
     * 获取实验参数
     **/
    public static final String getABTestResultNewBody48(String s, String s1, JoinPoint joinPoint) {
        return AiolosAssistHelper.getABTestResultNew(s, s1);
    }

    /**
     * Each lifecycle wrapper puts the activity name into the JoinPoint and the closure state, and
     * each body calls the matching AiolosAssistHelper method through executeOnIpcThread.
     */
    @IPCAnnotation(processTag = "Main")
    public static void onCreate(final String activityName) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure51(new Object[]{
                    activityName, Factory.makeJP(onCreatePart, null, null, activityName)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onCreateBody50(final String activityName, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.onCreate());
    }

    @IPCAnnotation(processTag = "Main")
    public static void onResume(final String activityName) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure53(new Object[]{
                    activityName, Factory.makeJP(onResumePart, null, null, activityName)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onResumeBody52(String activityName, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.onResume(null));
    }

    @IPCAnnotation(processTag = "Main")
    public static void onStop(final String activityName) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure55(new Object[]{
                    activityName, Factory.makeJP(onStopPart, null, null, activityName)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onStopBody54(final String activityName, JoinPoint joinPoint) {
        // activityName is forwarded as received, null included.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.onStop(activityName));

    }

    @IPCAnnotation(processTag = "Main")
    public static void onPause(final String activityName) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure57(new Object[]{
                    activityName,Factory.makeJP(onPausePart, null, null, activityName)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onPauseBody56(String activityName, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.onPause(null));

    }

    @IPCAnnotation(processTag = "Main")
    public static void onStart(final String activityName) {
        try {
            IPCIntercept.aspectOf().around(new AiolosHelperClosure59(new Object[]{
                    activityName, Factory.makeJP(onStartPart, null, null, activityName)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void onStartBody58(String activityName, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.onStart(activityName));

    }

    /**
     * 记录事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void recordEvent(final String eventId) {
        try {
            // State [eventId, JoinPoint] for AiolosHelperClosure61; the body reports through
            // AiolosAssistHelper.eventPot.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure61(new Object[]{
                    eventId, Factory.makeJP(recordEventPart, null, null, eventId)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void recordEventBody60(final String eventId, JoinPoint joinPoint) {
        // eventId is not checked, so an empty or null id is dispatched as given.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.eventPot(eventId));

    }

    /**
     * 记录事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void recordEvent(final String eventId, final String eventMsg) {
        try {
            // State [eventId, eventMsg, JoinPoint] is read back in that order by
            // AiolosHelperClosure63.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure63(new Object[]{
                    eventId, eventMsg, Factory.makeJP(recordEventTwoArgsPart, null, null, eventId, eventMsg)
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void recordEventBody62(String eventId, String eventMsg, JoinPoint joinPoint) {
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.eventPot(eventId, eventMsg));

    }

    /**
     * 记录事件
     */
    @IPCAnnotation(processTag = "Main")
    public static void recordEvent(final String eventId, final String eventMsg, final String tag) {
        try {
            // With three arguments, makeJP gets an Object[]; AiolosHelperClosure65 reads eventId,
            // eventMsg and tag at indexes 0 to 2.
            IPCIntercept.aspectOf().around(new AiolosHelperClosure65(new Object[]{
                    eventId, eventMsg, tag, Factory.makeJP(recordEventThreeArgsPart, null, null, new Object[]{
                    eventId, eventMsg, tag
            })
            }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void recordEventBody64(String eventId, String eventMsg, String tag, JoinPoint joinPoint) {
        // eventPot receives the three strings in the order eventId, eventMsg, tag.
        KidsThreadUtil.executeOnIpcThread(() -> AiolosAssistHelper.eventPot(eventId, eventMsg, tag));

    }

    //退出 Aiolos；未加载 Aiolos 模块时直接回调
    public static void onExit(IEasyExitCallBack callBack) {
        // The module is looked up by the key "analysis_aiolos". Without it, a non-null callBack is
        // invoked at once on the calling thread, and a null one means nothing happens.
        if (BBAnalysis.getInstance().getModuleInfo("analysis_aiolos") == null) {
            if (callBack != null) {
                callBack.exitCallBack();
            }
        } else {
            // With the module present, the callback is handed to AiolosAssistHelper.exitAiolos
            // without a null check.
            AiolosAssistHelper.exitAiolos(callBack);
        }
    }

    public static String getOpenID() {
        // Returns null until setOpenID has been called.
        return OPEN_ID;
    }

    public static void setOpenID(String OPEN_ID) {
        // Replaces the value for every later getOpenID call; a null argument clears it.
        AiolosHelper.OPEN_ID = OPEN_ID;

    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable is thrown
        // unchanged. At the call sites T is inferred as RuntimeException, which is why callers
        // need no throws clause.
        throw (T) thrown;
    }

}
