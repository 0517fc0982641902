package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.util.Pair;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;

import java.util.ArrayList;
import java.util.List;

/** Collects the statistics of recommended apps until the SDK's report task uploads them. */
public class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    /** Waiting for upload by the SDK's report task, oldest first. */
    public final List<Pair<RecommendsBean, StatsBean>> pendingStats = new ArrayList<>();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void reportClickStats(RecommendsBean recommendsBean, StatsBean statsBean) {
        pendingStats.add(Pair.create(recommendsBean, statsBean));
    }

    public synchronized void reportAfterClickStats(RecommendsBean recommendsBean, StatsBean statsBean, boolean uploadNow) {
        pendingStats.add(Pair.create(recommendsBean, statsBean));
    }
}
