/*
 * Numbered dialog types from 1 to 6, with a member-less marker annotation.
 */
package constants;

/**
 * 功能：弹框类型
 */
public class DialogType {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;

    public @interface DialogTypeDef {
    }

}
