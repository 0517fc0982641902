/*
 * Lets the user type a birth year on an on-screen keypad and checks it against the age limit held
 * by BaseAgeVerifyView. Each key tap sends its view id to VerifyInputTextView, which reports back
 * through its input listener. A true result leads to onInputResult, which either reports state 1
 * to the callback or clears the keypad and reports an error through handleError.
 */
package com.ralbetec.jalnoren.verify.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.utils.ClickUtils;
import com.jalnoren.utils.sound.KidsSoundManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.R;

/**
 * 验证框输入显示
 ***/
@SuppressLint("ViewConstructor")
public class AgeInputVerifyView extends BaseAgeVerifyView {

    /**
     * Assigned in initViews while the base constructor runs, which is before this class's field
     * initializers. Giving this field an initializer would overwrite the view found there.
     */
    private VerifyInputTextView inputTextView;

    public AgeInputVerifyView(@NonNull Context context, int limitAge, boolean showCancel, @NonNull IVerifyForm.VerifyViewCallback callback) {
        super(context, limitAge, showCancel, callback);
    }

    @Override
    protected int getAllowMaxLine() {
        return 4;
    }

    @Override
    protected void resetInput() {
        inputTextView.clearInput();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.verify_view_age_input;
    }

    @Override
    protected void initViews() {
        super.initViews();
        View line = findViewById(R.id.verify_input_line);
        inputTextView = findViewById(R.id.verify_input_text);
        View v1 = findViewById(R.id.layout_number_one);
        View v2 = findViewById(R.id.layout_number_two);
        View v3 = findViewById(R.id.layout_number_three);
        View v4 = findViewById(R.id.layout_number_four);
        View v5 = findViewById(R.id.layout_number_five);
        View v6 = findViewById(R.id.layout_number_six);
        View v7 = findViewById(R.id.layout_number_seven);
        View v8 = findViewById(R.id.layout_number_eight);
        View v9 = findViewById(R.id.layout_number_nine);
        View v10 = findViewById(R.id.layout_number_zero);
        View v11 = findViewById(R.id.layout_delete_input);
        // The underline is styled only if the layout contains it. The eleven key views are used
        // without null checks, so the layout must contain every one of them.
        if (line != null) {
            ShapeBuilder.create()
                    .radius(2)
                    .solid(R.color.verify_age_input_under_line)
                    .build(line);
        }
        // Callbacks whose result flag is false are ignored, so nothing is checked until the text
        // view signals a finished entry.
        inputTextView.setOnInputListener((input, result) -> {
            if (result) {
                onInputResult(input, true);
            }
        });
        // One listener serves the ten digits and delete. A tap that ClickUtils.isFastDoubleClick
        // flags (given 500) is dropped before the sound plays. Otherwise the key's view id goes to
        // inputTxt, which decides what that key does to the entry.
        final OnClickListener onClickListener = v -> {
            if (ClickUtils.isFastDoubleClick(v, 500)) {
                return;
            }
            // 声音
            KidsSoundManager.getInstance().playClick();
            inputTextView.inputTxt(v.getId());
        };
        v1.setOnClickListener(onClickListener);
        v2.setOnClickListener(onClickListener);
        v3.setOnClickListener(onClickListener);
        v4.setOnClickListener(onClickListener);
        v5.setOnClickListener(onClickListener);
        v6.setOnClickListener(onClickListener);
        v7.setOnClickListener(onClickListener);
        v8.setOnClickListener(onClickListener);
        v9.setOnClickListener(onClickListener);
        v10.setOnClickListener(onClickListener);
        v11.setOnClickListener(onClickListener);
    }

    private void onInputResult(@NonNull String input, boolean result) {
        if (result) {
            try {
                int year = Integer.parseInt(input);
                // Example with limitAge 16: a year 16 below currentYear gives age 16 and passes,
                // while a year one more recent gives 15 and fails. A future year gives a negative
                // age and fails, and any age above 200 also fails.
                int age = currentYear - year;
                boolean hasPassed = age >= limitAge && age <= 200;
                if (hasPassed) {
                    callback.onVerifyState(1);
                } else {
                    handleError();
                }
            } catch (Exception e) {
                // Input that does not parse as an int ends up here and is handled like a failing
                // age: the input is reset and state 2 is reported.
                e.printStackTrace();
                handleError();
            }
        }
    }


}
