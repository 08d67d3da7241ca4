/*
 * Reacts to presses on a documents table. A left double press runs OpenDocumentAction at once. A
 * right press builds a one-item popup whose item runs the same action.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Clicks on a client's generated documents table: a double click opens the document of the row,
 * a right click offers to open it.
 */
public final class DocumentsTableMouseListener extends MouseAdapter {

    final ReportTableModel2 model;

    public DocumentsTableMouseListener(ReportTableModel2 model) {
        this.model = model;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // This case is checked first and returns, so a double press never also builds the popup.
        // The action is called directly with a null ActionEvent.
        if (e.getClickCount() >= 2 && e.getButton() == MouseEvent.BUTTON1) {
            new OpenDocumentAction(this, e).actionPerformed(null);
            return;
        }
        if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
            JPopupMenu menu = new JPopupMenu();
            JMenuItem open = new JMenuItem("Deschide documentul");
            open.addActionListener(new OpenDocumentAction(this, e));
            menu.add(open);
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
