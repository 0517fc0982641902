/*
 * Binds the pc_fragment_home_contact layout by resolving its root and six child views, two of them
 * RecyclerViews, once by id and exposing them as final fields. inflate hands its result to bind,
 * which builds the object only after every lookup succeeds and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentHomeContactBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final KidsImageView bannerIv;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View contactLineView;

  @NonNull
  public final RecyclerView contactRv;

  @NonNull
  public final RecyclerView linkRv;

  @NonNull
  public final AutoTextView rlVersionTv;

  @NonNull
  public final AutoTextView versionTv;

  private PcFragmentHomeContactBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull KidsImageView bannerIv, @NonNull View contactLineView,
      @NonNull RecyclerView contactRv, @NonNull RecyclerView linkRv, @NonNull AutoTextView rlVersionTv,
      @NonNull AutoTextView versionTv) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.contactLineView = contactLineView;
    this.contactRv = contactRv;
    this.linkRv = linkRv;
    this.rlVersionTv = rlVersionTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcFragmentHomeContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentHomeContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the overload above, parent only supplies layout params and attaching is done by hand,
    // so the inflated root, not parent, reaches bind; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.pc_fragment_home_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentHomeContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so on a break it names the missing view; lookups go
    // from banner_iv to version_tv, and only the first miss is reported.
    missingId: {
      id = R.id.banner_iv;
      KidsImageView bannerIv = ViewBindings.findChildViewById(rootView, id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.contact_line_view;
      View contactLineView = ViewBindings.findChildViewById(rootView, id);
      if (contactLineView == null) {
        break missingId;
      }

      id = R.id.contact_rv;
      RecyclerView contactRv = ViewBindings.findChildViewById(rootView, id);
      if (contactRv == null) {
        break missingId;
      }

      id = R.id.link_rv;
      RecyclerView linkRv = ViewBindings.findChildViewById(rootView, id);
      if (linkRv == null) {
        break missingId;
      }

      id = R.id.rl_version_tv;
      AutoTextView rlVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (rlVersionTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      AutoTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoRelativeLayout.
      return new PcFragmentHomeContactBinding((AutoRelativeLayout) rootView, bannerIv,
          contactLineView, contactRv, linkRv, rlVersionTv, versionTv);
    }
    // For example, a missing link_rv produces a message ending in id/link_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
