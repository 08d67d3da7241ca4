/*
 * The stored code is tip, not ordinal(): the two agree for VANZARE and COMANDA, but ALL has
 * ordinal 2 and tip -1.
 */
package ro.ixsanix.utils;

/**
 * The kind of an order, stored in orders.tip_order: a sale, or a command (an order taken now and
 * delivered later, that prints no receipt). ALL is only a report filter. A sale is 0, so an order
 * saved without a kind (tip_order null) reads back as a sale.
 */
public enum TIP_ORDER {
    VANZARE(0),
    COMANDA(1),
    ALL(-1);

    public final int tip;

    TIP_ORDER(int tip) {
        this.tip = tip;
    }
}
