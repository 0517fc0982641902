/*
 * Empty marker interface that IGooglePay extends; it declares no members.
 */
package com.jalnoren.world.business.base.module.googlepay

interface IGooglePaySubscribe {

}
