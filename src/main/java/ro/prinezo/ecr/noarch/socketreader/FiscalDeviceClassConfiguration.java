/*
 * Serializable settings bean for a fiscal device class. It holds a payment type mapping, two
 * discount switches, line formats, a logical number and a product character count, all filled only
 * through setters.
 */
package ro.prinezo.ecr.noarch.socketreader;

import java.io.Serializable;
import java.util.Map;

import ro.prinezo.odf.gearbox.common.domain.PaymentTypeEnum;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * No constructor is declared, so a fresh instance has null maps and logicalNo, both discount flags
 * false and productChars 0 until the setters run.
 */
public class FiscalDeviceClassConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private Map<PaymentTypeEnum, String> paymentTypeMap;

    private boolean discountPerProduct;
    private boolean discountGlobal;

    private Map<String, String> lineFormats;

    private String logicalNo;

    private int productChars ;

    /**
     * The getters and setters pass map references straight through, so any change made to a
     * returned map alters this configuration as well.
     */
    public Map<PaymentTypeEnum, String> getPaymentTypeMap() {
        return paymentTypeMap;
    }

    public void setPaymentTypeMap(Map<PaymentTypeEnum, String> paymentTypeMap) {
        this.paymentTypeMap = paymentTypeMap;
    }

    public boolean isDiscountPerProduct() {
        return discountPerProduct;
    }

    public void setDiscountPerProduct(boolean discountPerProduct) {
        this.discountPerProduct = discountPerProduct;
    }

    public boolean isDiscountGlobal() {
        return discountGlobal;
    }

    public void setDiscountGlobal(boolean discountGlobal) {
        this.discountGlobal = discountGlobal;
    }

    public Map<String, String> getLineFormats() {
        return lineFormats;
    }

    public void setLineFormats(Map<String, String> lineFormats) {
        this.lineFormats = lineFormats;
    }

    public String getLogicalNo() {
        return logicalNo;
    }

    public void setLogicalNo(String logicalNo) {
        this.logicalNo = logicalNo;
    }

    public int getProductChars() {
        return productChars;
    }

    public void setProductChars(int productChars) {
        this.productChars = productChars;
    }
}
