/*
 * Shared base for pack tasks: it stores the pack name and an optional error, derives the message
 * from that error, and looks up download info through GameAssetsImpl on each call. Its listener
 * methods ignore the listener and return this for chaining, so only subclasses that override them
 * register anything.
 */
package com.ralbetec.jalnoren.gameassets.core.task;

import android.text.TextUtils;

import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;
import com.ralbetec.jalnoren.gameassets.base.template.IGameAssetsTask;
import com.ralbetec.jalnoren.gameassets.base.template.OnCompleteListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnFailureListener;
import com.ralbetec.jalnoren.gameassets.base.template.OnStateUpdateListener;
import com.ralbetec.jalnoren.gameassets.core.GameAssetsImpl;

public abstract  class BaseTask implements IGameAssetsTask {
    String packName;
    Throwable exception;

    public BaseTask(String packName) {
        this.packName = packName;
    }

    @Override
    public String getPackName() {
        return packName;
    }


    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public String getMessage() {
        // Returns null both when no exception is set and when the exception carries no message.
        Throwable throwable = getException();
        if(throwable != null){
            return throwable.getMessage();
        }

        return null;
    }

    @Override
    public DynamicDownloadInfo getDownloadInfo(){
        return GameAssetsImpl.getInstance().getDownloadInfo(getPackName());
    }

    @Override
    public IGameAssetsTask addOnCompleteListener(OnCompleteListener listener) {
        return this;
    }

    @Override
    public IGameAssetsTask addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    @Override
    public IGameAssetsTask addOnStateUpdateListener(OnStateUpdateListener listener) {
        return this;
    }

    @Override
    public boolean contain(String packName) {
        String thisPackName = getPackName();
        // A null or empty own name matches nothing; otherwise the names must be equal, so a null
        // argument never matches.
        if(TextUtils.isEmpty(thisPackName)){
            return false;
        }else {
            return TextUtils.equals(thisPackName, packName);
        }
    }


}
