package ro.ixsanix.facturi.gui;

/**
 * Invoicing module of the EasySell editions: the same screen as FacturiPanel (the list of issued
 * invoices and the invoice editor). EasySellSelectionListener and EasySellTabListener reach its
 * tabs through the accessors it inherits.
 */
public class EasySellFacturiPanel extends FacturiPanel {
}
