/*
 * Posts the theme notification, builds the PendingIntent used when it is tapped, and asks for the
 * notification permission on Android 13 and later. notifyImage returns silently when that
 * permission is missing and registers a channel on Android 8 and later. It takes the title and
 * text from shared preferences, falling back to string resources, and shows a big-picture
 * notification under a fixed id. The callback form of requestPermission adds a headless
 * PermissionFragment, which launches the system dialog. The answer comes back through onHostCall,
 * which passes it to the stored listener and then removes the fragment.
 */
package com.ralbetec.jalnoren.color.work

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKey
import com.jalnoren.plugin.color.R
import com.google.gson.reflect.TypeToken
import unnamed.AudioFocusRequestBuilder
import unnamed.HostCall
import unnamed.PermissionResultCallback

object WorkNotifyHelper {


    /**
     * 展示通知栏消息
     */
    fun notifyImage(context: Context, bitmap: Bitmap, pendingIntent: PendingIntent) {
        // On Android 13 and later, posting needs POST_NOTIFICATIONS, and without it the method
        // returns before building anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        //Android 8.0增加NotificationChannel参数
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequestBuilder.reset()
            //创建CHANNEL
            val mChannel = AudioFocusRequestBuilder.build()
            AudioFocusRequestBuilder.register(mChannel)

            //注册渠道
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(mChannel)
        }

        // The title and text come from the last stored push values. An empty stored string falls
        // back to the matching string resource.
        var title = KidsSpUtil.getValueByType(
            SpKey.LastPushTitle,
            object : TypeToken<String>() {}.type
        ) as String
        if (title.isEmpty()) {
            title = context.getString(R.string.color_theme_notify_title)
        }

        var content = KidsSpUtil.getValueByType(
            SpKey.LastPushContent,
            object : TypeToken<String>() {}.type
        ) as String
        if (content.isEmpty()) {
            content = context.getString(R.string.color_theme_notify_content)
        }

        val style = NotificationCompat.BigPictureStyle()
        style.bigPicture(bitmap)
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "PrincessColor:Work:Notify")
        builder.setSmallIcon(R.mipmap.color_icon_round)
        builder.setShowWhen(true)
        builder.setContentTitle(title)
        builder.setContentText(content)

        val largeIcon = BitmapFactory.decodeResource(context.resources, R.mipmap.color_icon)
        builder.setLargeIcon(largeIcon)
        //绑定大图
        builder.setStyle(style)
        //设置点击通知后启动的Intent
        builder.setContentIntent(pendingIntent)
        //在通知栏上点击此通知后自动清除此通知
        builder.setAutoCancel(true)
        //设置优先级为重要消息
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
        builder.setVibrate(LongArray(0))

        val notifySystem = NotificationManagerCompat.from(context)

        // The tag is null and the id is fixed, so each call replaces the notification an earlier
        // call left showing instead of adding another.
        notifySystem.notify(
            null,
            11,
            builder.build()
        )
    }

    /**
     * Returns true only when the app-level notification switch is on and, on Android 13 and later,
     * the runtime permission is also granted. Below Android 13, only the switch is checked.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        var isHasPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isHasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }

        return isHasPermission && NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
    }

    /**
     * Starts from the app's launch intent, or from the SplashAct component when the package has no
     * launch entry. It then tags the intent with the local-push action and sets the given Uri as
     * its data.
     */
    fun getPendingIntent(context: Context, data: Uri): PendingIntent {
        val pm = context.packageManager
        var ii = pm.getLaunchIntentForPackage(context.packageName)
        if (ii == null) {
            ii = Intent()
            ii.setComponent(
                ComponentName(
                    context.packageName, "com.ralbetec.jalnoren.SplashAct"
                )
            )
        }
        ii.setAction("com.ralbetec.jalnoren.princess.LOCAL_PUSH_ACTION")
        ii.setData(data)
        // NEW_TASK is required when starting an activity from a non-activity context. CLEAR_TASK
        // empties the existing task, so the launched activity becomes its root.
        ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Android 12 and later require a mutability flag, and IMMUTABLE supplies it. With request
        // code 0, a later call with an equal intent updates the existing PendingIntent instead of
        // creating a new one.
        val PendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(
            context,
            0,
            ii,
            PendingIntentFlag
        )
    }

    /**
     * 请求权限响应
     */
    @JvmStatic
    fun requestPermission(activity: Activity, callback: (Boolean) -> Unit) {
        // Below Android 13 there is no runtime notification permission, so the callback receives
        // true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionFragment.requestPermission(activity) { granted ->
                callback(granted)
            }
        } else {
            callback(true)
        }
    }

    /**
     * This form has no callback. It asks with request code 1 only on Android 13 and later when the
     * permission is not yet granted, and the result arrives in the activity's
     * onRequestPermissionsResult.
     */
    @JvmStatic
    fun requestPermission(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    class PermissionFragment : Fragment(), HostCall {

        /** PermissionResultCallback 2 (the permission's answer): the waiting request gets it. */
        override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
            // args[0] is compared with true, so a null or non-Boolean value counts as denied.
            // Removing the fragment lets a later request add a fresh one, and isAdded avoids
            // removing a fragment that is already detached.
            listener(args[0] == true)
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
            return null
        }

        companion object {

            const val PERMISSION = Manifest.permission.POST_NOTIFICATIONS

            /**
             * This is a single shared slot, so a newer request overwrites the previous listener.
             * The wrapper set below resets the slot to a no-op after its first answer, so each
             * block runs at most once through it.
             */
            private var listener: ((granted: Boolean) -> Unit) = {}

            fun requestPermission(activity: Activity, block: (granted: Boolean) -> Unit) {
                // If the permission is already granted, the block gets true immediately and no
                // fragment is added.
                if (ContextCompat.checkSelfPermission(activity, PERMISSION)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    block(true)
                    return
                }

                listener = {
                    block(it)
                    listener = {}
                }


                // The fragment can only be attached through a FragmentActivity's fragment manager.
                // For any other Activity, the block receives false.
                if (activity is FragmentActivity) {
                    activity.supportFragmentManager.beginTransaction()
                        .add(PermissionFragment(), PermissionFragment::class.java.simpleName)
                        .commit()
                } else {
                    block(false)
                }
            }
        }

        private var permissionLauncher: ActivityResultLauncher<String>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Result launchers must be registered before the fragment reaches STARTED, which is
            // why registration happens in onCreate.
            permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionResultCallback(this, 2) as ActivityResultCallback<Boolean>
            )
            // The dialog launches only on a fresh create, so a fragment recreated from saved state
            // does not show it a second time.
            if (savedInstanceState == null) {
                permissionLauncher?.launch(PERMISSION)
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Unregistering the launcher releases its callback once the fragment is destroyed.
            permissionLauncher?.unregister()
        }
    }
}
