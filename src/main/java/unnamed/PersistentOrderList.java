/*
 * Keeps a list of Bon orders mirrored in a file under the user directory: the constructor loads it
 * through ReceiptManager.readList, and each change rewrites the whole list with writeList.
 * peekOrder and take poll every 50 ms until an order is present, so one thread can wait on take
 * while others call addOrder. The mutating methods synchronize on this object.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.ecr.datecs.nativeImpl.Bon;

public final class PersistentOrderList
{
    private String fileName;
    private List orders;

    public PersistentOrderList(int num)
    {
        // num 0 gives the bare prefix as file name, while num 3 gives the prefix followed by 3.
        this("_ecr_persistent_products_list_" + (num == 0 ? "" : (Object) Integer.valueOf(num)));
    }

    public PersistentOrderList(String fileName)
    {
        this.fileName = fileName;
        orders = ReceiptManager.readList(FileHelper.getUserDir() + File.separator + this.fileName);
    }

    /**
     * Returns the head order without removing it, sleeping 50 ms between checks while the list is
     * empty, so it never returns null.
     */
    public final Bon peekOrder()
    {
        Bon ret;
        do
        {
            ret = null;
            if (orders.size() > 0)
                ret = (Bon) orders.get(0);
            if (ret == null)
            {
                ReceiptManager.sleep(50);
            }
        }
        while (ret == null);
        return ret;
    }

    /**
     * Blocks until an order exists and removes it from the list.
     */
    public final Bon take()
    {
        while (true)
        {
            // The lock is released before sleeping so addOrder can run meanwhile; removeOrder
            // re-enters the lock already held here.
            synchronized (this)
            {
                if (orders.size() > 0)
                {
                    Bon ret = (Bon) orders.get(0);
                    removeOrder(ret);
                    return ret;
                }
            }
            ReceiptManager.sleep(50);
        }
    }

    public final synchronized void addOrder(Bon bon)
    {
        if (bon != null)
        {
            orders.add(bon);
            ReceiptManager.writeList(orders, FileHelper.getUserDir() + File.separator + fileName);
        }
    }

    public final synchronized void removeOrder(Bon bon)
    {
        orders.remove(bon);
        ReceiptManager.writeList(orders, FileHelper.getUserDir() + File.separator + fileName);
    }

    public final synchronized Bon findOrder(String idOrder)
    {
        System.out.println ("Searching for identifier " + idOrder);
        // Returns the first order whose identifier equals idOrder, or null if none matches.
        for (Object order : orders)
        {
            Bon bon = (Bon) order;
            if (bon.getOrderIdentifier().equals(idOrder))
            {
                return bon;
            }
        }
        return null;
    }

    public final synchronized void removeOrderById(String idOrder)
    {
        Bon bon = findOrder(idOrder);
        if (bon != null)
        {
            System.out.println ("gasit idenfier : " + idOrder + " si sters!");
            orders.remove(bon);
            ReceiptManager.writeList(orders, FileHelper.getUserDir() + File.separator + fileName);
        }
    }

    public final synchronized void removeOrdersMatching(OrderFilter newOrderFilter)
    {
        Bon bon;
        int i;
        // Matches are collected first and removed in a second pass, so removals do not shift the
        // indexes being walked; the file is rewritten even when nothing matched.
        Vector val = new Vector();
        for (i = 0; i < orders.size(); i++)
        {
            bon = (Bon) orders.get(i);
            // Only orders with a positive id are offered to the filter, and one is removed when
            // setNotFiscalSafe returns true for its id.
            if (bon.getIdOrder() > 0 && newOrderFilter.setNotFiscalSafe(bon.getIdOrder()))
            {
                val.add(bon);
            }
        }
        for (i = 0; i < val.size(); i++)
        {
            bon = (Bon) val.elementAt(i);
            orders.remove(bon);
        }
        ReceiptManager.writeList(orders, FileHelper.getUserDir() + File.separator + fileName);
    }


    public final synchronized void clearOrders()
    {
        orders.clear();
        ReceiptManager.writeList(orders, FileHelper.getUserDir() + File.separator + fileName);
    }
}
