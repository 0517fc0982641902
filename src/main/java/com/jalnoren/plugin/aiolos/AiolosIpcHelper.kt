/*
 * Declares an empty class with no members and no behavior.
 */
package com.jalnoren.plugin.aiolos

class AiolosIpcHelper
