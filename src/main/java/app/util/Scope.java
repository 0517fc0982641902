/*
 * Lists the scopes a replacement can apply to.
 */
package app.util;

/**
 * Replacement scope
 */
public enum Scope {
  SELF,
  DIRECT,
  ALL,
  ALL_CHILDREN,
  LEAF,
}
