/*
 * Data holder for one production line, with public fields and no behaviour; productId and
 * fabricareId tie it to other records.
 */
package unnamed;

/**
 * One line of a production (fabricare): the recipe product, its quantity and value.
 */
public class ProductionLine {
    public double quantity;
    public String name;
    public double total;
    /** the recipe id of the product (see OrderManager.getRowCount) */
    public int productId;
    public int fabricareId;
}
