package com.ralbetec.android.config.library.bean.report.event;

import java.util.Map;

/** A system event to report: its event code and its values as string pairs. */
public interface ISystemReport {

    String getEventCode();

    Map<String, String> convert();
}
