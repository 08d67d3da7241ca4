/*
 * Both constructors pass false as the modality, so the owner window stays usable while the popup
 * is open. Subclasses decide where showPopup places it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A titled, non-modal dialog that pops up next to a component; subclasses place and show it.
 */
public abstract class PopupDialog extends JDialog {

    public PopupDialog(Frame owner, String title) {
        super(owner, title, false);
    }

    public PopupDialog(Dialog owner, String title) {
        super(owner, title, false);
    }

    /** Places the popup against the component and makes it visible. */
    protected abstract void showPopup(Component owner);
}
