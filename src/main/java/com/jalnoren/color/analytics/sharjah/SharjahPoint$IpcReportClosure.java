/*
 * Wraps a deferred call to SharjahPoint.ipcReportBody as an AspectJ AroundClosure, so around
 * advice can run that body by calling run.
 */
package com.jalnoren.color.analytics.sharjah;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharjahPoint$IpcReportClosure extends AroundClosure
{

  @Override
  public final Object run(Object[] args) {
    Object[] state = this.state;

    // Reads state in the order ipcReport builds it: event id, JSON params, then the join point.
    // run ignores its own args and returns null.
    String eventId = (String)state[0];
    String params = (String)state[1];
    JoinPoint joinPoint = (JoinPoint)state[2];
    com.jalnoren.color.analytics.sharjah.SharjahPoint.ipcReportBody(eventId, params, joinPoint);
    return null;
  }

  public SharjahPoint$IpcReportClosure(Object[] args) {
    super(args);
  }
}
