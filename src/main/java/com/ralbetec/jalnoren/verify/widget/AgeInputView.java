/*
 * Four-slot digit entry for an age check. Keypad view ids are mapped through digitByViewId to a
 * digit or the delete mark "D". inputTxt appends to or trims inputBuffer, switches the matching
 * underline and digit slot, then tells the listener 50 ms later the current text and whether all
 * four digits are in. clearInput resets the views and buffer, and the constructor fails outright
 * when any of the eight child views is missing.
 */
package com.ralbetec.jalnoren.verify.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalnoren.business.verify.R;
import com.jalnoren.business.verify.databinding.VerifyViewAgeInputBinding;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 验证年龄输入的View
 * </pre>
 */
public class AgeInputView extends AutoLinearLayout {

    /**
     * Position i in these two parallel lists is buffer position i; they are filled once in the
     * constructor and emptied on detach.
     */
    public final ArrayList<TextView> digitViews = new ArrayList<>();
    public final ArrayList<View> lineViews = new ArrayList<>();
    public final VerifyViewAgeInputBinding binding;
    public OnInputListener inputListener;

    public AgeInputView(Context context) {
        this(context, null);
    }

    public AgeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching, then added by hand, so rootView is the
        // layout's own root, which the binding needs as an AutoLinearLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.verify_view_age_input, this, false);
        addView(rootView);

        //依次查找布局中的子View，缺失时报错
        int viewId = R.id.input_tv_1;
        AutoTextView digitText1 = (AutoTextView) ViewBindings.findChildViewById(rootView, viewId);
        if (digitText1 != null) {
            viewId = R.id.input_tv_2;
            AutoTextView digitText2 = (AutoTextView) ViewBindings.findChildViewById(rootView, viewId);
            if (digitText2 != null) {
                viewId = R.id.input_tv_3;
                AutoTextView digitText3 = (AutoTextView) ViewBindings.findChildViewById(rootView, viewId);
                if (digitText3 != null) {
                    viewId = R.id.input_tv_4;
                    AutoTextView digitText4 = (AutoTextView) ViewBindings.findChildViewById(rootView, viewId);
                    if (digitText4 != null) {
                        viewId = R.id.line1;
                        View line1 = ViewBindings.findChildViewById(rootView, viewId);
                        if (line1 != null) {
                            viewId = R.id.line2;
                            View line2 = ViewBindings.findChildViewById(rootView, viewId);
                            if (line2 != null) {
                                viewId = R.id.line3;
                                View line3 = ViewBindings.findChildViewById(rootView, viewId);
                                if (line3 != null) {
                                    viewId = R.id.line4;
                                    View line4 = ViewBindings.findChildViewById(rootView, viewId);
                                    if (line4 != null) {
                                        // The binding is built only after all eight lookups
                                        // succeed.
                                        binding = new VerifyViewAgeInputBinding((AutoLinearLayout) rootView, digitText1,
                                                digitText2, digitText3, digitText4, line1, line2, line3, line4);
                                        // Two rounded drawables for the empty and filled states,
                                        // each shared by all four underline views.
                                        emptyBackground = ShapeBuilder.create().solidArgb(0xFFDEEEFF).radius(5f).build();
                                        filledBackground = ShapeBuilder.create().solidArgb(0xFF54C0FF).radius(5f).build();
                                        binding.keyDividerView1.setBackground(emptyBackground);
                                        binding.keyDividerView2.setBackground(emptyBackground);
                                        binding.keyDividerView3.setBackground(emptyBackground);
                                        binding.keyDividerView4.setBackground(emptyBackground);

                                        digitViews.add(binding.digitText1);
                                        digitViews.add(binding.digitText2);
                                        digitViews.add(binding.digitText3);
                                        digitViews.add(binding.digitText4);
                                        lineViews.add(binding.keyDividerView1);
                                        lineViews.add(binding.keyDividerView2);
                                        lineViews.add(binding.keyDividerView3);
                                        lineViews.add(binding.keyDividerView4);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. throw null raises a NullPointerException, so
        // construction never finishes with the final fields unset.
        ErrorLogger.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        throw null;
    }

    /**
     * Declared below the constructor but assigned inside it, which Java allows for final fields.
     */
    public final GradientDrawable emptyBackground;
    public final GradientDrawable filledBackground;
    /**
     * Digits entered so far, kept at four characters or fewer.
     */
    public StringBuilder inputBuffer = new StringBuilder();

    public interface OnInputListener {
        /**
         * filled is true exactly when text has four digits.
         */
        void onInputText(String text, boolean filled);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Resets the slots and buffer without calling the listener.
     */
    public void clearInput() {
        binding.keyDividerView1.setBackground(emptyBackground);
        binding.keyDividerView2.setBackground(emptyBackground);
        binding.keyDividerView3.setBackground(emptyBackground);
        binding.keyDividerView4.setBackground(emptyBackground);
        binding.digitText1.setText("");
        binding.digitText2.setText("");
        binding.digitText3.setText("");
        binding.digitText4.setText("");
        inputBuffer = new StringBuilder();
    }

    /**
     * id is a keypad view id. Once the buffer holds four digits the whole body is skipped, delete
     * included, until clearInput runs. Example: buffer "19", then the key for "8" gives index 2,
     * the buffer becomes "198", slot 2 turns filled, and 50 ms later the listener gets ("198",
     * false).
     */
    public void inputTxt(int id) {
        int indexOfId;
        if (inputBuffer.length() < 4) {
            boolean isDel;
            String digit = digitByViewId.get(id);
            // Ids not in the map are ignored.
            if (TextUtils.isEmpty(digit)) {
                return;
            } else if (TextUtils.equals("D", digit)) {
                // Delete on an empty buffer does nothing and sends no callback.
                if (TextUtils.isEmpty(inputBuffer)) {
                    return;
                }
                isDel = true;
                // For a delete the index is that of the removed digit: "198" loses index 2 and
                // becomes "19".
                indexOfId = inputBuffer.length() - 1;
                inputBuffer.deleteCharAt(indexOfId);
            } else {
                isDel = false;
                indexOfId = inputBuffer.length();
                inputBuffer.append(digit);
            }
            try {
                if (isDel) {
                    lineViews.get(indexOfId).setBackground(emptyBackground);
                    digitViews.get(indexOfId).setText("");
                } else {
                    lineViews.get(indexOfId).setBackground(filledBackground);
                    digitViews.get(indexOfId).setText(digit);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inputListener != null) {
                //延迟回调输入结果
                KidsThreadUtil.postToMainDelayed(50, () -> inputListener.onInputText(inputBuffer.toString(), inputBuffer.length() == 4));
            }


        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        digitViews.clear();
        lineViews.clear();
    }

    // view id -> 数字 的对应表
    public static final HashMap<Integer, String> digitByViewId = new HashMap<>();

    static {
        digitByViewId.put(R.id.layout_number_one, "1");
        digitByViewId.put(R.id.layout_number_two, "2");
        digitByViewId.put(R.id.layout_number_three, "3");
        digitByViewId.put(R.id.layout_number_four, "4");
        digitByViewId.put(R.id.layout_number_five, "5");
        digitByViewId.put(R.id.layout_number_six, "6");
        digitByViewId.put(R.id.layout_number_seven, "7");
        digitByViewId.put(R.id.layout_number_eight, "8");
        digitByViewId.put(R.id.layout_number_nine, "9");
        digitByViewId.put(R.id.layout_number_zero, "0");
        digitByViewId.put(R.id.layout_delete_input, "D");
    }
}
