/*
 * Lets the user pick a birth year on a horizontal NumberPicker and confirm it against the age
 * limit. initAgeList lists years from currentYear down to 1900 and inserts a placeholder just
 * before the year that is exactly limitAge ago. The picker starts on that placeholder with confirm
 * disabled, and moving off it enables confirm. The arrows step the picker one place, and confirm
 * runs the same age check as the keypad view, reporting state 1 or calling handleError.
 */
package com.ralbetec.jalnoren.verify.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.R;
import com.shawnlin.numberpicker.NumberPicker;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证框选择显示
 ***/
public class AgeSelectVerifyView extends BaseAgeVerifyView {
    private static final String PLACEHOLDER = "----";
    /**
     * These fields have no initializers because initViews fills them while the base constructor
     * runs. An initializer would run afterwards and replace the value set there.
     */
    private NumberPicker picker;
    private View arrowLeft;
    private View arrowRight;
    private View confirmButton;
    private List<String> ageList;
    private int selectedIndex;
    private boolean hasSelection = false;

    public AgeSelectVerifyView(@NonNull Context context, int limitAge, boolean showCancel, @NonNull IVerifyForm.VerifyViewCallback callback) {
        super(context, limitAge, showCancel, callback);
    }

    /**
     * Rebuilds the list from the same currentYear, so the placeholder keeps its index. Then it
     * disables confirm and scrolls smoothly back to the placeholder.
     */
    @Override
    protected void resetInput() {
        setConfirmEnabled(false);
        initAgeList();
        updatePicker(selectedIndex, true);
    }

    @Override
    protected int getAllowMaxLine() {
        return 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.verify_view_age_select;
    }

    @Override
    protected void initViews() {
        super.initViews();
        arrowLeft = findViewById(R.id.iv_arrow_left);
        arrowRight = findViewById(R.id.iv_arrow_right);
        // The confirm button must be found before setConfirmEnabled runs, and the list must be
        // built before setupPicker, because updatePicker reads its size.
        confirmButton = findViewById(R.id.iv_btn_conform);
        picker = findViewById(R.id.v_age_picker);
        initAgeList();
        setupPicker();
        setConfirmEnabled(false);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before the sound plays and before the base class gets to
        // handle the close corner.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }

        KidsSoundManager.getInstance().playClick();
        super.onClick(v);
        if (v == arrowLeft) {
            int index = picker.getValue();
            // The index checks keep the arrows from scrolling past the first or last entry.
            if (index > 0) {
                picker.smoothScroll(false, 1);
            }
        } else if (v == arrowRight) {
            int index = picker.getValue();
            if (index < ageList.size() - 1) {
                picker.smoothScroll(true, 1);
            }

        } else if (v == confirmButton) {
            onConfirm();
        }
    }

    /**
     * Reads the year string at the picker's current index and applies the same limitAge to 200 age
     * window as the keypad view. The placeholder would make parseInt throw, which is only printed
     * here and reports no state, but confirm is disabled while the placeholder is shown.
     */
    private void onConfirm() {
        int index = picker.getValue();
        try {
            String ageStr = ageList.get(index);
            int year = Integer.parseInt(ageList.get(index));
            int age = currentYear - year;
            boolean hasPassed = age >= limitAge && age <= 200;
            if (hasPassed) {
                callback.onVerifyState(1);
            } else {
                handleError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {
        // Confirm is enabled unless the new index is the placeholder's. If there is no
        // placeholder, indexOf returns -1, so every value enables confirm.
        boolean enable = ageList.indexOf(PLACEHOLDER) != newVal;
        setConfirmEnabled(enable);
    }

    private void setConfirmEnabled(boolean enable) {
        confirmButton.setEnabled(enable);
    }

    private void initAgeList() {
        ageList = new ArrayList<>(20);
        int year = currentYear;
        // Example with limitAge 16: index 0 holds currentYear, so the default year sits at index
        // 16. The placeholder is inserted there, pushing that year to 17, and selectedIndex
        // becomes 16. If the default year is before 1900 it is not found, no placeholder is added,
        // and selectedIndex keeps its earlier value (0 the first time).
        int defaultYear = year - limitAge;
        for (int i = year; i >= 1900; i--) {
            ageList.add(String.valueOf(i));
        }
        int index = ageList.indexOf(String.valueOf(defaultYear));
        if (index != -1) {
            selectedIndex = index;
            ageList.add(index, PLACEHOLDER);
        }
    }

    private void setupPicker() {
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Both sizes are multiplied by AutoLayoutScale.getScale(): 80 for the selected entry and
        // 56 for the others in portrait, and 90 and 68 otherwise.
        int selectedSize = isPortrait ? 80 : 90;
        int unSelectedSize = isPortrait ? 56 : 68;
        picker.setOrientation(NumberPicker.HORIZONTAL);
        picker.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        picker.setFadingEdgeEnabled(false);
        picker.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));
        picker.setSelectedTextColor(Color.parseColor("#3E59BE"));
        picker.setSelectedTextSize(AutoLayoutScale.getScale() * selectedSize);
        picker.setSelectedTypeface(Typeface.DEFAULT_BOLD);
        picker.setTextColor(Color.parseColor("#7D9EED"));
        picker.setTextSize(AutoLayoutScale.getScale() * unSelectedSize);
        picker.setTypeface(Typeface.DEFAULT_BOLD);
        updatePicker(selectedIndex, false);
    }

    private void updatePicker(int selected, boolean isSmooth) {
        // The listener is removed while the range, labels and position are reset, so these
        // programmatic changes do not toggle confirm. It is attached again at the end.
        picker.setOnValueChangedListener(null);
        picker.setMinValue(0);
        picker.setMaxValue(ageList.size() - 1);
        picker.setDisplayedValues(ageList.toArray(new String[0]));
        if (isSmooth) {
            picker.smoothScrollToPosition(selected);
        } else {
            picker.setValue(selected);
        }
        picker.setOnValueChangedListener(this::onPickerValueChanged);
    }

}
