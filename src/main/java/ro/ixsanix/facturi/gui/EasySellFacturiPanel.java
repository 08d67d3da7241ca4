/*
 * Swaps in the EasySell listeners after the parent panel's own setup.
 */
package ro.ixsanix.facturi.gui;

import unnamed.EasySellSelectionListener;
import unnamed.EasySellTabListener;

/**
 * Invoicing module of the EasySell editions: the same screen as FacturiPanel (the list of issued
 * invoices and the invoice editor), its tabs switched by EasySellSelectionListener and
 * EasySellTabListener through the accessors it inherits.
 */
public class EasySellFacturiPanel extends FacturiPanel {

    @Override
    public void doStuff() {
        // The parent's setup runs first, so whatever it put in the two action fields is replaced
        // by the EasySell listeners.
        super.doStuff();
        getFacturiEmisePanel(this).action = new EasySellSelectionListener(this);
        getAddFacturaPanel(this).action = new EasySellTabListener(this);
    }
}
