package com.jalnoren.color.managers

/**
 * Class with no members; instances carry no state.
 */
class WebAgreementManager
