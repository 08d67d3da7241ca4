/*
 * Describes a hotel services report in which column 0 is the room and each later column i shows
 * product i - 1 from the product list. Cell values come from the itemsByGroup entry for the stay
 * record's childCount, matched to the product id by each entry's kind. Labels show the totals map
 * value for each product. The three collections passed to the constructor are the same objects the
 * caller holds.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;

final class HotelServicesReportModel implements ReportModel {

	/**
	 * Every index, including 0, gives a length of 1.
	 */
	public final int getFieldLength(int i) {
        switch (i)
        {
        case 0:
            return 1;
        }
        return 1;
    }

    public final int getCount()
    {
        // One column per product plus the room column; for example, three products give 4.
        return products.size() + 1;
    }

    public final String getLabelFor(int i)
    {
        switch (i)
        {
        case 0:
            return (new StringBuilder()).append(" ").append(InterfaceStrings.total).toString();
        }
        Product product = (Product)products.get(i - 1);
        // The label is the totals map's value for the product id; a missing id appends as "null".
        return (new StringBuilder()).append(" ").append(totalsById.get(Integer.valueOf(product.getId()))).toString();
    }

    public final String getFieldName(int i)
    {
        switch (i)
        {
        case 0:
            return " Camera";
        }
        Product product = (Product)products.get(i - 1);
        return (new StringBuilder()).append(" ").append(product.getName()).toString();
    }

    public final Hashtable getFieldsMap()
    {
        Hashtable hashtable = new Hashtable();
        // The current date is the only field supplied, keyed by InterfaceStrings.data.
        hashtable.put(InterfaceStrings.data, DateFormats3.dashDateFormat.format(new Date()));
        return hashtable;
    }

    public final boolean isEnabled()
    {
        return false;
    }

    public final String getTableName()
    {
        return "Servicii hoteliere";
    }

    public final String formatValue(Object obj, int i)
    {
        StayRecord casarecord = (StayRecord)obj;
        if ((StayRecord)obj == null)
        {
            return null;
        }
        switch (i)
        {
        case 0:
            // Column 0 joins the record's email and name with " / ".
            return (new StringBuilder()).append(" ").append(casarecord.email).append(" / ").append(casarecord.name).toString();
        }
        Product product = (Product)products.get(i - 1);
        // Entries are scanned in order and the first one with a matching kind wins; no match gives
        // an empty string.
        for (TypedEntry categoryitem : (Vector<TypedEntry>)itemsByGroup.get(casarecord.childCount))
        {
            if (product.getId() == categoryitem.kind)
            {
                return (new StringBuilder()).append(" ").append(categoryitem.count).toString();
            }
        }
        return "";
    }

    HotelServicesReportModel(Vector prodList, Map prodCounts, Map prodByBucket) {
        this.products = prodList;
        this.totalsById = prodCounts;
        this.itemsByGroup = prodByBucket;
    }

    private Vector products;
    private Map totalsById;
    private Map itemsByGroup;

}
