/*
 * Runs a one-screen arithmetic gate. initData reads the request code, type and optional title from
 * the intent, binds the views, wires the six answer tiles to checkAnswer by index and draws the
 * first question. Each tap either ends the screen or draws a fresh question through newQuestion,
 * which rewrites product and answers together. Every exit goes through finishWithResult, which
 * reports the value both through setResult and to ResultManager under the intent's request code.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyResultCode;
import com.ralbetec.jalnoren.verify.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.databinding.VerifyActivityMultiBinding;
import com.ralbetec.jalnoren.verify.result.ResultManager;

/**
 * The parental gate that VerifyView opens: a multiplication of two digits and six answers. The
 * right answer passes (result 1); a wrong one gives a new question, and the maximum number of
 * wrong answers locks the gate (result 0). Closing or going back cancels (result 0).
 */
public class MultiVerifyActivity extends ViewModelActivity<ViewModel> {

    /**
     * Digit images indexed by the digit itself, so NUMBERS[7] shows a seven; showNumber relies on
     * indexes 0 to 9.
     */
    private static final int[] NUMBERS = {R.drawable.verify_number_0, R.drawable.verify_number_1,
            R.drawable.verify_number_2, R.drawable.verify_number_3, R.drawable.verify_number_4,
            R.drawable.verify_number_5, R.drawable.verify_number_6, R.drawable.verify_number_7,
            R.drawable.verify_number_8, R.drawable.verify_number_9};

    private VerifyActivityMultiBinding binding;
    private int requestCode;
    private int verifyType;
    private int product;
    /**
     * The six values on the tiles, in tile order; newQuestion refills all of them, with -1 marking
     * a slot still to fill.
     */
    private final int[] answers = new int[6];
    /**
     * Wrong taps since the screen opened; a new question does not reset it, so the lock limit
     * counts across questions.
     */
    private int errorCount;
    /**
     * Set once the result is reported; checkAnswer and cancel return early after that, so at most
     * one result is sent.
     */
    private boolean done;

    /** The gate keeps its state in the activity; it needs no model of its own. */
    @Override
    protected ViewModel createViewModel() {
        return new ViewModel() {
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.verify_activity_multi;
    }

    @Override
    protected void initData() {
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 0);
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 0);
        // Binds to the first child of the content frame, so the layout must already be inflated
        // there before initData runs.
        binding = VerifyActivityMultiBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        String title = getIntent().getStringExtra("TITLE");
        // A missing or empty TITLE extra keeps the layout's own title text.
        if (title != null && title.length() > 0) {
            binding.title.setText(title);
        }
        View[] layouts = {binding.result1Layout, binding.result2Layout, binding.result3Layout,
                binding.result4Layout, binding.result5Layout, binding.result6Layout};
        for (int i = 0; i < layouts.length; i++) {
            final int index = i;
            layouts[i].setOnClickListener(v -> checkAnswer(index));
        }
        binding.close.setOnClickListener(v -> cancel());
        newQuestion();
        Analytics.get().onVerifyShow(verifyType, 0, 0);
        Analytics.get().viewActivating(getClass().getSimpleName());
    }

    /** Two factors from 3 to 9; the product, the sum and four near numbers as answers. */
    private void newQuestion() {
        // Math.random() times 7 truncates to 0..6, so each factor is 3..9 and the product is
        // 9..81.
        int first = 3 + (int) (Math.random() * 7);
        int second = 3 + (int) (Math.random() * 7);
        product = first * second;
        showNumber(binding.questionNumber1, null, first);
        showNumber(binding.questionNumber2, null, second);
        int productIndex = (int) (Math.random() * answers.length);
        // Adds 1 to 5 to productIndex and wraps modulo 6, so the sum never lands on the product's
        // slot; for example productIndex 5 plus 1 gives slot 0.
        int sumIndex = (productIndex + 1 + (int) (Math.random() * (answers.length - 1))) % answers.length;
        for (int i = 0; i < answers.length; i++) {
            answers[i] = -1;
        }
        answers[productIndex] = product;
        answers[sumIndex] = first + second;
        for (int i = 0; i < answers.length; i++) {
            while (answers[i] < 0) {
                // Each free slot gets a distinct value from product-10 to product+10, clamped to
                // 10..99; for product 9 that is 10 to 19. Values of 10 or more never match the -1
                // placeholders, and contains rejects repeats of the product, the sum or earlier
                // fills.
                int candidate = Math.max(10, Math.min(99, product - 10 + (int) (Math.random() * 21)));
                if (!contains(candidate)) {
                    answers[i] = candidate;
                }
            }
        }
        showNumber(binding.result1Number1, binding.result1Number2, answers[0]);
        showNumber(binding.result2Number1, binding.result2Number2, answers[1]);
        showNumber(binding.result3Number1, binding.result3Number2, answers[2]);
        showNumber(binding.result4Number1, binding.result4Number2, answers[3]);
        showNumber(binding.result5Number1, binding.result5Number2, answers[4]);
        showNumber(binding.result6Number1, binding.result6Number2, answers[5]);
        binding.userResult1.setVisibility(View.GONE);
        binding.userResult2.setVisibility(View.GONE);
    }

    private boolean contains(int value) {
        for (int answer : answers) {
            if (answer == value) {
                return true;
            }
        }
        return false;
    }

    private void showNumber(ImageView tens, ImageView units, int value) {
        if (units == null) {
            tens.setImageResource(NUMBERS[value % 10]);
            return;
        }
        // The tens image is hidden below 10, so 7 shows as one digit and 42 as 4 and 2.
        tens.setVisibility(value >= 10 ? View.VISIBLE : View.GONE);
        tens.setImageResource(NUMBERS[value / 10 % 10]);
        units.setImageResource(NUMBERS[value % 10]);
    }

    private void checkAnswer(int index) {
        if (done) {
            return;
        }
        int answer = answers[index];
        showNumber(binding.userResult1, binding.userResult2, answer);
        binding.userResult2.setVisibility(View.VISIBLE);
        if (answer == product) {
            Analytics.get().onVerifySuccess(verifyType, 0, errorCount);
            VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
            finishWithResult(VerifyResultCode.SUCCESS);
            return;
        }
        errorCount++;
        Analytics.get().onClickError(verifyType, 0, errorCount);
        // Reaching the configured maximum locks VerifyConfig and fails; with a maximum of 3 the
        // third wrong tap ends the screen, while the first two draw new questions.
        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
            ToastUtil.showToastLong(getString(R.string.verify_fail_lock_tip));
            VerifyConfig.get().lock();
            Analytics.get().onLock(verifyType, 0, errorCount);
            finishWithResult(VerifyResultCode.FAIL);
        } else {
            ToastUtil.showToastLong(getString(R.string.verify_google_check_failed));
            newQuestion();
        }
    }

    private void cancel() {
        if (done) {
            return;
        }
        Analytics.get().cancel();
        finishWithResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void finishWithResult(int value) {
        // done is set first, so taps arriving before finish takes effect are dropped.
        done = true;
        setResult(value);
        ResultManager.get().onResult(requestCode, value, null);
        finish();
    }
}
