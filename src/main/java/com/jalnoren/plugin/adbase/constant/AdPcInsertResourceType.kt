/*
 * Declares an empty class that has no members or behaviour.
 */
package com.jalnoren.plugin.adbase.constant

class AdPcInsertResourceType {

}
