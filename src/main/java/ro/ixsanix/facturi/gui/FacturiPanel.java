/*
 * Assembles the invoicing module as three tabs: the issued-invoice list, the invoice editor and
 * the outputs report. Each child is wired up and then set up by its own doStuff. Selection in the
 * list and saves in the editor come back through listeners that hold this panel, and those
 * listeners reach the children through the static getters.
 */
package ro.ixsanix.facturi.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import ro.ixsanix.utils.users.gui.AdministrationPanel;
import unnamed.FacturiSelectionListener;
import unnamed.FacturiTabListener;
import unnamed.ModulePanel;

/**
 * Invoicing module: the list of issued invoices and the invoice editor. Opening an invoice from
 * the list shows it in the editor; saving one in the editor goes back to the refreshed list.
 */
public class FacturiPanel extends ModulePanel {

    private JTabbedPane content;
    private FacturiEmiseReport facturiEmisePanel;
    private AddFacturaPanel addFacturaPanel;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        content = new JTabbedPane();
        facturiEmisePanel = new FacturiEmiseReport();
        // The listener and the user log are set before the child's doStuff, so they are in place
        // when its setup runs.
        facturiEmisePanel.action = new FacturiSelectionListener(this);
        facturiEmisePanel.userLogInterface = userLogInterface;
        facturiEmisePanel.doStuff();
        addFacturaPanel = new AddFacturaPanel(this);
        addFacturaPanel.action = new FacturiTabListener(this);
        addFacturaPanel.userLogInterface = userLogInterface;
        // The issuer is read from currentUser at the moment the module is built.
        addFacturaPanel.emitent = AdministrationPanel.currentUser;
        addFacturaPanel.doStuff();
        // Tab order is the list first, then the editor, then the outputs report.
        content.add(facturiEmisePanel.getName(), facturiEmisePanel);
        content.add("Factura", addFacturaPanel);
        RaportIesiriPanel raportIesiriPanel = new RaportIesiriPanel();
        raportIesiriPanel.userLogInterface = userLogInterface;
        raportIesiriPanel.doStuff();
        content.add(raportIesiriPanel.getName(), raportIesiriPanel);
        add(content, BorderLayout.CENTER);
    }

    public static JTabbedPane getContent(FacturiPanel panel) {
        return panel.content;
    }

    public static FacturiEmiseReport getFacturiEmisePanel(FacturiPanel panel) {
        return panel.facturiEmisePanel;
    }

    public static AddFacturaPanel getAddFacturaPanel(FacturiPanel panel) {
        return panel.addFacturaPanel;
    }
}
