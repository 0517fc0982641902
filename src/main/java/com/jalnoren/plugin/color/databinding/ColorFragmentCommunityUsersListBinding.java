/*
 * Inflates the color_fragment_community_users_list layout and binds its list and count text to
 * typed fields. All of this happens inside inflate, since there is no bind method. Lookups run in
 * order, and an absent id is passed to ErrorLogger.log with null returned, so callers must check
 * the result.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.color.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorFragmentCommunityUsersListBinding implements ViewBinding {
  /**
   * Holds the same object as refreshLayout, since the root itself is the SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView usersList;

  @NonNull
  public final AutoTextView countText;

  public ColorFragmentCommunityUsersListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView usersList,
      @NonNull AutoTextView countText) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.usersList = usersList;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ColorFragmentCommunityUsersListBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.color_fragment_community_users_list, null, false);
    // Cast before any lookup, so a root of another type throws ClassCastException without any id
    // being checked.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView usersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AutoTextView countText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The same root is passed twice, filling both rootView and refreshLayout.
      return new ColorFragmentCommunityUsersListBinding(refreshLayout, refreshLayout, usersList,
          countText);
    }
    // For example, a missing tv_count logs a message ending in id/tv_count; no exception is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
