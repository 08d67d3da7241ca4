/*
 * Registers a single screen entry, pairing the AfisajClientPanel class name with the label "Afisaj
 * client", and needs no loading step.
 */
package ro.ixsanix.restaurant.modules.afisajclient;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.DataSource;
import unnamed.KeyValue;

public class Module
    implements DataSource
{

    public Module()
    {
    }

    @Override
    public final Collection getRows()
    {
        // Every call builds a new one-entry vector, so callers can change it without affecting
        // later calls.
        Vector vector = new Vector();
        vector.add(new KeyValue("ro.ixsanix.restaurant.modules.afisajclient.gui.AfisajClientPanel", "Afisaj client"));
        return vector;
    }

    @Override
    public final void loadRows(String args[], Hashtable table)
    {
    }
}
