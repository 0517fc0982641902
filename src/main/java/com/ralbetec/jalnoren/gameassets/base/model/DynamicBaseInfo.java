package com.ralbetec.jalnoren.gameassets.base.model;

import androidx.annotation.Keep;

/**
 * An asset pack named in a key-list check.
 */
@Keep
public class DynamicBaseInfo {
    public String key;
}
