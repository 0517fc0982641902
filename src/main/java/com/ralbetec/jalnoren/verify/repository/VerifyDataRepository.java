/*
 * Supplies the digit images and the eight answer choices for the multiplication check.
 * getNumberArray hands out the resource table, indexed by digit. getResultArray turns a two-factor
 * array into options that hold the product, the sum when it differs, and nearby distinct fillers
 * placed at random.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘法验证数据管理类
 ***/
public class VerifyDataRepository implements VerifyDataSource {

    private static final int RESULT_SIZE = 8;

    @Override
    public int[] getNumberArray() {
        // Returns the field itself, so a caller that writes into the array changes what later
        // callers receive.
        return numberResIds;
    }

    @Override
    public int[] getResultArray(int[] multiplicationArray) {
        return buildResultArray(multiplicationArray);
    }

    /**
     * 乘法验证的图片文件，数字0-9
     ***/
    final int[] numberResIds = {
            R.mipmap.number_0,
            R.mipmap.number_1,
            R.mipmap.number_2,
            R.mipmap.number_3,
            R.mipmap.number_4,
            R.mipmap.number_5,
            R.mipmap.number_6,
            R.mipmap.number_7,
            R.mipmap.number_8,
            R.mipmap.number_9
    };
    /**
     * Builds 8 answer options: the product, the sum as a distractor when it differs from the
     * product, and fillers for the remaining slots. Fillers are
     * distinct values within product ±10, clamped to 1..99, excluding both the product and the
     * sum.
     */
    private int[] buildResultArray(int[] multiplicationArray) {
        int[] resultArray = new int[RESULT_SIZE];
        // Only the first two entries are read; an array shorter than two throws.
        int multiplicationResult = multiplicationArray[0] * multiplicationArray[1];
        // Math.random() * 6 truncates to 0..5, so the product never lands in slot 6 or 7, and
        // those two slots always hold fillers.
        int multiplicationResultPos = (int) (Math.random() * (RESULT_SIZE - 2));
        int plusResult = multiplicationArray[0] + multiplicationArray[1];
        // The sum slot is drawn from 0..4 and then shifted past the product slot, so it covers
        // 0..5 without the product's slot. Example: with the product at 2, a draw of 2 becomes 3
        // and a draw of 1 stays 1.
        int plusResultPos = (int) (Math.random() * (RESULT_SIZE - 3));
        if (plusResultPos >= multiplicationResultPos) {
            plusResultPos++;
        }
        List<Integer> resultList = new ArrayList<>();
        // Example for [3, 4]: product 12, sum 7. The candidates are 2..22 without 12 and 7, which
        // gives 19 values, and six are drawn. For [2, 2] the sum equals the product, so the sum
        // slot also takes a filler and seven are drawn.
        int startValue = multiplicationResult - 10 < 1 ? 1 : multiplicationResult - 10;
        int endValue = multiplicationResult + 10 > 99 ? 99 : multiplicationResult + 10;
        for (int i = startValue; i <= endValue; i++) {
            if (i != multiplicationResult && i != plusResult) {
                resultList.add(i);
            }
        }
        for (int i = 0; i < RESULT_SIZE; i++) {
            if (multiplicationResultPos == i) {
                resultArray[i] = multiplicationResult;
            } else if (plusResultPos == i && plusResult != multiplicationResult) {
                resultArray[i] = plusResult;
            } else {
                int randomIndex = (int) (Math.random() * resultList.size());
                resultArray[i] = resultList.get(randomIndex);
                // Removing each picked filler keeps the filler values distinct.
                resultList.remove(randomIndex);
            }
        }
        return resultArray;
    }
}
