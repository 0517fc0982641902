package com.ralbetec.android.account.personalcenter.bean;

import com.ralbetec.android.account.base.bean.BabyInfo;
import java.util.List;

/** The account's babies as the baby info request returns them. */
public class BabyInfoList {
    private List<BabyInfo> babyList;

    public List<BabyInfo> getBabyList() {
        return babyList;
    }
}
