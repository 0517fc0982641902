/*
 * Creates the error-report service through BBCrashNetwork on first request and returns that same
 * cached object on later calls.
 */
package com.ralbetec.jalnoren.bbcrash.net;

import com.ralbetec.jalnoren.bbcrash.network.BBCrashNetwork;

/**
 * Api声明管理
 */
public class ErrorReportApiInstance {

  public static ErrorReportApiService apiService;

  public static ErrorReportApiService getApiService() {
    if (apiService == null) {
      apiService = BBCrashNetwork.getInstance()
          .create(ErrorReportApiService.class);
    }
    return apiService;
  }
}
