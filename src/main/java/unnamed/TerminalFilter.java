/*
 * Restricts what one PDA terminal sees to a given list of Locatie entries. accept checks
 * membership in that list, and accepts checks a table's locationId against the ids of those
 * entries. Building one also starts a ServerAcceptThread named Pda4ServerThread that serves PDAs
 * on the given port using this filter.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Sectie;

public final class TerminalFilter
        implements ItemFilter, RecordFilter {

    /**
     * Membership uses Vector.contains, so it relies on Locatie's equals.
     */
    public final boolean accept(Locatie item)
    {
        return allowedItems.contains(item);
    }

    /**
     * A table is accepted only when its locationId is one of the ids collected in the constructor.
     */
    public final boolean accepts(RestaurantTable item)
    {
        if(allowedIds.get(item.locationId) != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public TerminalFilter(Vector<Sectie> sections, Vector<Locatie> itemsList, int portNo)
    {
        this.allowedIds = new Hashtable<Integer, Integer>();
        port = portNo;
        allowedItems = itemsList;
        // Each id is mapped to itself, so the Hashtable works as a set of allowed ids.
        for(Iterator iterator = itemsList.iterator(); iterator.hasNext();)
        {
            Locatie option = (Locatie)iterator.next();
            allowedIds.put(Integer.valueOf(option.id), Integer.valueOf(option.id));
        }
        // The thread is started last, after allowedIds is filled, because accepted connections use
        // this filter straight away.
        Thread thread;
        (thread = new ServerAcceptThread(this, this, sections)).setName("Pda4ServerThread");
        thread.start();
    }


    private Vector<Locatie> allowedItems;
    private Hashtable<Integer, Integer> allowedIds;
    int port;
}
