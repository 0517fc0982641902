/*
 * Opens the dress-up screen for the bundled model001 asset. The parameters are built on the
 * default dispatcher inside the activity's lifecycle scope, and the screen is opened on the main
 * thread. A stored flag chooses the path: true or absent opens the screen at once, and false shows
 * a loading popup for five seconds first. On either path onClickAction(false) runs just before the
 * screen opens.
 */
package com.ralbetec.jalnoren.color.util.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.key.SpKeyGroupFile
import com.ralbetec.jalnoren.color.helper.ThemeHelper
import com.ralbetec.jalnoren.color.ui.activity.edit.ModelDressUpParam
import com.ralbetec.jalnoren.color.ui.popup.LoadingPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DressUpHelper {

    fun openDressUp(
        activity: FragmentActivity,
        pageFrom: String,
        onClickAction: (flag: Boolean) -> Unit = {},
    ) {
        activity.lifecycle.coroutineScope.launch(Dispatchers.Default + exceptionHandler) {
            val param = ModelDressUpParam.newBuilder()
                .withModelId("model001")
                .withModelPath(KidsPathHelper.toAssetUrl("model/model001"))
                .withPageFrom(pageFrom)
            withContext(Dispatchers.Main) {
                // A missing value comes back null and passes the check below, so only an explicit
                // false takes the loading path.
                val loaded = KidsSpUtil.getValueBySuffix(SpKeyGroupFile.ModelConfigLocalUnzip, "") as Boolean?
                if (loaded != false) {
                    onClickAction(false)
                    ThemeHelper.openModelDressUpAct(activity, param.build())
                } else {
                    LoadingPopup(activity).withLoading {
                        try {
                            // The flag is not read again after the wait. If the wait is cancelled,
                            // the catch swallows the cancellation and the screen is not opened.
                            delay(5000)
                            onClickAction(false)
                            ThemeHelper.openModelDressUpAct(activity, param.build())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
