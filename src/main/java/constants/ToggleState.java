/*
 * On/off switch values, 1 and 0, with an empty marker annotation.
 */
package constants;

public class ToggleState {

    public static final int ON = 1;
    public static final int OFF = 0;

    public @interface ToggleStateDef {
    }

}
