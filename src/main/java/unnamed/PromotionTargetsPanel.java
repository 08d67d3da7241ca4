/*
 * Lists the targets of the promotion being edited in six string columns, taking its rows straight
 * from EditPromotionPanel.getElements. A double-click on a row, handled by TargetRowMouseListener,
 * removes that target from the same vector after confirmation.
 */
package unnamed;

import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.promo.gui.EditPromotionPanel;
import ro.ixsanix.utils.gui.table.AbstractListPanel;

public final class PromotionTargetsPanel extends AbstractListPanel {

    final EditPromotionPanel editPanel;

    public PromotionTargetsPanel(EditPromotionPanel promo) {
        this.editPanel = promo;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        String[] columnNames = new String[]{InterfaceStrings.sectie, InterfaceStrings.categorie, InterfaceStrings.produs, InterfaceStrings.valoare, "Valoare minima nota", "Min Qty"};
        Class[] columnTypes = AppUtils.newStringClassArray(columnNames.length);
        // The model gets this panel so it can reach the edit panel's name lookups.
        tm = new ReportTableModel2(columnNames, columnTypes, new PromotionTargetsTableModel(this));
        return tm;
    }

    @Override
    public final JPanel createBottomPanel() {
        // No bottom panel is shown under the table.
        return null;
    }

    @Override
    public final Vector createRows() {
        return EditPromotionPanel.getElements(editPanel);
    }

    @Override
    public final void doStuff() {
        buildTable(false);

        MouseListener mouseListener = new TargetRowMouseListener(this);

        table.addMouseListener(mouseListener);
    }

}
