/*
 * Does for StyleFieldDataBean what FieldDataBeanWrap does for FieldDataBean. Deserializer parses a
 * JSON object with its own plain Gson and then stores the raw object on the result.
 * getExtFieldBean turns that raw object into a class the caller chooses and caches it, and
 * Serializer emits the stored object unchanged. Style fields the base bean does not declare
 * therefore stay reachable and are written back as received. Instances need to come from
 * Deserializer, because both getExtFieldBean and Serializer read the raw object.
 */
package com.ralbetec.jalnoren.color.api.bean

import androidx.annotation.Keep
import com.jalnoren.color.utils.KidsGsonUtil
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ralbetec.android.engine.bean.StyleFieldDataBean
import java.lang.reflect.Type

/**
 * @Description: StyleFieldDataBean 样式解析包装类，方便拓展
 */
@Keep
class StyleFieldDataBeanWrap : StyleFieldDataBean() {

    //原始json，由Deserializer写入
    @Transient
    private lateinit var originJsonObject: JsonObject

    @Transient
    private var extFieldBean: Any? = null

    /**
     * @param type: 转换类型
     * @return 从原始json转换的实体类，转换结果会被缓存
     */
    fun <T> getExtFieldBean(type: Class<T>): T? {
        // After the first conversion, the cached object is returned for any type argument.
        if (extFieldBean != null) {
            return extFieldBean as T
        }

        extFieldBean = KidsGsonUtil.fromJsonClass(originJsonObject.toString(), type)
        return extFieldBean as T?
    }

    class Deserializer : JsonDeserializer<StyleFieldDataBeanWrap> {

        @JvmField
        val gson: Gson = Gson()

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext?,
        ): StyleFieldDataBeanWrap {
            val objectData = json.asJsonObject

            //用未注册本解析器的Gson解析，避免递归调用自身
            val fieldDataBeanWrap = this.gson.fromJson(json, StyleFieldDataBeanWrap::class.java)
            // Set after parsing, because Gson skips transient fields by default and would leave
            // this unset.
            fieldDataBeanWrap.originJsonObject = objectData

            return fieldDataBeanWrap as StyleFieldDataBeanWrap
        }
    }

    /**
     * StyleFieldDataBeanWrap序列化，原样输出反序列化时保存的原始json
     */
    class Serializer : JsonSerializer<StyleFieldDataBeanWrap> {

        override fun serialize(
            src: StyleFieldDataBeanWrap,
            typeOfSrc: Type,
            context: JsonSerializationContext?,
        ): JsonElement {

            return src.originJsonObject
        }
    }
}
