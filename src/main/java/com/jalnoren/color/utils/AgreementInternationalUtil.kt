/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.jalnoren.color.utils

class AgreementInternationalUtil {
}
