/*
 * Declares an empty class with no members.
 */
package com.jalnoren.plugin.base.utils.route;

public class KidsRouter {
}
