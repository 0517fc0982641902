/*
 * Carries the launch arguments for the users screen between activities. Callers fill a Builder
 * whose fields start with defaults, and build() copies them into an immutable instance that is
 * passed as a Parcelable extra under the class name as its key. parse reads that extra back, first
 * from the saved-state bundle and otherwise from the intent, and returns a default-built instance
 * when neither holds it. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.ralbetec.jalnoren.color.ui.activity.users

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.ralbetec.jalnoren.color.constant.AvatarDataEnum

class UsersOpenParam : Parcelable {
    val userId: Int
    val headerId: Int
    val nickname: String
    val tabIndex: Int

    //目标userId
    val targetUserId: Int

    //目标设备ID
    val targetDeviceId: String

    //页面来源
    val pageFrom: String

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other would silently misassign values, for example swapping userId and headerId. A null
     * string becomes empty, except pageFrom, which falls back to its own label rather than the
     * Builder's default.
     */
    constructor(parcel: Parcel) {
        this.userId = parcel.readInt()
        this.headerId = parcel.readInt()
        this.nickname = parcel.readString() ?: ""
        this.tabIndex = parcel.readInt()
        this.targetUserId = parcel.readInt()
        this.targetDeviceId = parcel.readString() ?: ""
        this.pageFrom = parcel.readString() ?: "未知"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userId)
        dest.writeInt(headerId)
        dest.writeString(nickname)
        dest.writeInt(tabIndex)
        dest.writeInt(targetUserId)
        dest.writeString(targetDeviceId)
        dest.writeString(pageFrom)
    }

    constructor(builder: Builder) {
        this.userId = builder.userId
        this.headerId = builder.headerId
        this.nickname = builder.nickname
        this.tabIndex = builder.tabIndex
        this.targetUserId = builder.targetUserId
        this.targetDeviceId = builder.targetDeviceId
        this.pageFrom = builder.pageFrom
    }

    class Builder {
        var userId: Int = 0
        /**
         * Any field the caller never sets keeps this default. build() reads the values as they are
         * at that moment.
         */
        var headerId: Int = AvatarDataEnum.A_0001.id
        var nickname: String = ""
        var tabIndex: Int = 0
        var targetUserId: Int = 0
        var targetDeviceId: String = ""
        var pageFrom: String = "个人中心页"

        fun withUserId(id: Int): Builder {
            this.userId = id
            return this
        }

        fun withHeaderId(id: Int): Builder {
            this.headerId = id
            return this
        }

        fun withNickname(name: String): Builder {
            this.nickname = name
            return this
        }

        fun withTabIndex(index: Int): Builder {
            this.tabIndex = index
            return this
        }

        fun withTargetUserId(targetUserId: Int): Builder {
            this.targetUserId = targetUserId
            return this
        }

        fun withTargetDeviceId(targetDeviceId: String): Builder {
            this.targetDeviceId = targetDeviceId
            return this
        }

        fun withPageFrom(pageFrom: String): Builder {
            this.pageFrom = pageFrom
            return this
        }

        /**
         * Each call snapshots the builder's current values into a new instance, so one builder can
         * produce several params.
         */
        fun build(): UsersOpenParam {
            return UsersOpenParam(this)
        }
    }


    companion object CREATOR : Parcelable.Creator<UsersOpenParam> {

        override fun createFromParcel(parcel: Parcel): UsersOpenParam {
            return UsersOpenParam(parcel)
        }

        override fun newArray(size: Int): Array<UsersOpenParam?> {
            return arrayOfNulls(size)
        }

        fun newBuilder(): Builder {
            return Builder()
        }

        /**
         * Gives a restored activity back the param it last saved rather than the one from its
         * original intent.
         */
        fun parse(intent: Intent, savedInstanceState: Bundle?): UsersOpenParam {
            var extras = savedInstanceState
            // The saved state wins only when it actually contains the key. Otherwise the intent's
            // extras are used, and they may be null.
            if (extras == null || !extras.containsKey(UsersOpenParam::class.java.name)) {
                extras = intent.extras
            }
            val defaultParam = newBuilder().build()
            extras?.run {
                // Setting the class loader lets the Bundle unmarshal this app class when the extra
                // is read.
                classLoader = UsersOpenParam::class.java.classLoader
            }
            // API 33 and later use the typed overload. Older releases use the untyped one.
            val param: UsersOpenParam? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras?.getParcelable(
                    UsersOpenParam::class.java.name,
                    UsersOpenParam::class.java
                )
            } else {
                extras?.getParcelable<UsersOpenParam>(UsersOpenParam::class.java.name)
            }
            // With no extras or no matching key, the caller gets the Builder defaults, for example
            // userId 0 and tabIndex 0.
            return param ?: defaultParam
        }
    }
}
