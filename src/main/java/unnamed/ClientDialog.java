/*
 * Modal dialog that hosts a ClientPanel, centres itself over the parent frame and shows itself
 * from its constructor.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class ClientDialog extends JDialog {

    public ClientPanel panel;

    public ClientDialog(JFrame parentFrame) {
        // Modal, so setVisible blocks until the dialog is disposed.
        super(parentFrame, true);
        setTitle("Alegeti clientul");

        panel = new ClientPanel();
        // The listeners close the dialog through this back reference.
        panel.dialog = this;
        add(panel);
        pack();
        int parentHeight = 0;
        int parentWidth = 0;
        int dialogWidth = getWidth();
        int dialogHeight = getHeight();
        int dialogX = 0;
        int dialogY = 0;
        if (parentFrame != null) {
            parentWidth = parentFrame.getWidth();
            parentHeight = parentFrame.getHeight();
            dialogX = parentFrame.getX() + (parentWidth - dialogWidth) / 2;
            dialogY = parentFrame.getY() + (parentHeight - dialogHeight) / 2;
        }

        // Clamps to 0 so a dialog larger than its parent is not placed above or left of the screen
        // origin.
        if (dialogX < 0) {
            dialogX = 0;
        }
        if (dialogY < 0) {
            dialogY = 0;
        }
        setBounds(dialogX, dialogY, dialogWidth, dialogHeight);
        // The constructor returns only after dispose, so the caller can read panel.selectedId
        // right away.
        setVisible(true);


    }
}
