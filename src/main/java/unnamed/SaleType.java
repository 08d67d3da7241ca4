/*
 * The fields are public and mutable, and the fixed serialVersionUID keeps serialized copies
 * readable as long as the fields stay the same.
 */
package unnamed;

import java.io.Serializable;

/**
 * One line a tablet or a till sends to be printed on a fiscal receipt: a sold product or a payment,
 * named by its external code, with its quantity or amount.
 */
public class SaleType implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cod_extern;
    public float amount;
}
