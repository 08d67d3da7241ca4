/*
 * Opens the invoicing dialog around an invoice panel, preloaded with items, client, issuer and
 * optional defaults. The public constructors differ only in which optional values they supply and
 * in how the panel is built: some give the panel a listener, others a table of invoicing values.
 * All of them end in the last private constructor with modal set to true. That constructor fills
 * the panel, converts prices to the selected currency, lays out and places the dialog, and can
 * start a one-shot timer that fires the create-invoice action before it shows the dialog. Because
 * the dialog is modal, construction completes only once the user closes it.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.Timer;

import ro.ixsanix.facturi.gui.AddFacturaPanel;
import ro.ixsanix.utils.Client;

public final class InvoiceDialog extends JDialog {
    /**
     * Built by the calling constructor; its parentDialog field is pointed back at this dialog.
     */
    private ro.ixsanix.facturi.gui.AddFacturaPanel invoicePanel;

    public InvoiceDialog(final ReceiptListener owner, Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent )
    {
        this(owner, ownerComponent, items, clientId, emitent, (byte)0);
    }
    
    /**
     * Arguments are passed in the target's order (forcedVat, paymentMods, codFacturare, nrFactura,
     * dataFacturare, observatii, then the timer delay); a null delay means there is no automatic
     * action.
     */
    public InvoiceDialog(final ReceiptListener owner, Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, String codFacturare, String nrFactura, Date dataFacturare, String paymentMods, String observatii, Delegate forcedVat, Integer millisUntilAutomaticActionToCreateInvoice) {
        this(owner, true, ownerComponent, items, clientId, emitent, forcedVat, paymentMods, codFacturare, nrFactura, dataFacturare, observatii, millisUntilAutomaticActionToCreateInvoice);
    }
    /**
     * The marker byte only gives this constructor a signature distinct from the five-argument
     * public one; its value is ignored.
     */
    private InvoiceDialog(final ReceiptListener owner, Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, byte marker) {
        // Defaults are no forced delegate and an empty payment method, with no code, series, date,
        // notes or timer.
        this(owner, true, ownerComponent, items, clientId, emitent, null, "", null, null, null, null, null);
    }
    
    public InvoiceDialog(Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent) {
        this(ownerComponent, items, clientId, emitent, (Hashtable)null, (String)null);
    }
    
    public InvoiceDialog(Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, Hashtable vectorFacturare) {
        this(ownerComponent, items, clientId, emitent, vectorFacturare, (String)null);
    }
    
    public InvoiceDialog(Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, Hashtable vectorFacturare, String codFacturare) {
        // The panel is built from vectorFacturare instead of a listener; the payment method is
        // empty and there is no timer.
        this(true, ownerComponent, items, clientId, emitent, (Delegate)null, "", new AddFacturaPanel(ownerComponent, vectorFacturare), codFacturare, (String)null, (Date)null, (String)null, null);
    }

    public InvoiceDialog(Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, Delegate forcedVat, String paymentMethod) {
        // No listener is given, so the panel is built with a null listener.
        this((ReceiptListener)null, true, ownerComponent, items, clientId, emitent, forcedVat, paymentMethod, (String)null, (String)null, (Date)null, (String)null, (Integer)null);
    }

    private InvoiceDialog(ReceiptListener invoiceProgress, boolean modal, Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, Delegate forcedVat, String paymentMods, String codFacturare, String nrFactura, Date dataFacturare, String observatii, Integer millisUntilAutomaticActionToCreateInvoice) {
        this(modal, ownerComponent, items, clientId, emitent, forcedVat, paymentMods, new AddFacturaPanel(ownerComponent, invoiceProgress), codFacturare, nrFactura, dataFacturare, observatii, millisUntilAutomaticActionToCreateInvoice);
    }

    private InvoiceDialog(boolean modal, Component ownerComponent, Vector<Product3> items, int clientId, AppUser emitent, Delegate forcedVat, String paymentMods, AddFacturaPanel diagContent, String notesDataIndexFacturare, String nrFactura, Date dataFacturare, String observatii, Integer millisUntilAutomaticActionToCreateInvoice)
    {
        // Every path passes modal true; the owner is the main frame, and ownerComponent is used
        // only for placement.
        super(SwingUtils.mainFrame, "Facturare", modal);

        this.invoicePanel = diagContent;

        // The issuer and parent dialog are set before the items and client are imported.
        this.invoicePanel.emitent = emitent;
        this.invoicePanel.parentDialog = this;
        Client client = ClientManager.getInstance().getClientQuietly(clientId);
        this.invoicePanel.importNotes(items,client);
        this.invoicePanel.setForcedDelegat(forcedVat);
        this.invoicePanel.onClientChanged();
        this.invoicePanel.modPlata.setText(paymentMods);

        // convert the item prices to the selected currency
        if (this.invoicePanel.valutaSelectata != null) {
            // Rows are converted in place on the same vector, written back with setRows and the
            // totals recomputed; this is skipped when no currency is selected.
            Vector data = this.invoicePanel.itemsTm.data;
            InvoiceLogic.getInstance().convertCurrency(data, this.invoicePanel.valutaSelectata);
            this.invoicePanel.itemsTm.setRows(data);
            this.invoicePanel.recalculateTotals();
        }

        // The parameter holds the invoicing code from the public constructors.
        if (notesDataIndexFacturare != null) {
            this.invoicePanel.codFacturare.setText(notesDataIndexFacturare);
        }

        // comma separated list of series for the series combo
        if (nrFactura != null) {
            Vector series = NumberParser.split(nrFactura, ',');
            LoggerFactory$1.replaceItemsForCombo(this.invoicePanel.serii, series, false);
        }

        if (dataFacturare != null) {
            this.invoicePanel.data.setValue(dataFacturare);
        }

        if (observatii != null) {
            this.invoicePanel.observatii.setText(observatii);
        }

        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(1, 1, 1, 1);

        constraints.gridx = 0;
        constraints.gridy = 0;
        getContentPane().add(this.invoicePanel, constraints);

        pack();

        int width = getWidth();
        int height = getHeight();

        int xCoord = 0;
        int yCoord = 0;
        if (ownerComponent != null) {
            int ownerComponentWidth = ownerComponent.getWidth();
            int ownerComponentHeight = ownerComponent.getHeight();

            // Placement works as in the delegate form: an owner at y 50 with height 600 and a
            // dialog height of 490 give y = 50 + 110 / 1.1 = 150, and negative results are clamped
            // to 0.
            xCoord = (int)(ownerComponent.getX() + (ownerComponentWidth - width) / 1.1D);
            yCoord = (int)(ownerComponent.getY() + (ownerComponentHeight - height) / 1.1D);
        }
        if (xCoord < 0) {
            xCoord = 0;
        }
        if (yCoord < 0) {
            yCoord = 0;
        }
        setBounds(xCoord, yCoord, width, height);

        if (millisUntilAutomaticActionToCreateInvoice != null) {
            // The Swing timer runs AddInvoiceButtonAction on the event thread after the given
            // milliseconds; setRepeats(false) makes it fire only once.
            this.invoicePanel.tiparesteFacturaAutoclickTimer = new Timer(millisUntilAutomaticActionToCreateInvoice.intValue(), new AddInvoiceButtonAction(this.invoicePanel));
            this.invoicePanel.tiparesteFacturaAutoclickTimer.setRepeats(false);
            // The timer is started before setVisible because that call blocks for a modal dialog;
            // started afterwards, it would begin only once the dialog had closed.
            this.invoicePanel.tiparesteFacturaAutoclickTimer.start();
        }

        setVisible(true);
    }
}
