/*
 * Popup action that opens the document under the mouse position recorded when the menu was raised.
 * The saved MouseEvent's source is taken as the JTable, its point becomes a row index, and that
 * row's ClientAttachedFile entryId is passed to DocumentStorage.openDocument with a fixed file
 * name.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

final class OpenDocumentAction implements ActionListener {

    private DocumentsTableMouseListener parent;
    private MouseEvent event;

    OpenDocumentAction(final DocumentsTableMouseListener parent,
            final MouseEvent event) {
        this.parent = parent;
        this.event = event;
    }

    @Override
    public final void actionPerformed(final ActionEvent ignored) {
        final JTable t = (JTable) this.event.getSource();
        final int row = t.rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 when the point lies outside every row; then nothing is opened.
        if (row == -1) {
            return;
        }
        final ClientAttachedFile d = (ClientAttachedFile) parent.model.getRow(row);
        DocumentStorage.getInstance();
        DocumentStorage.openDocument(d.entryId, "123.odt");
    }
}
