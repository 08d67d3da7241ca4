/*
 * Mouse listener for the legal-entity report that builds a popup menu of six items on each mouse
 * press and shows it at the press point. Each item gets its own action listener, which reaches the
 * report and the dialog parent through the package-visible report and component fields. The four
 * export listeners also receive the popup so they can hide it when done; the SMS and phone-fix
 * actions do not.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class PersJuridicaPopupListener extends MouseAdapter {

    final PersJuridicaReport report;
    final JComponent component;

    public PersJuridicaPopupListener(final PersJuridicaReport pR,
            JComponent cmp) {
        super();
        this.report = pR;
        this.component = cmp;
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        // Built anew on every press, so no menu state carries over between clicks; the button is
        // not checked, so any mouse press opens it.
        final JPopupMenu popup = new JPopupMenu();
        final JMenuItem item0 = new JMenuItem("Excel date contact");
        popup.add(item0);
        final JMenuItem item1 = new JMenuItem("Exporta adrese email");
        popup.add(item1);
        final JMenuItem item2 = new JMenuItem("Exporta numere de mobil");
        popup.add(item2);
        final JMenuItem item3 = new JMenuItem("Exporta numere fax");
        popup.add(item3);
        final JMenuItem item4 = new JMenuItem("Trimite SMS");
        popup.add(item4);

        final JMenuItem item5 = new JMenuItem(
                "Corecteaza numere mobil");
        popup.add(item5);
        item5.addActionListener(new FixMobileNumbersListener(this));
        item4.addActionListener(new SendSmsListener(this));
        item0.addActionListener(new ExportExcelListener(this, popup));
        item1.addActionListener(new ExportTextListener(this, popup));
        item2.addActionListener(new ReportTxtExportListener(this, popup));
        item3.addActionListener(new ReportAltExportListener(this, popup));
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
