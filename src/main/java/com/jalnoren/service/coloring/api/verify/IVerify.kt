/*
 * A routed verification provider whose show reports its outcome through the given callback.
 */
package com.jalnoren.service.coloring.api.verify

import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider

interface IVerify: IARouteBaseProvider {

    fun show(callback: OnPaoVerifyResult)

}
