package com.jalnoren.world.business.base.module.pay

/**
 * Marker for a payment plugin (IGooglePay extends it); the pay calls themselves stand in IGooglePay.
 */
interface IPay
