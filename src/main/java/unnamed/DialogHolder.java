/*
 * Pairs a string array with a JDialog; the array is stored as passed, not copied.
 */
package unnamed;

import javax.swing.JDialog;

public final class DialogHolder {

    String[] strings;
    JDialog dialog;

    public DialogHolder(String[] aStrings, JDialog dialog) {
        strings = aStrings;
        this.dialog = dialog;
    }

}
