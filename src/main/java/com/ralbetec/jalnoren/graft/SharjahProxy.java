/*
 * Routes analytics events from the ISharjahAnalysis overloads into two static report methods.
 * Every overload funnels into one of two instance methods that drop the event while cProductID is
 * not positive. The static methods pack their arguments into a state array and a join point, then
 * hand a closure to DynamicIPCIntercept. The closure classes do the actual reporting, so packing
 * order here and unpacking order there must stay the same.
 */
package com.ralbetec.jalnoren.graft;

import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.intercept.DynamicIPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 支撑中台统计实现类
 */
public class SharjahProxy implements ISharjahAnalysis {

    /**
     * Static descriptions of the two report methods, built once in the static block and used for
     * every join point they create.
     */
    public static final JoinPoint.StaticPart recordEventPart;
    public static final JoinPoint.StaticPart recordEventWidthTimePart;
    /**
     * Created after the join point parts, so both are set before the singleton can be used.
     */
    public static final SharjahProxy instance;

    /**
     * Stays 0 until setCProductID runs; while it is 0 or negative, every report is silently
     * dropped.
     */
    public int cProductID;

    static {
        // join point metadata of the two IPC-intercepted report methods
        Factory factory = new Factory("SharjahProxy.java", SharjahProxy.class);
        recordEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "recordEventImpl", "com.ralbetec.jalnoren.graft.SharjahProxy",
                "int:java.lang.String:[Ljava.lang.String;:java.util.Map:boolean",
                "cProductID:eventName:from:extras:immediate", "", "void"), 0);
        recordEventWidthTimePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "recordEventWidthTimeImpl", "com.ralbetec.jalnoren.graft.SharjahProxy",
                "int:java.lang.String:[Ljava.lang.String;:long:long:java.util.Map:boolean",
                "cProductID:eventName:from:createTime:playTime:extras:immediate", "", "void"), 0);
        instance = new SharjahProxy();
    }

    public void setCProductID(int cProductID) {
        this.cProductID = cProductID;
    }

    public static SharjahProxy getInstance() {
        return instance;
    }


    /**
     * Timed path is chosen only when playTime is above 0: playTime 0 with immediate true goes to
     * recordEventImmediate; playTime 1500 goes to a timed overload. A null bean is ignored.
     */
    @Override
    public void recordEvent(AnalyticsDataBean data) {
        if (data == null) {
            return;
        }
        if (data.getPlayTime() > 0) {
            if (data.isImmediate()) {
                recordEventImmediateWidthTime(data.getEventName(), data.getSource(), data.getCreateTime(), data.getPlayTime(), data.getCustomExtras());
            } else {
                recordEventWidthTime(data.getEventName(), data.getSource(), data.getCreateTime(), data.getPlayTime(), data.getCustomExtras());
            }
        } else {
            if (data.isImmediate()) {
                recordEventImmediate(data.getEventName(), data.getSource(), data.getCustomExtras());
            } else {
                recordEvent(data.getEventName(), data.getSource(), data.getCustomExtras());
            }
        }
    }

    /**
     * Overloads without a path pass from as null; the immediate variants pass true, the others
     * false.
     */
    @Override
    public void recordEvent(String eventName, Map<String, String> extras) {
        recordEvent(eventName, null, extras, false);
    }

    @Override
    public void recordEvent(String eventName, String[] from, Map<String, String> extras) {
        recordEvent(eventName, from, extras, false);
    }

    @Override
    public void recordEventImmediate(String eventName, Map<String, String> extras) {
        recordEvent(eventName, null, extras, true);
    }

    @Override
    public void recordEventImmediate(String eventName, String[] from, Map<String, String> extras) {
        recordEvent(eventName, from, extras, true);
    }

    @Override
    public void recordEventWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        recordEventWidthTime(eventName, null, createTime, playTime, extras, false);
    }

    @Override
    public void recordEventWidthTime(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras) {
        recordEventWidthTime(eventName, from, createTime, playTime, extras, false);
    }

    @Override
    public void recordEventImmediateWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        recordEventWidthTime(eventName, null, createTime, playTime, extras, true);
    }

    @Override
    public void recordEventImmediateWidthTime(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras) {
        recordEventWidthTime(eventName, from, createTime, playTime, extras, true);
    }

    /**
     * Shared gate for timed reports; the product id check is the only filter before the static
     * call.
     */
    public void recordEventWidthTime(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras, boolean immediate) {
        if (cProductID <= 0)
            return;
        recordEventWidthTimeImpl(cProductID, eventName, from, createTime, playTime, extras, immediate);
    }

    /**
     * Shared gate for untimed reports; a non-positive cProductID returns without logging anything.
     */
    public void recordEvent(String eventName, String[] from, Map<String, String> extras, boolean immediate) {
        if (cProductID <= 0)
            return;
        recordEventImpl(cProductID, eventName, from, extras, immediate);
    }

    /**
     * Static, taking the product id as a parameter, so the closure needs no instance state; the
     * annotation marks it for DynamicIPCIntercept with process tag Main.
     */
    @DynamicIPCAnnotation(processTag = "Main")
    public static void recordEventImpl(int cProductID, String eventName, String[] from, Map<String, String> extras, boolean immediate) {
        try {
            // Six slots: five arguments plus the join point, read back by SharjahProxy$AjcClosure1
            // in the same order.
            Object[] state = new Object[6];
            Object[] args = {Conversions.intObject(cProductID), eventName, from, extras,
                    Conversions.booleanObject(immediate)};
            // The join point carries the boxed arguments with no this or target, as the method is
            // static.
            JoinPoint point = Factory.makeJP(recordEventPart, null, null, args);
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            state[0] = Conversions.intObject(cProductID);
            state[1] = eventName;
            state[2] = from;
            state[3] = extras;
            state[4] = Conversions.booleanObject(immediate);
            state[5] = point;
            // the report itself is done by SharjahProxy$AjcClosure1
            intercept.around(new SharjahProxy$AjcClosure1(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            // Rethrows unchanged whatever the intercept or closure threw, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    @DynamicIPCAnnotation(processTag = "Main")
    public static void recordEventWidthTimeImpl(int cProductID, String eventName, String[] from, long createTime, long playTime, Map<String, String> extras, boolean immediate) {
        try {
            // Eight slots: seven arguments plus the join point, read back by
            // SharjahProxy$AjcClosure3 in this order.
            Object[] state = new Object[8];
            Object[] args = {Conversions.intObject(cProductID), eventName, from, Conversions.longObject(createTime),
                    Conversions.longObject(playTime), extras, Conversions.booleanObject(immediate)};
            JoinPoint point = Factory.makeJP(recordEventWidthTimePart, null, null, args);
            DynamicIPCIntercept intercept = DynamicIPCIntercept.aspectOf();
            state[0] = Conversions.intObject(cProductID);
            state[1] = eventName;
            state[2] = from;
            state[3] = Conversions.longObject(createTime);
            state[4] = Conversions.longObject(playTime);
            state[5] = extras;
            state[6] = Conversions.booleanObject(immediate);
            state[7] = point;
            // the report itself is done by SharjahProxy$AjcClosure3
            intercept.around(new SharjahProxy$AjcClosure3(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unwrapped; the
        // declared return is never produced.
        throw (T) thrown;
    }
}
