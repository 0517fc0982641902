/*
 * Declares one callback that receives the game info of a clicked item.
 */
package com.ralbetec.jalnoren.world.interfaces;

import com.jalnoren.gamecore.bean.BaseGameInfo;

public interface OnWorldItemClickListener {

    void onItemClick(BaseGameInfo gameInfo);

}
