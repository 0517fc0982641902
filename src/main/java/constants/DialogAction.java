/*
 * Holds the string action identifiers for dialog button clicks, such as closing, updating, giving
 * feedback or opening an inner or outer link.
 */
package constants;

/**
 * 功能：弹框点击动作
 */
public class DialogAction {

    public static final String MANDATORY_UPDATE = "MandatoryUpdate";
    public static final String CLOSE_DIALOG = "CloseDialog";
    public static final String TARGET_COMMENT = "TargetComment";
    public static final String TARGET_INNER_URL = "TargertInnerURL";
    public static final String FEEDBACK = "Feedback";
    public static final String SOFT_UPDATE = "SoftUpdate";
    public static final String TARGET_OUT_URL = "TargertOutURl";
    public static final String NO_REMIND = "NoRemind";

    /**
     * Marker annotation with no members. Nothing in it limits which strings are passed.
     */
    public @interface DialogActionDef {
    }

}
