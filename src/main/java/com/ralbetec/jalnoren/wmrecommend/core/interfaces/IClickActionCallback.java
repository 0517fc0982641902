package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** The host's listener for what a click on a recommendation led to (state 6 downloaded, 7 installed). */
public interface IClickActionCallback {
    void onClickAction(int state, Map<String, String> info);
}
