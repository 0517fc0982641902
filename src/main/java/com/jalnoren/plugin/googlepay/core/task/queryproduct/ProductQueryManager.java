/*
 * Entry point for product queries, shared as a lazily created singleton. query does nothing until
 * setQueried(false) clears the flag, which the step tasks do when the cache is already filled. It
 * starts with an InAppQueryTask whose retry callback swaps in a SubsQueryTask.
 */
package com.jalnoren.plugin.googlepay.core.task.queryproduct;

import java.util.List;

/**
 * 商品查询管理【入口】
 */
public class ProductQueryManager implements ProductQueryStep {

    private static volatile ProductQueryManager instance;

    private ProductQueryStep queryTask;

    private boolean queried = false;

    public static ProductQueryManager getInstance() {
        if (null == instance) {
            synchronized (ProductQueryManager.class) {
                if (null == instance) {
                    instance = new ProductQueryManager();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean query(List<String> subsList) {
        if (queried) {
            return false;
        }
        if (null == queryTask) {
            // The lambda captures this first call's list, so a retry queries that list even if
            // later calls pass another.
            queryTask = new InAppQueryTask(() -> startQuery(subsList));
        }
        queried = true;
        return queryTask.query(subsList);
    }

    private void startQuery(List<String> subsList) {
        queried = true;
        queryTask = new SubsQueryTask();
        queryTask.query(subsList);
    }

    public void setQueried(boolean queried) {
        this.queried = queried;
    }
}
