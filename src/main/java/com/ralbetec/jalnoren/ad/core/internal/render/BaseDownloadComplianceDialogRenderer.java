/*
 * Fills a download compliance dialog with one app's details and sends its clicks to abstract hooks
 * that a subclass implements. prepare takes each view from the dialog and skips any that is null.
 * It sets the icon and text fields from the held info and attaches click listeners. Privacy and
 * permission taps reach their hooks with the matching URL, while action and close taps pass the
 * view that was tapped.
 */
package com.ralbetec.jalnoren.ad.core.internal.render;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;

import java.util.List;

public abstract class BaseDownloadComplianceDialogRenderer {

    /**
     * Read during prepare and again on each privacy or permissions tap, so it must be non-null
     * once the dialog exposes any view.
     */
    private final IDownloadComplianceDialogView.AppComplianceInfo mComplianceInfo;

    public BaseDownloadComplianceDialogRenderer(IDownloadComplianceDialogView.AppComplianceInfo complianceInfo) {
        mComplianceInfo = complianceInfo;
    }

    /**
     * A null dialog makes this a no-op, and each view is optional by itself. Calling prepare again
     * rebinds the views, because setOnClickListener replaces any earlier listener.
     */
    public void prepare(IDownloadComplianceDialogView dialogView) {
        if (dialogView == null) {
            return;
        }

        ImageView appIconView = dialogView.getAppIconView();
        TextView titleView = dialogView.getTitleView();
        TextView descView = dialogView.getDescView();
        TextView developerNameView = dialogView.getDeveloperNameView();
        TextView versionView = dialogView.getVersionView();
        View privacyView = dialogView.getPrivacyView();
        View permissionsView = dialogView.getPermissionsView();
        List<View> actionViews = dialogView.getActionViews();
        List<View> closeViews = dialogView.getCloseViews();

        if (appIconView != null) {
            // Image loading is left to the subclass, which also gets the dialog's fallback
            // resource for when the URL cannot be shown.
            setImageByUrl(appIconView, mComplianceInfo.icon, dialogView.getAppIconFallbackRes());
        }
        if (titleView != null) {
            titleView.setText(mComplianceInfo.appName);
        }
        if (descView != null) {
            descView.setText(mComplianceInfo.appDesc);
        }
        if (developerNameView != null) {
            developerNameView.setText(mComplianceInfo.appDeveloper);
        }
        if (versionView != null) {
            versionView.setText(mComplianceInfo.appVersion);
        }
        if (privacyView != null) {
            privacyView.setOnClickListener(this::handlePrivacyClick);
        }
        if (permissionsView != null) {
            permissionsView.setOnClickListener(this::handlePermissionsClick);
        }
        if (actionViews != null) {
            // All action views share one listener, so the hook must tell them apart by the view it
            // is given.
            View.OnClickListener clickListener = v -> onActionClicked(v);
            for (View actionView : actionViews) {
                if (actionView != null) {
                    actionView.setOnClickListener(clickListener);
                }
            }
        }
        if (closeViews != null) {
            View.OnClickListener clickListener = v -> onCloseClicked(v);
            for (View closeView : closeViews) {
                if (closeView != null) {
                    closeView.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * Drops the tapped view and forwards only the privacy URL.
     */
    private void handlePrivacyClick(View view) {
        onPrivacyClicked(mComplianceInfo.privacyUrl);
    }

    private void handlePermissionsClick(View view) {
        onPermissionsClicked(mComplianceInfo.permissionsUrl);
    }

    public abstract void setImageByUrl(ImageView imageView, String url, int fallbackRes);

    public abstract void onActionClicked(View v);

    public abstract void onCloseClicked(View view);

    public abstract void onPrivacyClicked(String privacyUrl);

    public abstract void onPermissionsClicked(String permissionsUrl);

}
