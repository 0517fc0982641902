/*
 * Binds the views of the verify_activity_multi layout to typed fields: a close image, a title
 * text, two question images, six result rows each made of a layout and two images, and two user
 * result images. inflate() creates the layout and passes its root to bind(). bind() looks every
 * child up by ID and builds the object only when all 24 are present; a missing one ends in a
 * NullPointerException naming that ID. Fields are final and set once in the private constructor,
 * so code holding an instance can use them without null checks.
 */
package com.ralbetec.jalnoren.verify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.widgets.magiciv.FixedImageView;
import com.ralbetec.jalnoren.verify.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VerifyActivityMultiBinding implements ViewBinding {
  /**
   * Root of the layout; bind() casts the given view to AutoRelativeLayout, so a root of another
   * type fails with ClassCastException after all child lookups succeed.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FixedImageView questionNumber1;

  @NonNull
  public final FixedImageView questionNumber2;

  /**
   * Each of the six result rows follows the same pattern: an AutoLinearLayout container plus two
   * FixedImageView fields, numbered 1 to 6 in field and ID names.
   */
  @NonNull
  public final AutoLinearLayout result1Layout;

  @NonNull
  public final FixedImageView result1Number1;

  @NonNull
  public final FixedImageView result1Number2;

  @NonNull
  public final AutoLinearLayout result2Layout;

  @NonNull
  public final FixedImageView result2Number1;

  @NonNull
  public final FixedImageView result2Number2;

  @NonNull
  public final AutoLinearLayout result3Layout;

  @NonNull
  public final FixedImageView result3Number1;

  @NonNull
  public final FixedImageView result3Number2;

  @NonNull
  public final AutoLinearLayout result4Layout;

  @NonNull
  public final FixedImageView result4Number1;

  @NonNull
  public final FixedImageView result4Number2;

  @NonNull
  public final AutoLinearLayout result5Layout;

  @NonNull
  public final FixedImageView result5Number1;

  @NonNull
  public final FixedImageView result5Number2;

  @NonNull
  public final AutoLinearLayout result6Layout;

  @NonNull
  public final FixedImageView result6Number1;

  @NonNull
  public final FixedImageView result6Number2;

  @NonNull
  public final AutoTextView title;

  /**
   * Bound to user_result1 and user_result2; these are the last lookups in bind(), so they are
   * reported missing only if everything before them was found.
   */
  @NonNull
  public final FixedImageView userResult1;

  @NonNull
  public final FixedImageView userResult2;

  /**
   * Private, so instances come only from bind(), which passes only views it has already checked
   * for null.
   */
  private VerifyActivityMultiBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView close,
      @NonNull FixedImageView questionNumber1, @NonNull FixedImageView questionNumber2,
      @NonNull AutoLinearLayout result1Layout, @NonNull FixedImageView result1Number1,
      @NonNull FixedImageView result1Number2, @NonNull AutoLinearLayout result2Layout,
      @NonNull FixedImageView result2Number1, @NonNull FixedImageView result2Number2,
      @NonNull AutoLinearLayout result3Layout, @NonNull FixedImageView result3Number1,
      @NonNull FixedImageView result3Number2, @NonNull AutoLinearLayout result4Layout,
      @NonNull FixedImageView result4Number1, @NonNull FixedImageView result4Number2,
      @NonNull AutoLinearLayout result5Layout, @NonNull FixedImageView result5Number1,
      @NonNull FixedImageView result5Number2, @NonNull AutoLinearLayout result6Layout,
      @NonNull FixedImageView result6Number1, @NonNull FixedImageView result6Number2,
      @NonNull AutoTextView title, @NonNull FixedImageView userResult1,
      @NonNull FixedImageView userResult2) {
    this.rootView = rootView;
    this.close = close;
    this.questionNumber1 = questionNumber1;
    this.questionNumber2 = questionNumber2;
    this.result1Layout = result1Layout;
    this.result1Number1 = result1Number1;
    this.result1Number2 = result1Number2;
    this.result2Layout = result2Layout;
    this.result2Number1 = result2Number1;
    this.result2Number2 = result2Number2;
    this.result3Layout = result3Layout;
    this.result3Number1 = result3Number1;
    this.result3Number2 = result3Number2;
    this.result4Layout = result4Layout;
    this.result4Number1 = result4Number1;
    this.result4Number2 = result4Number2;
    this.result5Layout = result5Layout;
    this.result5Number1 = result5Number1;
    this.result5Number2 = result5Number2;
    this.result6Layout = result6Layout;
    this.result6Number1 = result6Number1;
    this.result6Number2 = result6Number2;
    this.title = title;
    this.userResult1 = userResult1;
    this.userResult2 = userResult2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static VerifyActivityMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyActivityMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false and added manually, so bind() receives the layout
    // root itself; a non-null parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.verify_activity_multi, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order with ViewBindings.findChildViewById and stops at
   * the first absent one; id always holds the ID of the lookup just attempted, which is what lets
   * the error message name it.
   */
  @NonNull
  public static VerifyActivityMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this labeled block early skips the constructor call and falls through to the error
    // code below; a full pass through it always returns.
    missingId: {
      // Lookup order decides which ID is reported when several are absent: if both close and title
      // were missing, close would be named.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.question_number1;
      FixedImageView questionNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber1 == null) {
        break missingId;
      }

      id = R.id.question_number2;
      FixedImageView questionNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber2 == null) {
        break missingId;
      }

      id = R.id.result1_layout;
      AutoLinearLayout result1Layout = ViewBindings.findChildViewById(rootView, id);
      if (result1Layout == null) {
        break missingId;
      }

      id = R.id.result1_number1;
      FixedImageView result1Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result1Number1 == null) {
        break missingId;
      }

      id = R.id.result1_number2;
      FixedImageView result1Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result1Number2 == null) {
        break missingId;
      }

      id = R.id.result2_layout;
      AutoLinearLayout result2Layout = ViewBindings.findChildViewById(rootView, id);
      if (result2Layout == null) {
        break missingId;
      }

      id = R.id.result2_number1;
      FixedImageView result2Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result2Number1 == null) {
        break missingId;
      }

      id = R.id.result2_number2;
      FixedImageView result2Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result2Number2 == null) {
        break missingId;
      }

      id = R.id.result3_layout;
      AutoLinearLayout result3Layout = ViewBindings.findChildViewById(rootView, id);
      if (result3Layout == null) {
        break missingId;
      }

      id = R.id.result3_number1;
      FixedImageView result3Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result3Number1 == null) {
        break missingId;
      }

      id = R.id.result3_number2;
      FixedImageView result3Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result3Number2 == null) {
        break missingId;
      }

      id = R.id.result4_layout;
      AutoLinearLayout result4Layout = ViewBindings.findChildViewById(rootView, id);
      if (result4Layout == null) {
        break missingId;
      }

      id = R.id.result4_number1;
      FixedImageView result4Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result4Number1 == null) {
        break missingId;
      }

      id = R.id.result4_number2;
      FixedImageView result4Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result4Number2 == null) {
        break missingId;
      }

      id = R.id.result5_layout;
      AutoLinearLayout result5Layout = ViewBindings.findChildViewById(rootView, id);
      if (result5Layout == null) {
        break missingId;
      }

      id = R.id.result5_number1;
      FixedImageView result5Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result5Number1 == null) {
        break missingId;
      }

      id = R.id.result5_number2;
      FixedImageView result5Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result5Number2 == null) {
        break missingId;
      }

      id = R.id.result6_layout;
      AutoLinearLayout result6Layout = ViewBindings.findChildViewById(rootView, id);
      if (result6Layout == null) {
        break missingId;
      }

      id = R.id.result6_number1;
      FixedImageView result6Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result6Number1 == null) {
        break missingId;
      }

      id = R.id.result6_number2;
      FixedImageView result6Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result6Number2 == null) {
        break missingId;
      }

      // title is looked up after all result rows, so a layout missing both result6_layout and
      // title reports result6_layout.
      id = R.id.title;
      AutoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_result1;
      FixedImageView userResult1 = ViewBindings.findChildViewById(rootView, id);
      if (userResult1 == null) {
        break missingId;
      }

      id = R.id.user_result2;
      FixedImageView userResult2 = ViewBindings.findChildViewById(rootView, id);
      if (userResult2 == null) {
        break missingId;
      }

      // All 24 children were found at this point, so the constructor receives only non-null views.
      return new VerifyActivityMultiBinding((AutoRelativeLayout) rootView, close, questionNumber1,
          questionNumber2, result1Layout, result1Number1, result1Number2, result2Layout,
          result2Number1, result2Number2, result3Layout, result3Number1, result3Number2,
          result4Layout, result4Number1, result4Number2, result5Layout, result5Number1,
          result5Number2, result6Layout, result6Number1, result6Number2, title, userResult1,
          userResult2);
    }
    // id still equals the failed lookup; getResourceName turns it into a readable
    // package:type/name string and throws Resources.NotFoundException if the resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the view name, so a layout change that drops or renames a view fails
    // at bind time rather than later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
