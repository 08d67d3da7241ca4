/*
 * Button action that flips the selected flag of every row in a PersJuridicaReport and rebuilds the
 * selected-partners list from the new flags.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

/**
 * Inverts the selection of the company report: selected rows are unselected and the others
 * selected; the selected partners list and counter follow.
 */
public final class InvertSelectionListener implements ActionListener {

    private PersJuridicaReport report;

    public InvertSelectionListener(PersJuridicaReport report) {
        this.report = report;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        java.util.Vector selected = PersJuridicaReport.getSelectedPartners(report);
        // The list is emptied first and then refilled in row order. Afterwards it holds exactly
        // the clients whose rows are now selected.
        selected.clear();
        for (int i = 0; i < report.data.size(); i++) {
            PersJuridicaRow row = (PersJuridicaRow) report.data.elementAt(i);
            row.selected = !row.selected;
            if (row.selected) {
                selected.add(row.client);
            }
        }
        // The counter label shows the size of the rebuilt list.
        PersJuridicaReport.getSelectateLabel(report).setText(Integer.toString(selected.size()));
        // Tells the table that all rows changed, so every selection cell is redrawn.
        report.tm.fireTableDataChanged();
    }
}
