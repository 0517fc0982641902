/*
 * Gson type token for parsing JSON into an AdPlacement.AdUnit.
 */
package com.ralbetec.jalnoren.ad.self.helper

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement

class SOMNativeHelperAdPlacementUnitTypeToken : TypeToken<AdPlacement.AdUnit>()
