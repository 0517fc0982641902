/*
 * Extends FieldDataBean so that, when Deserializer parses a JSON object, the raw object is kept
 * alongside the parsed fields. getExtFieldBean later converts that raw object into a class the
 * caller chooses, through KidsGsonUtil, and caches the result. Serializer writes the same raw
 * object back out, so fields the base bean does not declare survive a round trip. Only instances
 * that Deserializer created hold the raw JSON.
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
import com.ralbetec.android.engine.bean.FieldDataBean
import java.lang.reflect.Type

/**
 * @Description: FieldDataBean 解析包装类，方便拓展
 */
@Keep
class FieldDataBeanWrap  : FieldDataBean() {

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
        // Once any conversion succeeds, that object is returned on every later call, whatever type
        // is passed.
        if (extFieldBean != null) {
            return extFieldBean as T
        }

        // An instance built without Deserializer has no raw JSON, so this returns null instead of
        // letting the lateinit read throw.
        if (!::originJsonObject.isInitialized) {
            return null
        }

        extFieldBean = KidsGsonUtil.fromJsonClass(originJsonObject.toString(), type)
        return extFieldBean as T?
    }


    class Deserializer : JsonDeserializer<FieldDataBeanWrap> {

        @JvmField
        val gson: Gson = Gson()

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext?,
        ): FieldDataBeanWrap {
            val objectData = json.asJsonObject

            //用未注册本解析器的Gson解析，避免递归调用自身
            val fieldDataBeanWrap = this.gson.fromJson(json, FieldDataBeanWrap::class.java)
            fieldDataBeanWrap.originJsonObject = objectData

            return fieldDataBeanWrap as FieldDataBeanWrap
        }
    }

    /**
     * FieldDataBeanWrap序列化，原样输出反序列化时保存的原始json
     */
    class Serializer : JsonSerializer<FieldDataBeanWrap> {

        override fun serialize(
            src: FieldDataBeanWrap,
            typeOfSrc: Type,
            context: JsonSerializationContext?,
        ): JsonElement {

            return src.originJsonObject
        }
    }

}
