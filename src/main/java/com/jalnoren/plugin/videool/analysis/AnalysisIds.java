/*
 * Holds six string event id constants; as interface fields they are implicitly public, static and
 * final.
 */
package com.jalnoren.plugin.videool.analysis;

public interface AnalysisIds {
    String eventIdAlpha = "S134881A0_6DDA_EC54_F78C_28A1E88075B9";
    String eventIdBeta = "E4755E866_A803_41BF_AF8C_BE1BF1FA5F8F";
    String eventIdGamma = "E0D208D07_6331_4755_A75A_683DF6CD125C";
    String eventIdDelta = "E07345D5C_F54E_4836_BBE5_96A360B0C66A";
    String eventIdEpsilon = "ED54A9598_5E44_485D_9DF1_A6DFE07CF1A5";
    String eventIdZeta = "E68ED5079_1F65_4DC2_A2DD_D3A474F9D33F";
}
