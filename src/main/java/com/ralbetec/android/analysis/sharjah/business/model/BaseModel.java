/*
 * Holds the base URL for analytics requests: a fixed default, replaced at construction by the
 * configured base HTTP URL when one is present.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

public class BaseModel {
    public String baseUrl = "https://stats-api.example/";

    public BaseModel() {
        SharjahAnalysisModuleConfigBuildBean configBean = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
        if (configBean != null) {
            String baseHttpUrl = configBean.getBaseHttpUrl();
            // Values that do not start with http, including null or empty ones, keep the default.
            if (!TextUtils.isEmpty(baseHttpUrl) && baseHttpUrl.startsWith("http")) {
                baseUrl = baseHttpUrl;
            }
        }
    }
}
