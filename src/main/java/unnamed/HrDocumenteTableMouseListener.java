package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.hrSSM.gui.HrDocumenteReport;

/**
 * Popup of a row of the HR documents history: open the generated document, or delete the history
 * record (the contract itself is left as it is).
 */
public final class HrDocumenteTableMouseListener extends MouseAdapter {
    private HrDocumenteReport report;
    private Component parent;

    public HrDocumenteTableMouseListener(HrDocumenteReport report, Component parent) {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    public void maybeShowPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JTable table = (JTable) e.getSource();
        int row = table.rowAtPoint(e.getPoint());
        if (row < 0) {
            return;
        }
        final HrOperationRecord record = (HrOperationRecord) HrDocumenteReport.getTableModel(report)
                .getRow(table.convertRowIndexToModel(row));
        JPopupMenu menu = new JPopupMenu();
        JMenuItem open = new JMenuItem("Deschide document");
        open.setEnabled(record.idDocumentGenerat > 0);
        open.addActionListener(a -> DocumentStorage.openDocument(record.idDocumentGenerat, record.documentName));
        menu.add(open);
        JMenuItem delete = new JMenuItem("Sterge din istoric");
        delete.addActionListener(a -> {
            if (LoggerFactory$1.confirmDialog(parent, "Stergem inregistrarea din istoric ?", InterfaceStrings.confirmare)) {
                HrContractManager manager = HrContractManager.getInstance();
                try {
                    manager.deleteDocumentHistory(record);
                    manager.transaction.commit();
                } catch (SQLException ex) {
                    AppLogger.logException(this, ex);
                    try {
                        manager.transaction.rollback();
                    } catch (SQLException ex1) {
                        AppLogger.logException(this, ex1);
                    }
                } finally {
                    manager.transaction.release();
                }
                report.loadReport();
            }
        });
        menu.add(delete);
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
