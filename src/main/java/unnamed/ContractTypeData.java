/*
 * Plain holder for a contract type's fields; it starts active, with description, code and notes
 * empty and label null.
 */
package unnamed;

import java.util.Vector;

public final class ContractTypeData
{
    public boolean active = true;

    public String label;
    public String description = "";
    public String code = "";
    public String notes = "";


    public double price;
    public double discount;
    public Vector<PaymentEntry2> subItems;
    public Vector<PromoItem> items;

}
