package com.ralbetec.jalnoren.ad.core.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The download compliance dialog (app name, developer, version, privacy and permission links)
 * shown before an app ad downloads; BaseDownloadComplianceDialogRenderer fills it.
 */
public interface IDownloadComplianceDialogView {

    /** What the dialog shows about the app. */
    class AppComplianceInfo {
        public String icon;
        public String appName;
        public String appDesc;
        public String appDeveloper;
        public String appVersion;
        public String privacyUrl;
        public String permissionsUrl;
    }

    ImageView getAppIconView();

    TextView getTitleView();

    TextView getDescView();

    TextView getDeveloperNameView();

    TextView getVersionView();

    View getPrivacyView();

    View getPermissionsView();

    List<View> getActionViews();

    List<View> getCloseViews();

    int getAppIconFallbackRes();
}
