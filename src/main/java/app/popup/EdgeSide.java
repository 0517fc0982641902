/*
 * Lists four sides: left, right, top and bottom.
 */
package app.popup;

public enum EdgeSide {
    Left, Right, Top, Bottom
}
