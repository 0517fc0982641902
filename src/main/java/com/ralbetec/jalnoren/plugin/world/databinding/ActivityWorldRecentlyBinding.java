/*
 * Exposes the views of the activity_world_recently layout as typed final fields. The inflate
 * overloads turn that layout into a view tree and then call bind. bind runs sixteen id lookups in
 * a fixed order against the root's descendants. Only when every lookup succeeds does it construct
 * the binding. A single missing view stops the sequence: its resource name goes to ErrorLogger,
 * and a NullPointerException carrying the same text is thrown. Unlike the other layouts in this
 * package, this one has no field aliasing the root, and every field other than rootView comes from
 * a lookup.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityWorldRecentlyBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot. No other field refers to it.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  /**
   * The three AutoLinearLayout fields are each resolved from their own id; a view of another class
   * under that id fails the cast inside findChildViewById.
   */
  @NonNull
  public final AutoLinearLayout editorClose;

  @NonNull
  public final AutoLinearLayout editorDelete;

  @NonNull
  public final AutoLinearLayout editorSelectStatus;

  /**
   * Each of the five ImageView fields comes from a distinct id lookup in bind.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEditor;

  @NonNull
  public final ImageView ivEditorDelete;

  @NonNull
  public final ImageView ivEditorDeleteFlag;

  @NonNull
  public final ImageView ivEditorSelectStatus;

  /**
   * layoutEditorActionBottom and layoutEditorActionTop are both AutoRelativeLayout, found under
   * different ids.
   */
  @NonNull
  public final AutoRelativeLayout layoutEditorActionBottom;

  @NonNull
  public final AutoRelativeLayout layoutEditorActionTop;

  /**
   * One of two RecyclerView fields. They are resolved separately, so they are different views as
   * long as the two ids match different views in the tree.
   */
  @NonNull
  public final RecyclerView tabIndexRecyclerview;

  /**
   * Despite the name, this is a descendant found by R.id.topLayout, not the root view.
   */
  @NonNull
  public final AutoRelativeLayout topLayout;

  @NonNull
  public final AutoTextView tvEditorSelectInfoTip;

  @NonNull
  public final AutoTextView tvEditorSelectStatusTip;

  @NonNull
  public final RecyclerView worldMainRecyclerview;

  /**
   * Takes seventeen references in exactly the order bind passes them. Many share a type, so
   * reordering the parameters would compile but bind the wrong views.
   */
  public ActivityWorldRecentlyBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backgroundIv, @NonNull AutoLinearLayout editorClose,
      @NonNull AutoLinearLayout editorDelete, @NonNull AutoLinearLayout editorSelectStatus,
      @NonNull ImageView ivClose, @NonNull ImageView ivEditor, @NonNull ImageView ivEditorDelete,
      @NonNull ImageView ivEditorDeleteFlag, @NonNull ImageView ivEditorSelectStatus,
      @NonNull AutoRelativeLayout layoutEditorActionBottom,
      @NonNull AutoRelativeLayout layoutEditorActionTop, @NonNull RecyclerView tabIndexRecyclerview,
      @NonNull AutoRelativeLayout topLayout, @NonNull AutoTextView tvEditorSelectInfoTip,
      @NonNull AutoTextView tvEditorSelectStatusTip,
      @NonNull RecyclerView worldMainRecyclerview) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.editorClose = editorClose;
    this.editorDelete = editorDelete;
    this.editorSelectStatus = editorSelectStatus;
    this.ivClose = ivClose;
    this.ivEditor = ivEditor;
    this.ivEditorDelete = ivEditorDelete;
    this.ivEditorDeleteFlag = ivEditorDeleteFlag;
    this.ivEditorSelectStatus = ivEditorSelectStatus;
    this.layoutEditorActionBottom = layoutEditorActionBottom;
    this.layoutEditorActionTop = layoutEditorActionTop;
    this.tabIndexRecyclerview = tabIndexRecyclerview;
    this.topLayout = topLayout;
    this.tvEditorSelectInfoTip = tvEditorSelectInfoTip;
    this.tvEditorSelectStatusTip = tvEditorSelectStatusTip;
    this.worldMainRecyclerview = worldMainRecyclerview;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflated root is added by hand afterwards.
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_world_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldRecentlyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break leaves the block it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.background_iv;
      // findChildViewById looks below the root only, so the root's own id never satisfies one of
      // these lookups.
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.editor_close;
      AutoLinearLayout editorClose = ViewBindings.findChildViewById(rootView, id);
      if (editorClose == null) {
        break missingId;
      }

      id = R.id.editor_delete;
      // Example: if background_iv and editor_close resolve but editor_delete does not, the block
      // breaks with id equal to R.id.editor_delete. The message then names editor_delete, even if
      // views checked later are also absent.
      AutoLinearLayout editorDelete = ViewBindings.findChildViewById(rootView, id);
      if (editorDelete == null) {
        break missingId;
      }

      id = R.id.editor_select_status;
      AutoLinearLayout editorSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (editorSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_editor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.iv_editor_delete;
      ImageView ivEditorDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivEditorDelete == null) {
        break missingId;
      }

      id = R.id.iv_editor_delete_flag;
      ImageView ivEditorDeleteFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivEditorDeleteFlag == null) {
        break missingId;
      }

      id = R.id.iv_editor_select_status;
      ImageView ivEditorSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEditorSelectStatus == null) {
        break missingId;
      }

      id = R.id.layout_editor_action_bottom;
      AutoRelativeLayout layoutEditorActionBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorActionBottom == null) {
        break missingId;
      }

      id = R.id.layout_editor_action_top;
      AutoRelativeLayout layoutEditorActionTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditorActionTop == null) {
        break missingId;
      }

      id = R.id.tab_index_recyclerview;
      RecyclerView tabIndexRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tabIndexRecyclerview == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Found among the root's descendants like every other lookup; the root itself is never
      // matched here.
      AutoRelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_editor_select_info_tip;
      AutoTextView tvEditorSelectInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorSelectInfoTip == null) {
        break missingId;
      }

      id = R.id.tv_editor_select_status_tip;
      AutoTextView tvEditorSelectStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorSelectStatusTip == null) {
        break missingId;
      }

      id = R.id.world_main_recyclerview;
      RecyclerView worldMainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (worldMainRecyclerview == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not an AutoRelativeLayout.
      return new ActivityWorldRecentlyBinding((AutoRelativeLayout) rootView, backgroundIv,
          editorClose, editorDelete, editorSelectStatus, ivClose, ivEditor, ivEditorDelete,
          ivEditorDeleteFlag, ivEditorSelectStatus, layoutEditorActionBottom, layoutEditorActionTop,
          tabIndexRecyclerview, topLayout, tvEditorSelectInfoTip, tvEditorSelectStatusTip,
          worldMainRecyclerview);
    }
    // Reached only on a failed lookup. The resource name of the missing view is logged, and a
    // NullPointerException is thrown instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    // ErrorLogger receives the same text that the exception carries, and it is called before the
    // throw.
    ErrorLogger.logMissingView("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
