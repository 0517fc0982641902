/*
 * Fixed product ids of the in-app rights.
 */
package com.jalnoren.color.app;

import java.util.Arrays;
import java.util.List;

/**
 * The colour part's constants.
 */
public final class C {

    /**
     * 内购商品（权益）：涂色作品、装饰商店、造型工作室；ColorMainViewModel.submitAppRight 按此表同步权益
     */
    public static final class InAppProduct {
        /**
         * Arrays.asList gives a fixed-size list, so add or remove throws
         * UnsupportedOperationException, while set still replaces an element.
         */
        public static final List<String> productList = Arrays.asList("princess_artwork", "princess_decoshop", "princess_stylestudio");
    }
}
