package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The request header info a web page asks for: the client header, the product number and the body encryption type. Gson writes it to the page. */
@Keep
public class RouteResultHeaderInfoBean {
    private String clientHeaderInfo;
    private String appNo;
    private String dataType;

    public RouteResultHeaderInfoBean(String clientHeaderInfo, String appNo, String dataType) {
        this.clientHeaderInfo = clientHeaderInfo;
        this.appNo = appNo;
        this.dataType = dataType;
    }

    public String getClientHeaderInfo() {
        return clientHeaderInfo;
    }

    public String getAppNo() {
        return appNo;
    }

    public String getDataType() {
        return dataType;
    }
}
