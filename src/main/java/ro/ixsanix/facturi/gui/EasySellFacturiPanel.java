package ro.ixsanix.facturi.gui;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

import unnamed.EasySellSelectionListener;
import unnamed.EasySellTabListener;
import unnamed.ModulePanel;

/**
 * Invoicing module of the EasySell editions: the list of issued invoices and the invoice editor.
 * Opening an invoice from the list shows it in the editor; saving one in the editor goes back to
 * the refreshed list.
 */
public class EasySellFacturiPanel extends ModulePanel {
    private JTabbedPane content;
    private FacturiEmiseReport facturiEmisePanel;
    private AddFacturaPanel addFacturaPanel;

    @Override
    public void doStuff() {
        setLayout(new BorderLayout());
        content = new JTabbedPane();
        facturiEmisePanel = new FacturiEmiseReport();
        facturiEmisePanel.action = new EasySellSelectionListener(this);
        facturiEmisePanel.userLogInterface = userLogInterface;
        facturiEmisePanel.doStuff();
        addFacturaPanel = new AddFacturaPanel(this);
        addFacturaPanel.action = new EasySellTabListener(this);
        addFacturaPanel.userLogInterface = userLogInterface;
        addFacturaPanel.doStuff();
        content.add(facturiEmisePanel.getName(), facturiEmisePanel);
        content.add("Factura", addFacturaPanel);
        add(content, BorderLayout.CENTER);
    }

    public static JTabbedPane getContent(EasySellFacturiPanel panel) {
        return panel.content;
    }

    public static FacturiEmiseReport getFacturiEmisePanel(EasySellFacturiPanel panel) {
        return panel.facturiEmisePanel;
    }

    public static AddFacturaPanel getAddFacturaPanel(EasySellFacturiPanel panel) {
        return panel.addFacturaPanel;
    }
}
