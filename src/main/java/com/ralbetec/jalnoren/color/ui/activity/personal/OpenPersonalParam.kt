/*
 * Carries the arguments for opening the personal screen: a Builder collects the values,
 * setupIntent puts the built object into an Intent keyed by the class name, and parseIntent reads
 * it back from the saved state or the Intent extras. The fields cannot change once built. The
 * Parcel constructor and writeToParcel must handle the fields in the same order. When nothing is
 * stored under the key, parseIntent returns an object with the Builder defaults instead of
 * failing.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

// 获取并解析意图参数

class OpenPersonalParam : Parcelable {

    // 自定义Parcelable实现
    val deviceId: String
    val isSelfCreation: Boolean
    val source: String

    val nickname: String // 昵称

    val avatarId: Int // 头像id
    val avatarWidget: String // 头像挂件id
    val accountID: String // 账号id

    // 从Builder创建实例
    constructor(builder: Builder) {
        deviceId = builder.deviceId
        isSelfCreation = builder.isSelfCreation
        source = builder.source

        nickname = builder.nickname
        avatarId = builder.avatarId
        avatarWidget = builder.avatarWidget
        accountID = builder.accountID
    }

    // 从Parcel读取的构造函数（用于Parcelable）
    constructor(parcel: Parcel) {
        // The read order must match writeToParcel exactly. A null string falls back to the same
        // default the Builder uses, so a parcelled object and a default-built one agree.
        deviceId = parcel.readString() ?: ""
        // The boolean travels as one byte: 1 for true and 0 for false.
        isSelfCreation = parcel.readByte() != 0.toByte()
        source = parcel.readString() ?: "未知"
        nickname = parcel.readString() ?: ""
        avatarId = parcel.readInt()
        avatarWidget = parcel.readString() ?: ""
        accountID = parcel.readString() ?: ""
    }

    companion object CREATOR : Parcelable.Creator<OpenPersonalParam> {
        override fun createFromParcel(parcel: Parcel): OpenPersonalParam {
            return OpenPersonalParam(parcel)
        }

        override fun newArray(size: Int): Array<OpenPersonalParam?> {
            return arrayOfNulls(size)
        }

        fun newBuilder(): Builder {
            return Builder()
        }

        fun parseIntent(intent: Intent, savedInstanceState: Bundle?): OpenPersonalParam {
            // A non-null saved state wins outright. The Intent extras are then not consulted, even
            // if the saved Bundle lacks the key.
            val bundle: Bundle? = savedInstanceState ?: intent.extras
            val builder = newBuilder()
            // Setting the class loader lets the Bundle unparcel this custom type.
            bundle?.classLoader = OpenPersonalParam::class.java.classLoader

            // From API 33 the typed getParcelable overload is used, and older versions use the
            // untyped one. Both read the same key.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (bundle?.getParcelable(
                    OpenPersonalParam::class.java.name,
                    OpenPersonalParam::class.java
                )) ?: builder.build()
            } else {
                (bundle?.getParcelable<OpenPersonalParam>(OpenPersonalParam::class.java.name))
                    ?: builder.build()
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeByte(if (isSelfCreation) 1 else 0)
        parcel.writeString(source)
        parcel.writeString(nickname)
        parcel.writeInt(avatarId)
        parcel.writeString(avatarWidget)
        parcel.writeString(accountID)
    }

    fun setupIntent(intent: Intent) {
        // The class name is the key that parseIntent looks up, so the two must stay in step.
        intent.putExtra(OpenPersonalParam::class.java.name, this)
    }

    // 定义Builder内部类
    class Builder {
        var isSelfCreation = false
            private set
        var deviceId = ""
            private set
        var nickname = ""
            private set
        /**
         * -1 is the value when withAvatarId is never called.
         */
        var avatarId = -1
            private set
        var avatarWidget = ""
            private set
        var accountID = ""
            private set
        var source = "未知"
            private set

        fun withDeviceId(deviceId: String) = apply {
            this.deviceId = deviceId
        }

        fun withIsSelfCreation(isSelfCreation: Boolean) = apply {
            this.isSelfCreation = isSelfCreation
        }

        fun withSource(source: String) = apply {
            this.source = source
        }

        fun withNickname(nickname: String) = apply {
            this.nickname = nickname
        }


        fun withAvatarId(avatarId: Int) = apply {
            this.avatarId = avatarId
        }


        /**
         * A null widget id or account id is stored as an empty string, so the built fields are
         * never null.
         */
        fun withAvatarWidget(avatarWidget: String?) = apply {
            this.avatarWidget = avatarWidget ?: ""
        }

        fun withAccountID(accountID: String?) = apply {
            this.accountID = accountID.orEmpty()
        }

        fun build(): OpenPersonalParam = OpenPersonalParam(this)
    }
}
