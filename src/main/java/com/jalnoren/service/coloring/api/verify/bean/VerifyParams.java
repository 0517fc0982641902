/*
 * Immutable set of options for a verification window, carried inside an Intent as a Parcelable.
 * toIntent stores the object under one extra key, and parse reads it back or falls back to Builder
 * defaults. writeToParcel and the Parcel constructor must keep the same field order and widths.
 * newBuilder copies an instance back into an editable Builder.
 */
package com.jalnoren.service.coloring.api.verify.bean;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.IntentParcelUtils;

@Keep
public class VerifyParams implements Parcelable {

    /**
     * Android's unparcelling uses this to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<VerifyParams> CREATOR = new Creator<VerifyParams>() {
        @Override
        public VerifyParams createFromParcel(Parcel in) {
            return new VerifyParams(in);
        }

        @Override
        public VerifyParams[] newArray(int size) {
            return new VerifyParams[size];
        }
    };

    public final int    requestCode;
    public final int    verifyType;
    public final boolean forceShow;
    public final int    titleKind;
    /**
     * Not taken from the Builder: the Builder constructor fixes it at 1, while the Parcel
     * constructor takes whatever was written.
     */
    public final int    orientation;
    public final int    limitAge;
    public final boolean        showClose;
    public final boolean         isMultiProgress;
    public final long   delayCallbackMills;
    @Nullable
    public final IBinder     verifyCallback;
    public final boolean        closeRotate;

    private static final String VERIFY_PARAM_KEY = "VERIFY_PARAM_KEY";

    private VerifyParams(Builder builder) {
        requestCode = builder.requestCode;
        verifyType = builder.verifyType;
        forceShow = builder.forceShow;
        titleKind = builder.titleKind;
        orientation = 1;
        limitAge = builder.limitAge;
        showClose = builder.showClose;
        isMultiProgress = builder.isMultiProgress;
        delayCallbackMills = builder.delayCallbackMills;
        verifyCallback = builder.verifyCallback;
        closeRotate = builder.closeRotate;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, byte, int, int, int, byte, byte,
     * long, binder, byte; changing one side without the other shifts every later field.
     */
    public VerifyParams(Parcel in) {
        requestCode = in.readInt();
        verifyType = in.readInt();
        forceShow = in.readByte() != (byte) 0;
        titleKind = in.readInt();
        orientation = in.readInt();
        limitAge = in.readInt();
        showClose = in.readByte() != (byte) 0;
        isMultiProgress = in.readByte() != (byte) 0;
        delayCallbackMills = in.readLong();
        verifyCallback = in.readStrongBinder();
        closeRotate = in.readByte() != (byte) 0;
    }

    /**
     * Never returns null; a null intent or a missing extra yields defaults, e.g. verifyType 3,
     * titleKind 0, orientation 1, zero or false elsewhere and a null callback.
     */
    @NonNull
    public static VerifyParams parse(Intent intent) {
        if (intent != null) {
            // Lets the extras bundle find this class while unparcelling it.
            intent.setExtrasClassLoader(VerifyParams.class.getClassLoader());
            VerifyParams params;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                params = (VerifyParams) IntentParcelUtils.getVerifyParamsExtra(intent);
            } else {
                params = (VerifyParams) intent.getParcelableExtra(VERIFY_PARAM_KEY);
            }
            if (params != null) {
                return params;
            }
        }
        Builder builder = new Builder();
        return new VerifyParams(builder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(verifyType);
        dest.writeByte((byte) (forceShow ? 1 : 0));
        dest.writeInt(titleKind);
        dest.writeInt(orientation);
        dest.writeInt(limitAge);
        dest.writeByte((byte) (showClose ? 1 : 0));
        dest.writeByte((byte) (isMultiProgress ? 1 : 0));
        dest.writeLong(delayCallbackMills);
        dest.writeStrongBinder(verifyCallback);
        dest.writeByte((byte) (closeRotate ? 1 : 0));
    }

    /**
     * True for every instance built from a Builder or defaulted by parse, since those fix
     * orientation at 1.
     */
    public boolean isVertical() {
        return orientation == 1;
    }

    /**
     * Pairs with parse, which reads this same key on releases before Android 13.
     */
    public void toIntent(Intent intent) {
        intent.putExtra(VERIFY_PARAM_KEY, this);
    }

    public static class Builder {
        public int     requestCode;
        /**
         * These defaults are what parse returns when no params are found.
         */
        public int     verifyType   = 3;
        public boolean forceShow;
        public int     titleKind    = 0;
        public int                 limitAge;
        public boolean             showClose;
        public boolean             isMultiProgress;
        public long          delayCallbackMills;
        public IBinder verifyCallback;
        public boolean             closeRotate;
    }

    /**
     * Copies every field except orientation, which has no Builder field.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.requestCode = requestCode;
        builder.verifyType = verifyType;
        builder.forceShow = forceShow;
        builder.titleKind = titleKind;
        builder.limitAge = limitAge;
        builder.showClose = showClose;
        builder.isMultiProgress = isMultiProgress;
        builder.delayCallbackMills = delayCallbackMills;
        builder.verifyCallback = verifyCallback;
        builder.closeRotate = closeRotate;
        return builder;
    }
}
