/*
 * Holds typed references to the ten views of the world_main_column_rec_box layout, so callers
 * avoid repeated id lookups. inflate adds the layout's views straight into a required parent and
 * then hands that parent to bind, so the parent itself becomes the binding's root. bind looks each
 * id up in the subtree under the root, in a fixed order, and builds the binding only when all ten
 * are found. Otherwise it passes the first missing id's resource name to ErrorLogger.log and
 * throws. Every field is final and is set once in the constructor.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldRecBoxItemView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

import org.libpag.PAGView;

public final class WorldMainColumnRecBoxBinding implements ViewBinding {
  /**
   * The root is typed as a plain View because inflate passes the parent as the root, whatever
   * ViewGroup subclass that parent is.
   */
  public final View rootView;

  @NonNull
  public final AutoFrameLayout flNextBg;

  @NonNull
  public final AutoRoundImageView ivNextBg;

  @NonNull
  public final WorldRecBoxItemView recBoxContentItem;

  @NonNull
  public final AutoFrameLayout recBoxContentLayout;

  @NonNull
  public final KidsImageView recBoxFingerGuide;

  @NonNull
  public final AutoRoundImageView recBoxIvNext;

  @NonNull
  public final AutoRoundImageView recBoxIvRanker;

  @NonNull
  public final AutoRelativeLayout recBoxNextItem;

  @NonNull
  public final PAGView recBoxPvNext;

  @NonNull
  public final PAGView recBoxPvRanker;

  /**
   * Stores the references as given, with no lookup or null check of its own; bind is the path that
   * ensures every view was actually found.
   */
  public WorldMainColumnRecBoxBinding(@NonNull View rootView,
      @NonNull AutoFrameLayout flNextBg, @NonNull AutoRoundImageView ivNextBg,
      @NonNull WorldRecBoxItemView recBoxContentItem,
      @NonNull AutoFrameLayout recBoxContentLayout, @NonNull KidsImageView recBoxFingerGuide,
      @NonNull AutoRoundImageView recBoxIvNext, @NonNull AutoRoundImageView recBoxIvRanker,
      @NonNull AutoRelativeLayout recBoxNextItem, @NonNull PAGView recBoxPvNext,
      @NonNull PAGView recBoxPvRanker) {
    this.rootView = rootView;
    this.flNextBg = flNextBg;
    this.ivNextBg = ivNextBg;
    this.recBoxContentItem = recBoxContentItem;
    this.recBoxContentLayout = recBoxContentLayout;
    this.recBoxFingerGuide = recBoxFingerGuide;
    this.recBoxIvNext = recBoxIvNext;
    this.recBoxIvRanker = recBoxIvRanker;
    this.recBoxNextItem = recBoxNextItem;
    this.recBoxPvNext = recBoxPvNext;
    this.recBoxPvRanker = recBoxPvRanker;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate or the view passed to bind, not a view created from the
    // layout.
    return rootView;
  }

  /**
   * The parent is mandatory here because the layout is added to it and the lookups run on it. A
   * null parent is logged with the text "parent" and an exception is thrown.
   */
  @NonNull
  public static WorldMainColumnRecBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    String errorMessage = "parent";
    if (parent != null) {
      // The two-argument inflate attaches the inflated content to parent; the return value is
      // ignored and the search starts from parent instead.
      inflater.inflate(R.layout.world_main_column_rec_box, parent);
      // Because bind searches the whole parent, a view already in it that shares one of these ids
      // can be picked up instead of the newly inflated one.
      return WorldMainColumnRecBoxBinding.bind(parent);
    }
    ErrorLogger.log(errorMessage);
    throw new NullPointerException(errorMessage);
  }

  @NonNull
  public static WorldMainColumnRecBoxBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step stores its id in the shared variable before the lookup, so a break leaves id
      // naming the view that was just not found.
      id = R.id.fl_next_bg;
      AutoFrameLayout flNextBg = ViewBindings.findChildViewById(rootView, id);
      if (flNextBg == null) {
        break missingId;
      }

      id = R.id.iv_next_bg;
      AutoRoundImageView ivNextBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNextBg == null) {
        break missingId;
      }

      id = R.id.rec_box_content_item;
      WorldRecBoxItemView recBoxContentItem = ViewBindings.findChildViewById(rootView, id);
      if (recBoxContentItem == null) {
        break missingId;
      }

      id = R.id.rec_box_content_layout;
      AutoFrameLayout recBoxContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recBoxContentLayout == null) {
        break missingId;
      }

      id = R.id.rec_box_finger_guide;
      KidsImageView recBoxFingerGuide = ViewBindings.findChildViewById(rootView, id);
      if (recBoxFingerGuide == null) {
        break missingId;
      }

      id = R.id.rec_box_iv_next;
      AutoRoundImageView recBoxIvNext = ViewBindings.findChildViewById(rootView, id);
      if (recBoxIvNext == null) {
        break missingId;
      }

      id = R.id.rec_box_iv_ranker;
      AutoRoundImageView recBoxIvRanker = ViewBindings.findChildViewById(rootView, id);
      if (recBoxIvRanker == null) {
        break missingId;
      }

      id = R.id.rec_box_next_item;
      AutoRelativeLayout recBoxNextItem = ViewBindings.findChildViewById(rootView, id);
      if (recBoxNextItem == null) {
        break missingId;
      }

      id = R.id.rec_box_pv_next;
      PAGView recBoxPvNext = ViewBindings.findChildViewById(rootView, id);
      if (recBoxPvNext == null) {
        break missingId;
      }

      id = R.id.rec_box_pv_ranker;
      PAGView recBoxPvRanker = ViewBindings.findChildViewById(rootView, id);
      if (recBoxPvRanker == null) {
        break missingId;
      }

      return new WorldMainColumnRecBoxBinding(rootView, flNextBg, ivNextBg, recBoxContentItem,
          recBoxContentLayout, recBoxFingerGuide, recBoxIvNext, recBoxIvRanker, recBoxNextItem,
          recBoxPvNext, recBoxPvRanker);
    }
    // getResourceName turns the numeric id into its full package, type and entry name; for
    // example, if the first eight lookups succeed and rec_box_pv_next is absent, the message ends
    // in id/rec_box_pv_next.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Failure is logged and then thrown as an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
