/*
 * Modal dialog that hosts a PatientPickerPanel and links the panel back to itself so its buttons
 * can close it. It then centres itself on the parent and shows.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class PatientPickerDialog extends JDialog {

    public PatientPickerPanel panel;

    public PatientPickerDialog(JFrame p) {
        super(p, true);
        setTitle("Alegeti pacientul");
        panel = new PatientPickerPanel();
        panel.dialog = this;
        add(panel);
        pack();
        int width = getWidth();
        int height = getHeight();
        int x = 0;
        int y = 0;
        if (p != null) {
            int pWidth = p.getWidth();
            int pHeight = p.getHeight();
            x = p.getX() + (pWidth - width) / 2;
            y = p.getY() + (pHeight - height) / 2;
        }
        // Negative positions clamp to 0: a dialog 800 wide over a 600-wide frame at x 0 gives
        // -100, which becomes 0.
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        setBounds(x, y, width, height);
        setVisible(true);
    }

}
