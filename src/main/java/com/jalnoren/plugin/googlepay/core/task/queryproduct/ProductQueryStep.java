/*
 * Contract for one product query step; true means a query was sent.
 */
package com.jalnoren.plugin.googlepay.core.task.queryproduct;

import java.util.List;

public interface ProductQueryStep {
    boolean query(List<String> subsList);
}
