/*
 * Subclassing TypeToken lets Gson read the generic type ColorPageDataResp at runtime for
 * deserialisation.
 */
package com.ralbetec.jalnoren.color.ui.activity.main;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp;

/**
 * Description: 画画首页接口数据的TypeToken
 */
class ColorPageDataTypeToken extends TypeToken<ColorPageDataResp> {
    public ColorPageDataTypeToken() {
    }
}
