package com.ralbetec.jalnoren.graft.template;

import android.content.Context;
import android.os.Bundle;

/**
 * One grafted product (e.g. colouring): its type key, the size of its files, opening it and
 * removing it (BaseGraftProductManager).
 */
public interface IGraftProductManager {

    String getGraftType();

    long getTotalSize();

    void open(Context context, Bundle bundle);

    void unInstall();
}
