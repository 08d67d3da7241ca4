/*
 * Gson fills the fields by name from the shop's JSON, so names such as client_first_name and
 * companyCUI must match the keys exactly. The class has only getters, with no setters or
 * constructors, so its values come solely from deserialization. Missing keys leave the strings and
 * items null and id at 0. retrieved_at and paymentDate stay raw strings for callers to parse.
 */
package ro.ixsanix.restaurant.logic.shoppingcartintegration;

import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * One order read from the online shop (Gson): who ordered, the company to invoice when there is
 * one, when it was retrieved ("yyyy-MM-dd HH:mm:ss") and its items.
 */
public class Order implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private int id;
    private String type;
    private String remarks;
    private String retrieved_at;
    private String client_first_name;
    private String client_email;
    private String client_phone;
    private String client_address;
    /**
     * These company fields stay null when the order names no company.
     */
    private String companyName;
    private String companyCity;
    private String companyCUI;
    private String companyJ;
    private String pickup_payment;
    private String paymentDate;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    private List<Item> items;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRetrieved_at() {
        return retrieved_at;
    }

    public String getClient_first_name() {
        return client_first_name;
    }

    public String getClient_email() {
        return client_email;
    }

    public String getClient_phone() {
        return client_phone;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public String getCompanyCUI() {
        return companyCUI;
    }

    public String getCompanyJ() {
        return companyJ;
    }

    public String getPickup_payment() {
        return pickup_payment;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // Leaves out names, address, remarks, payment fields and items.
        return "Order{id=" + id + ", type='" + type + '\'' + ", retrieved_at='" + retrieved_at + '\''
                + ", client_email='" + client_email + '\'' + ", client_phone='" + client_phone + '\''
                + ", companyName='" + companyName + '\'' + ", companyCUI='" + companyCUI + '\'' + '}';
    }
}
