/*
 * A final class with no fields, constructors or methods declared.
 */
package com.jalnoren.learnenglish.utils.permissionsutils;

public final class PermissionBean {
}
