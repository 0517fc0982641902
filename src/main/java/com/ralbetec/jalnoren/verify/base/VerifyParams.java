/*
 * Carries the options for one verification launch as an immutable Parcelable. Callers fill a
 * Builder, call build, and toIntent stores the result in an Intent extra under a single key. The
 * receiving side calls parse to read it back, and gets the Builder defaults when the extra is
 * absent. newBuilder copies every field into a fresh Builder so that a changed copy can be made,
 * for example one with a callback binder attached. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and that shared order is what makes the round trip
 * work.
 */
package com.ralbetec.jalnoren.verify.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.verify.base.config.TitleKind;
import com.ralbetec.jalnoren.verify.base.config.VerifyType;

/**
 * 启动验证时需要携带的参数
 */
@Keep
public class VerifyParams implements Parcelable {
    /**
     * Single extra key shared by toIntent and parse; changing it on one side only makes parse fall
     * back to defaults.
     */
    private static final String VERIFY_PARAM_KEY = "VERIFY_PARAM_KEY";
    public final int requestCode;
    public final int verifyType;
    public final boolean forceShow;
    public final int titleKind;
    public final int orientation;
    public final int limitAge;
    public final boolean showClose;
    public final boolean isMultiProgress;
    public final long delayCallbackMills;
    /**
     * Binder through which a result can reach the caller's process. It is null unless set on the
     * Builder, and it travels through the Parcel as a strong binder.
     */
    @Nullable
    public final IBinder verifyCallback;

    /**
     * Reachable only through Builder.build, so every field not set on the Builder keeps the
     * Builder's default.
     */
    private VerifyParams(Builder builder) {
        this.requestCode = builder.requestCode;
        this.verifyType = builder.verifyType;
        this.forceShow = builder.forceShow;
        this.titleKind = builder.titleKind;
        this.orientation = builder.orientation;
        this.limitAge = builder.limitAge;
        this.showClose = builder.showClose;
        this.isMultiProgress = builder.multiProcess;
        this.delayCallbackMills = builder.delayCallbackResultMills;
        this.verifyCallback = builder.verifyCallback;
    }

    /**
     * Never returns null. A null Intent or a missing extra yields a default instance, for example
     * verifyType VERIFY_MULTI, orientation unspecified, requestCode 0 and no callback.
     */
    @NonNull
    public static VerifyParams parse(Intent intent) {
        VerifyParams verifyParams = null;
        if (intent != null) {
            // The extras are unmarshalled with this library's class loader, so the VerifyParams
            // class can be resolved when the Parcelable is read.
            intent.setExtrasClassLoader(VerifyParams.class.getClassLoader());
            // From API 33 the typed getter is used; older releases only offer the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                verifyParams = intent.getParcelableExtra(VERIFY_PARAM_KEY, VerifyParams.class);
            } else {
                verifyParams = intent.getParcelableExtra(VERIFY_PARAM_KEY);
            }
        }
        if (verifyParams != null) {
            return verifyParams;
        }
        return new Builder().build();
    }

    /**
     * 根据当前配置创建一个Builder对象支持重新修改
     */
    public Builder newBuilder() {
        // Copies every field, including the binder, so building without changes gives an equal
        // copy.
        return new Builder()
                .setRequestCode(this.requestCode)
                .setVerifyType(this.verifyType)
                .setForceShow(this.forceShow)
                .setTitleKind(this.titleKind)
                .setOrientation(this.orientation)
                .setLimitAge(this.limitAge)
                .setShowClose(this.showClose)
                .setMultiProcess(this.isMultiProgress)
                .setDelayCallbackResultMills(this.delayCallbackMills)
                .setVerifyCallback(this.verifyCallback);
    }

    /**
     * Reads fields in the same order and with the same widths that writeToParcel writes them.
     * Booleans take one byte each, and any nonzero byte means true.
     */
    protected VerifyParams(Parcel in) {
        requestCode = in.readInt();
        verifyType = in.readInt();
        forceShow = in.readByte() != 0;
        titleKind = in.readInt();
        orientation = in.readInt();
        limitAge = in.readInt();
        showClose = in.readByte() != 0;
        isMultiProgress = in.readByte() != 0;
        delayCallbackMills = in.readLong();
        verifyCallback = in.readStrongBinder();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field that is added or reordered here needs the matching change in the Parcel
        // constructor, or every later field is read from the wrong position.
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
    }

    public void toIntent(@NonNull Intent intent) {
        // Replaces any earlier value stored under the same key.
        intent.putExtra(VERIFY_PARAM_KEY, this);
    }

    /**
     * Mutable holder with defaults. Every setter returns this for chaining, and build can be
     * called repeatedly; each call snapshots the current values.
     */
    public static class Builder {
        // 验证码请求标识，用于回调中判定是那次请求
        private int requestCode;
        // 验证码类型
        private int verifyType = VerifyType.VERIFY_MULTI;
        // 验证方向
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // 强制展示，掠过防盗/密码限制
        private boolean forceShow;
        // 标题类型
        private int titleKind = TitleKind.TITLE_DEFAULT;
        // 限制的年龄
        private int limitAge;
        // 是否显示关闭按钮，仅对于年龄输入有效
        private boolean showClose;
        //是否配置成多进程支持，默认false,如果打开多进程支持，会有多进程通信的额外开销
        private boolean multiProcess;
        // 延时多长时间后再返回结果数据
        private long delayCallbackResultMills;
        // 多进程情况下可以让外部在该进程为接收该Binder的回调函数
        @Nullable
        private IBinder verifyCallback;

        public VerifyParams build() {
            return new VerifyParams(this);
        }

        public Builder setDelayCallbackResultMills(long delayCallbackResultMills) {
            this.delayCallbackResultMills = delayCallbackResultMills;
            return this;
        }

        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public Builder setLimitAge(int limitAge) {
            this.limitAge = limitAge;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            this.multiProcess = multiProcess;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        public Builder setVerifyCallback(IBinder verifyCallback) {
            this.verifyCallback = verifyCallback;
            return this;
        }

        public Builder setVerifyType(int verifyType) {
            this.verifyType = verifyType;
            return this;
        }
    }
}
