package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/** One baby of the account; Gson fills it from the stored or returned JSON. */
public class BabyInfo implements Serializable {
    private long babyID;

    public long getBabyID() {
        return babyID;
    }
}
