/*
 * Three numbered show modes. DialogTypeSetter.setDialogType marks its parameter with ShowModeDef.
 */
package constants;

public class ShowMode {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public @interface ShowModeDef {
    }

}
