/*
 * Mutable record with public fields and no logic; capital starts as an empty string, while every
 * other text field starts null until set.
 */
package unnamed;

/**
 * Our own company as the supplier printed on an invoice and sent in the e-invoice: name, fiscal
 * code (CUI), trade register number, address parts, bank account and whether it pays VAT.
 */
public class SupplierInfo {
    public String name;
    public String cui;
    public String registrationNumber;
    public String address;
    public String street;
    public String city;
    public String countyCode;
    public String countryCode;
    public String bank;
    public String iban;
    public String capital = "";
    public boolean vatPayer;
}
