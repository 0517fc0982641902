package com.ralbetec.jalnoren.verify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.databinding.VerifyLayoutInputTextViewBinding;

/**
 * The four digit cells of the age gate's year input. inputTxt takes the id of the keypad key that
 * was pressed (a digit or delete); the listener hears every change, with result true once all four
 * digits are in.
 */
public class VerifyInputTextView extends FrameLayout {

    public interface OnInputListener {
        void onInput(String input, boolean result);
    }

    private static final int MAX_LENGTH = 4;
    private static final int[] DIGIT_KEYS = {R.id.layout_number_zero, R.id.layout_number_one,
            R.id.layout_number_two, R.id.layout_number_three, R.id.layout_number_four,
            R.id.layout_number_five, R.id.layout_number_six, R.id.layout_number_seven,
            R.id.layout_number_eight, R.id.layout_number_nine};

    private final StringBuilder input = new StringBuilder();
    private final TextView[] cells;
    private OnInputListener onInputListener;

    public VerifyInputTextView(Context context) {
        this(context, null);
    }

    public VerifyInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VerifyLayoutInputTextViewBinding binding = VerifyLayoutInputTextViewBinding.inflate(LayoutInflater.from(context), this, true);
        cells = new TextView[]{binding.umpVerifyInputTxt1, binding.umpVerifyInputTxt2,
                binding.umpVerifyInputTxt3, binding.umpVerifyInputTxt4};
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    /** Applies the key with this view id: a digit is added while a cell is free, delete drops the last one. */
    public void inputTxt(int keyId) {
        if (keyId == R.id.layout_delete_input) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else {
            for (int digit = 0; digit < DIGIT_KEYS.length; digit++) {
                if (DIGIT_KEYS[digit] == keyId && input.length() < MAX_LENGTH) {
                    input.append(digit);
                }
            }
        }
        refresh();
    }

    public void clearInput() {
        input.setLength(0);
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(i < input.length() ? String.valueOf(input.charAt(i)) : "");
        }
        if (onInputListener != null) {
            onInputListener.onInput(input.toString(), input.length() == MAX_LENGTH);
        }
    }
}
