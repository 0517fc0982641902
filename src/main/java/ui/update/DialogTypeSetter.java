/*
 * Lets a dialog take one of the ShowMode values as its display mode.
 */
package ui.update;

import constants.ShowMode;

public interface DialogTypeSetter {

    void setDialogType(@ShowMode.ShowModeDef int mode);
}
