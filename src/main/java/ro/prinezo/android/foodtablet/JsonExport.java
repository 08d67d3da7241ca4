/*
 * Bean holding an export date, the dates of the first and last orders, and a list of ExportOrder
 * entries. It exposes these only through getters and setters.
 */
package ro.prinezo.android.foodtablet;

import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.ExportOrder;

public class JsonExport implements ProguardKeepMethods {
    private Date dataExport;
    private Date firstOrder;
    private Date lastOrder;
    private List<ExportOrder> orders;


    public Date getDataExport() {
        return dataExport;
    }

    public void setDataExport(Date dataExport) {
        this.dataExport = dataExport;
    }

    public Date getFirstOrder() {
        return firstOrder;
    }

    public void setFirstOrder(Date firstOrder) {
        this.firstOrder = firstOrder;
    }

    public Date getLastOrder() {
        return lastOrder;
    }

    public void setLastOrder(Date lastOrder) {
        this.lastOrder = lastOrder;
    }

    public List<ExportOrder> getOrders() {
        return orders;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getOrders.
     */
    public void setOrders(List<ExportOrder> orders) {
        this.orders = orders;
    }
}
