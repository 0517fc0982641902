/*
 * Long setting stored under "SDMinSize", defaulting to 0, with no change handling.
 */
package com.jalnoren.utils.developkit.bean;

public class DevelopKitSDMinSize extends BaseBean<Long> {
    public DevelopKitSDMinSize() {
        super("SDMinSize", 0L);
    }

    @Override
    void onDataChanged(Long aLong) {

    }
}
