package com.ralbetec.jalnoren.graft.template;

/**
 * The answer of a graft request, e.g. whether the parental check passed.
 */
public interface IGraftCommonCallback<T> {

    void onResult(T result);
}
