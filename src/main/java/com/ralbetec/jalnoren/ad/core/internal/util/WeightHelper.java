package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/**
 * Picks one item of a list at random, each with the chance of its weight in the sum.
 */
public class WeightHelper<T extends WeightHelper.IWeight> {

    public interface IWeight {
        int getWeight();
    }

    private final Random random = new Random();

    public int getSum(List<T> list) {
        int sum = 0;
        if (list != null) {
            for (T item : list) {
                sum += Math.max(0, item.getWeight());
            }
        }
        return sum;
    }

    /**
     * Null for an empty list; with all weights 0 the first item.
     */
    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int sum = getSum(list);
        if (sum <= 0) {
            return list.get(0);
        }
        int point = random.nextInt(sum);
        for (T item : list) {
            point -= Math.max(0, item.getWeight());
            if (point < 0) {
                return item;
            }
        }
        return list.get(list.size() - 1);
    }
}
