package com.ralbetec.android.analysis.aiolos.bean;

import com.jalnoren.aiolos.AiolosConfig;

/**
 * The Aiolos module's settings as the app fills them (AiolosConfig.initAiolos); handed to
 * Aiolos.startup as they are.
 */
public class AiolosAnalysisConfigBean extends AiolosConfig {
}
