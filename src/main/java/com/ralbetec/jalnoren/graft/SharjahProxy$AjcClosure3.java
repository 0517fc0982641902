/*
 * Runs the body of the timed event report once DynamicIPCIntercept lets the call proceed. It
 * unpacks the eight-slot state array that SharjahProxy.recordEventWidthTimeImpl filled, flags
 * debug builds in the extras, builds the page path, logs, and sends the event with its create time
 * and play time to one of four timed helpers chosen by page path and immediacy.
 */
package com.ralbetec.jalnoren.graft;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import unnamed.PopupKeys;

public class SharjahProxy$AjcClosure3 extends AroundClosure {
   public SharjahProxy$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   @SuppressWarnings("unchecked")
   public Object run(Object[] args) {
      Object[] state = this.state;
      int cProductID = Conversions.intValue(state[0]);
      String eventName = (String) state[1];
      String[] from = (String[]) state[2];
      long createTime = Conversions.longValue(state[3]);
      long playTime = Conversions.longValue(state[4]);
      // Slot order is product id, event name, path, createTime, playTime, extras, immediate, join
      // point; it must match what recordEventWidthTimeImpl writes.
      Map<String, String> extras = (Map<String, String>) state[5];
      boolean immediate = Conversions.booleanValue(state[6]);
      JoinPoint point = (JoinPoint) state[7];
      SharjahProxy proxy = SharjahProxy.instance;
      // A null map is replaced; a caller's map gets isDebug written into it directly.
      if (extras == null) {
         extras = new HashMap<>();
      }
      extras.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
      PagePathDataEntry pathEntry = null;
      // Path fields go by position: [0] section, [1] page, [2] area; later entries are dropped.
      if (from != null && from.length > 0) {
         pathEntry = new PagePathDataEntry();
         if (from.length > 2)
            pathEntry.setAreaCode(from[2]);
         if (from.length > 1)
            pathEntry.setPageCode(from[1]);
         pathEntry.setSectionCode(from[0]);
      }
      // Logging comes after the path is built, so a malformed state slot fails before anything is
      // logged.
      ISimpleLog log = LogUtil.printBorder();
      String createTimeText = "createTime:" + createTime;
      String playTimeText = "playTime:" + playTime;
      log.e("SharjahProxy", "中台统计:recordEventWidthTime", eventName, from, createTimeText, playTimeText, extras);
      if (pathEntry != null) {
         if (immediate) {
            // playTime is passed divided by 1000 with integer division: 2500 becomes 2, and any
            // value under 1000 becomes 0.
            EventAssistHelper.customEventsImmediateReportWithTime(eventName, pathEntry, null, false, createTime, (int) (playTime / 1000), extras);
         } else {
            EventAssistHelper.customEventsReportWithTime(eventName, pathEntry, null, false, createTime, (int) (playTime / 1000), extras);
         }
      } else {
         // Without a page path, the timed event goes to BaseSharjahAssistHelper instead.
         if (immediate) {
            BaseSharjahAssistHelper.customEventsImmediateReportWithTime(eventName, false, false, createTime, (int) (playTime / 1000), extras);
         } else {
            BaseSharjahAssistHelper.customEventsReportWithTime(eventName, false, false, createTime, (int) (playTime / 1000), extras);
         }
      }
      return null;
   }
}
