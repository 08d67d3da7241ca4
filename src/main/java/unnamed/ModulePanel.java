/*
 * Abstract Swing panel with add, modify and manage permission flags, a user log sink and a
 * three-state print mode. Subclasses provide doStuff.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class ModulePanel extends JPanel {
    public UserLogInterface userLogInterface;
    public boolean canModify = true;
    public boolean canAdd = true;
    public boolean canManage = true;

    public abstract void doStuff();

    public int whatToPrint = 1;

    /**
     * Cycles the mode 1 → 2 → 3 → 1. Any other value is left unchanged.
     */
    public void nextPrintMode() {
        switch (whatToPrint) {
            case 1:
                whatToPrint = 2;
                break;

            case 2:
                whatToPrint = 3;
                break;

            case 3:
                whatToPrint = 1;
                break;
        }
    }

    /**
     * Colours the title of tab i from the print mode: 1 gives yellow, 2 black and 3 red. For any
     * other mode the tab keeps its colour.
     */
    public void colorTab(JTabbedPane tabbedPane, int i) {
        switch (whatToPrint) {
            case 1:
                tabbedPane.setForegroundAt(i, Color.YELLOW);
                break;

            case 2:
                tabbedPane.setForegroundAt(i, Color.BLACK);
                break;

            case 3:
                tabbedPane.setForegroundAt(i, Color.RED);
                break;
        }
    }
}
