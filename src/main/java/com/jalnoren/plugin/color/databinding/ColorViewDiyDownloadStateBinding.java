/*
 * Binds the download state view's layout: the circular progress bar, the start and error icons and
 * a plain view named viewTrans. inflate creates the root detached, adds it to parent on request
 * and hands it to bind. bind checks the four children in field order and casts the root to
 * DiyDownloadStateView. A layout whose root is another type fails with ClassCastException in bind
 * even when every child is present.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.DiyDownloadStateView;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;

public final class ColorViewDiyDownloadStateBinding implements ViewBinding {
  @NonNull
  public final DiyDownloadStateView rootView;

  @NonNull
  public final CircleDownloadProgressBar cpbDownload;

  @NonNull
  public final AppCompatImageView ivDownStart;

  @NonNull
  public final AppCompatImageView kivDownError;

  @NonNull
  public final View viewTrans;

  /**
   * ivDownStart and kivDownError share a type, so their order here decides which field gets which
   * icon. Nothing is null-checked.
   */
  public ColorViewDiyDownloadStateBinding(DiyDownloadStateView rootView, CircleDownloadProgressBar cpbDownload,
      AppCompatImageView ivDownStart, AppCompatImageView kivDownError, View viewTrans) {
    this.rootView = rootView;
    this.cpbDownload = cpbDownload;
    this.ivDownStart = ivDownStart;
    this.kivDownError = kivDownError;
    this.viewTrans = viewTrans;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so there is no attach step and no parent layout params.
   */
  @NonNull
  public static ColorViewDiyDownloadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewDiyDownloadStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than parent, and bind
    // needs that root as rootView.
    View root = inflater.inflate(R.layout.color_view_diy_download_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewDiyDownloadStateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one error path serve all four lookups, and each break leaves id at
    // the lookup that failed.
    missingId: {
      id = R.id.cpb_download;
      CircleDownloadProgressBar cpbDownload = ViewBindings.findChildViewById(rootView, id);
      if (cpbDownload == null) {
        break missingId;
      }

      id = R.id.iv_down_start;
      AppCompatImageView ivDownStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDownStart == null) {
        break missingId;
      }

      id = R.id.kiv_down_error;
      AppCompatImageView kivDownError = ViewBindings.findChildViewById(rootView, id);
      if (kivDownError == null) {
        break missingId;
      }

      id = R.id.view_trans;
      View viewTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewTrans == null) {
        break missingId;
      }

      return new ColorViewDiyDownloadStateBinding((DiyDownloadStateView) rootView, cpbDownload, ivDownStart, kivDownError, viewTrans);
    }
    // getResourceName converts the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
