/*
 * Declares the tyre hotel screen to the host through getRows. Each call builds a new one-element
 * Vector whose key is the panel's fully qualified class name, written as a string, so moving or
 * renaming HotelAnvelopePanel means changing this string as well.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

/**
 * Module that contributes one row: the tyre hotel screen (HotelAnvelopePanel) under the label
 * HotelAnvelope; loadRows does nothing.
 */
public class Module implements DataSource {

    @Override
    public final Collection getRows() {
        Vector v = new Vector();
        v.add(new KeyValue("ro.ixsanix.restaurant.modules.hotelanvelope.HotelAnvelopePanel", "HotelAnvelope"));
        return v;
    }

    @Override
    public final void loadRows(String[] args, Hashtable hladditionalparam) {
    }
}
