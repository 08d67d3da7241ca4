/*
 * Carries one product in the form the cash register takes, with its descriptive fields kept as
 * strings. Equality depends on productId alone. clone gives a shallow field copy.
 */
package unnamed;

/**
 * Product data as shown to the cash register; the string fields are sent to it as text, while tax,
 * unitPrice and productId stay numeric.
 */
public final class RegisterProduct implements Cloneable {
    public String code;
    public double tax;
    public String group;
    public String department;
    public String tvaGroup;
    public String price;
    public String quantity;
    public String name;

    /**
     * For example, a 30-character name keeps only its first 22 characters; a name of 22 characters
     * or fewer is kept whole.
     */
    final private static int NAME_LIMIT = 22;
    
    
    @Override
    public final String toString() {
        // tax and unitPrice are left out of this text; null fields print as "null".
        return "Name : " + name + " price " + price + " quantity " + quantity + " code " + code + " departament " + department +
                                                 " group " + group + " tvaGroup " + tvaGroup + " productId " + productId;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) return false;
        if (!(object instanceof RegisterProduct)) return false;

        final RegisterProduct pr = (RegisterProduct) object;

        // Equality depends only on productId, so two products with different codes but the same id
        // compare equal; hashCode is not overridden to match.
        if (pr.productId == this.productId) return true;
        
        return false;
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here, and the catch branch
     * that would return null is not reached.
     */
    private final RegisterProduct copy() {
        RegisterProduct pr = null;
        try {
            // Shallow copy: the String fields are shared, which is harmless because strings are
            // immutable.
            pr = (RegisterProduct) super.clone();
        }
        catch(final CloneNotSupportedException e) {e.printStackTrace();}
        return pr;
    }

    @Override
    public final Object clone() {
        return copy();
    }
    
    /**
     * Neither constructor sets these two; they stay 0 until a caller assigns them.
     */
    public double unitPrice;
    public int productId;


    /**
     * The argument order is code, name, price, quantity, department, group, tva group, tax; only
     * the name is altered on the way in.
     */
    public RegisterProduct(
        String code,
        String name,
        String price,
        String quantity,
        String departament,
        String group,
        String tvaGrup,
        double tax
        ) {
        this.code = code;
        // Names longer than 22 characters are cut to their first 22; a null name is kept as null.
        if (name != null && name.length() > NAME_LIMIT) {
            name = name.substring(0, NAME_LIMIT);
        }
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.department = departament;
        this.group = group;
        this.tvaGroup = tvaGrup;
        this.tax = tax;
    }
    
    /**
     * Leaves every string field null and every number 0, for callers that fill the public fields
     * themselves.
     */
    public RegisterProduct() {
        super();
    }
}
