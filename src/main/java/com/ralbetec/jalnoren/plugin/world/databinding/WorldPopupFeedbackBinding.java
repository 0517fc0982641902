/*
 * Binds the feedback popup: inflate turns the world_popup_feedback layout into a view tree and
 * passes its root to bind, which finds five children by id and stores them with the root in final
 * fields. Lookups run in a fixed order, and the first absent child ends binding with a logged
 * exception, so a returned holder always has all five views.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupFeedbackBinding implements ViewBinding {
  /**
   * The tree's top view, cast from the View given to bind, and the value getRoot returns.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout feedbackCloseIv;

  @NonNull
  public final AutoRelativeLayout feedbackContentLayout;

  @NonNull
  public final AutoEditText feedbackEt;

  @NonNull
  public final AutoRelativeLayout feedbackLayout;

  @NonNull
  public final AutoTextView feedbackSubmitTv;

  public WorldPopupFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout feedbackCloseIv,
      @NonNull AutoRelativeLayout feedbackContentLayout, @NonNull AutoEditText feedbackEt,
      @NonNull AutoRelativeLayout feedbackLayout, @NonNull AutoTextView feedbackSubmitTv) {
    this.rootView = rootView;
    this.feedbackCloseIv = feedbackCloseIv;
    this.feedbackContentLayout = feedbackContentLayout;
    this.feedbackEt = feedbackEt;
    this.feedbackLayout = feedbackLayout;
    this.feedbackSubmitTv = feedbackSubmitTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout attributes be resolved for that parent
    // while leaving attachment to the next step. That step calls addView, so parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.world_popup_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the root stays in parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static WorldPopupFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order close, content layout, edit text, layout, submit. If
    // feedback_et and feedback_submit_tv are both absent, id still equals feedback_et when the
    // block is left, so that name is logged.
    missingId: {
      id = R.id.feedback_close_iv;
      AutoRelativeLayout feedbackCloseIv = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedbackCloseIv == null) {
        break missingId;
      }

      id = R.id.feedback_content_layout;
      AutoRelativeLayout feedbackContentLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentLayout == null) {
        break missingId;
      }

      id = R.id.feedback_et;
      AutoEditText feedbackEt = (AutoEditText) ViewBindings.findChildViewById(rootView, id);
      if (feedbackEt == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      AutoRelativeLayout feedbackLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_submit_tv;
      AutoTextView feedbackSubmitTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitTv == null) {
        break missingId;
      }

      return new WorldPopupFeedbackBinding((AutoRelativeLayout) rootView, feedbackCloseIv,
          feedbackContentLayout, feedbackEt, feedbackLayout, feedbackSubmitTv);
    }
    // Logs the missing view's resource name and throws, so callers never get a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
