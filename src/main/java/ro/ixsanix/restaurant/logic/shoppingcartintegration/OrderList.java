/*
 * Gson fills count and orders from the response by field name. count is taken as sent and is never
 * checked against the list size, and orders stays null when absent.
 */
package ro.ixsanix.restaurant.logic.shoppingcartintegration;

import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * The online shop's answer to a read-orders request (read with Gson): the number of orders and the
 * orders themselves.
 */
public class OrderList implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private int count;
    private List<Order> orders;

    public int getCount() {
        return count;
    }

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public String toString() {
        // Each order is printed through Order.toString.
        return "OrderList{count=" + count + ", orders=" + orders + '}';
    }
}
