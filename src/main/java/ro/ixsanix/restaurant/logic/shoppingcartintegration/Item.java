/*
 * Maps one order line from the shop's JSON. Gson matches fields by name, so the snake_case field
 * names must stay equal to the JSON keys. Only idPlatou can be changed after reading, and it
 * starts at -1 until the order screen sets it.
 */
package ro.ixsanix.restaurant.logic.shoppingcartintegration;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * One line of an online shop order (Gson). The price is without VAT and may be missing;
 * idPlatou is not read from the shop, the order screen sets it when grouping items into platters.
 */
public class Item implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * An Integer, so a missing id stays null, while the int fields order_id and quantity fall back
     * to 0.
     */
    private Integer id;
    private int order_id;
    private String product_code;
    private String name;
    /**
     * A Double, so a missing price stays null rather than 0; callers must check before unboxing
     * it.
     */
    private Double price;
    private int quantity;
    private String instructions;
    private int idPlatou = -1;

    public Integer getId() {
        return id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getIdPlatou() {
        return idPlatou;
    }

    public void setIdPlatou(int idPlatou) {
        this.idPlatou = idPlatou;
    }

    @Override
    public String toString() {
        // Leaves out name, instructions and idPlatou.
        return "Item{id=" + id + ", order_id=" + order_id + ", product_code='" + product_code + '\'' + ", quantity="
                + quantity + ", price=" + price + '}';
    }
}
