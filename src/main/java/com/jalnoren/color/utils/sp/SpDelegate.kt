/*
 * Declares an empty class SpDelegate with no members or behavior.
 */
package com.jalnoren.color.utils.sp

class SpDelegate
