package com.ralbetec.jalnoren.ad.unitylevelplay.ifs;

/**
 * Hears the revenue LevelPlay reports for a shown ad of one ad unit.
 */
public interface IShowRevenue {
    void onShowRevenue(double revenue);
}
