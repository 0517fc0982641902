/*
 * Decides whether the device's country is in a fixed table of two-letter codes and remembers the
 * answer. isCountrySupported takes the first locale of the app configuration, lowercases its
 * country with Locale.ROOT and looks it up. The first result is kept in supportedCache for the
 * life of this object, so a locale change later in the process is not picked up.
 */
package com.jalnoren.plugin.ump.manager

import android.text.TextUtils
import com.jalnoren.plugin.ump.ILogUmp
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import java.util.Locale

object UmpLocaleHelper : ILogUmp {

    override val logTag = KidsLogTag.AD
    override val logSubTag = "Ump"

    /**
     * 使用2字符国家代码小写作为key存入HashMap
     */
    val countryNames = HashMap<String, String>().apply {
        // Only whether a key is present affects the support check. The names themselves are only
        // logged, by permissionAgreedInit.
        put("be", "Belgium")
        put("bg", "Bulgaria")
        put("cz", "Czechia")
        put("dk", "Denmark")
        put("de", "Germany")
        put("ee", "Estonia")
        put("ie", "Ireland")
        put("gr", "Greece")
        put("es", "Spain")
        put("fr", "France")
        put("hr", "Croatia")
        put("is", "Iceland")
        put("it", "Italy")
        put("cy", "Cyprus")
        put("lv", "Latvia")
        put("li", "Liechtenstein")
        put("lt", "Lithuania")
        put("lu", "Luxembourg")
        put("hu", "Humanity")
        put("mt", "Malta")
        put("nl", "Netherlands")
        put("no", "Norway")
        put("at", "Austria")
        put("pl", "Poland")
        put("pt", "Portugal")
        put("ro", "Romania")
        put("sk", "Slovakia")
        put("si", "Slovenia")
        put("fi", "Finland")
        put("se", "Sweden")
        put("ch", "Switzerland")
        put("gb", "United Kingdom")
    }

    /**
     * Null until the first isCountrySupported call computes the answer.
     */
    private var supportedCache: Boolean? = null

    /**
     * 判断当前国家是否支持CMP
     */
    fun isCountrySupported(): Boolean {
        return supportedCache ?: run {
            val locale = BBHelper.getAppContext().resources.configuration.locales[0]
            UmpLocaleHelper.logD("获取locale = %s", locale)
            val country = locale.country
            val countryShort = country.lowercase(Locale.ROOT)
            // A locale such as de_DE gives "DE", which becomes "de" and maps to "Germany", so the
            // result is true. A language-only locale gives an empty country, which is not a key,
            // so the result is false.
            val result = !TextUtils.isEmpty(countryNames[countryShort])
            supportedCache = result
            result
        }
    }

}
