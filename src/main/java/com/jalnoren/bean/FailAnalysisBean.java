/*
 * A plain holder for the details of one failed request: device region and language, network type,
 * server code, error code and text, request URL, HTTP status and duration. Every value, including
 * the HTTP code and the duration, is kept as a String and passed through its getter and setter
 * unchanged.
 */
package com.jalnoren.bean;

/**
 * No constructor takes values, so each field is null until its setter is called. Readers must
 * expect null for any field never set.
 */
public class FailAnalysisBean {
	/**
	 * 设备区域
	 */
	private String   DeviceRegion;

	/**
	 * cip
	 */
	private String    ServerCode;

	/**
	 * 设备语言
	 */
	private String   DeviceLang;

	/**
	 * 网络类型
	 */
	private String   NetworkType;

	/**
	 * 错误码
	 */
	private String  ErrorCode;

	/**
	 * 错误信息
	 */
	private String  ErrorInfo;

	/**
	 * 请求地址
	 */
	private String   RequestUrl;

	/**
	 * http请求返回码
	 */
	private String   HttpCode;

	/**
	 * 耗时
	 */
	private String   Duration;

	public String getDeviceRegion() {
		return DeviceRegion;
	}

	public String getDeviceLang() {
		return DeviceLang;
	}

	public String getNetworkType() {
		return NetworkType;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorInfo() {
		return ErrorInfo;
	}

	public String getRequestUrl() {
		return RequestUrl;
	}

	public String getHttpCode() {
		return HttpCode;
	}

	public String getDuration() {
		return Duration;
	}


	public void setServerCode(String serverCode) {
		ServerCode = serverCode;
	}

	public String getServerCode() {
		return ServerCode;
	}

	public void setDeviceRegion(String deviceRegion) {
		DeviceRegion = deviceRegion;
	}

	public void setDeviceLang(String deviceLang) {
		DeviceLang = deviceLang;
	}

	public void setNetworkType(String networkType) {
		NetworkType = networkType;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorInfo(String errorInfo) {
		ErrorInfo = errorInfo;
	}

	public void setRequestUrl(String requestUrl) {
		RequestUrl = requestUrl;
	}

	public void setHttpCode(String httpCode) {
		HttpCode = httpCode;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}
}
