/*
 * Holds one product's mutable fields: descriptive text, stock levels, pricing, flags and a link to
 * its Warehouse.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

public final class Product3 {

  public String name;
  public String category;
  public String supplier;
  public String code;
  public String description;
  public String unit;
  public int sortOrder;
  public Date date;
  public boolean active;
  public boolean archived;
  // ticked in the notes report
  public boolean selected;
  public String notes;
  public double price;
  public int quantity;
  public Vector<Integer> ids;
  public int warehouseId;
  public Warehouse parent;

  public double cost;
  public int reorderLevel;
  public int maxStock;
  public int minStock;
  public int stock;
  public double taxRate;
  public double discount;

  public Product3() {
    // Every new product starts with unit "Buc"; all other fields keep Java defaults of null, zero
    // or false.
    unit = "Buc";
  }
}
