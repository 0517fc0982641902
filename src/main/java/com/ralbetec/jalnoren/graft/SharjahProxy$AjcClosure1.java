/*
 * Runs the body of the plain event report once DynamicIPCIntercept lets the call proceed. It
 * unpacks the state array that SharjahProxy.recordEventImpl filled, adds an isDebug flag to the
 * extras, logs the call, and picks one of four report helpers by page path and immediacy.
 */
package com.ralbetec.jalnoren.graft;

import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SharjahProxy$AjcClosure1 extends AroundClosure {
   public SharjahProxy$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   @SuppressWarnings("unchecked")
   public Object run(Object[] args) {
      // Slots 0 to 5 hold product id, event name, page path, extras, immediate flag and join
      // point, in the order recordEventImpl writes them; any change must be made on both sides.
      Object[] state = this.state;
      int cProductID = Conversions.intValue(state[0]);
      String eventName = (String) state[1];
      String[] from = (String[]) state[2];
      Map<String, String> extras = (Map<String, String>) state[3];
      boolean immediate = Conversions.booleanValue(state[4]);
      JoinPoint point = (JoinPoint) state[5];
      SharjahProxy proxy = SharjahProxy.instance;
      // A null map is replaced so the flag can be added; a caller's non-null map is changed in
      // place.
      if (extras == null) {
         extras = new HashMap<>();
      }
      extras.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
      LogUtil.printBorder().e("SharjahProxy", "中台统计:recordEvent", eventName, from, extras);
      PagePathDataEntry pathEntry = null;
      // Positions map as section, page, area: {"home","list"} sets section home and page list with
      // no area, and entries past index 2 are ignored.
      if (from != null && from.length > 0) {
         pathEntry = new PagePathDataEntry();
         if (from.length > 2)
            pathEntry.setAreaCode(from[2]);
         if (from.length > 1)
            pathEntry.setPageCode(from[1]);
         pathEntry.setSectionCode(from[0]);
      }
      // A null or empty from sends the event through BaseSharjahAssistHelper with no page path.
      if (pathEntry != null) {
         if (immediate) {
            EventAssistHelper.customEventsImmediateReport(eventName, pathEntry, null, extras);
         } else {
            EventAssistHelper.customEventsReport(eventName, pathEntry, null, extras);
         }
      } else {
         if (immediate) {
            BaseSharjahAssistHelper.customEventsImmediateReport(eventName, false, extras);
         } else {
            BaseSharjahAssistHelper.customEventsReport(eventName, false, extras);
         }
      }
      return null;
   }
}
