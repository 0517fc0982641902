/*
 * Exposes the verification provider, obtained through PaoDelegate from one fixed route path.
 */
package com.jalnoren.service.coloring.api.verify

import com.jalnoren.service.coloring.api.base.PaoDelegate

object VerifyPao {
    private val iVerifyDelegate: PaoDelegate<IVerify> = PaoDelegate("/Color_GoogleVerify/Verify")

    val iVerify by iVerifyDelegate

}
