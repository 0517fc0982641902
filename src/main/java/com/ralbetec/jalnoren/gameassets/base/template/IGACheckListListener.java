package com.ralbetec.jalnoren.gameassets.base.template;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicBaseInfo;

import java.util.List;

/**
 * Result of checking a list of asset packs: the packs that passed, or the error.
 */
public interface IGACheckListListener {
    void onSuccess(List<DynamicBaseInfo> successList);

    void onFailed(Throwable e);
}
