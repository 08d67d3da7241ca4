/*
 * Mutable serializable holder for one payment. Every field stays unset (null type and details,
 * amount 0.0) until its setter runs, and nothing checks that the fields agree with each other.
 */
package ro.prinezo.ecr.noarch;

import java.io.Serializable;

import unnamed.FiscalPaymentType;

/**
 * A payment as it was really sent to the fiscal device: its device payment type, amount and the
 * details (card data) passed on to the ERP.
 */
public class RealPaymentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private FiscalPaymentType paymentType;
    private double amount;
    private String details;

    public FiscalPaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(FiscalPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // Details are left out: the output is the type's own toString, a space and the amount,
        // such as 12.5.
        return paymentType + " " + amount;
    }
}
