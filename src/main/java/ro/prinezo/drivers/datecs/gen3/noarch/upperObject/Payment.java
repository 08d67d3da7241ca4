/*
 * Serializable payment line of a receipt, holding two text lines, a payment mode string and an
 * amount. Every field can be changed through its setter after construction.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.upperObject;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.PayMode;

@SuppressWarnings("WeakerAccess")
public class Payment implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private String line1Info;
    private String line2Info;
    /**
     * @see PayMode
     */
    private String payMode;
    /**
     * Boxed, so it may be null, and no check is made on its sign or value.
     */
    private Double sumAmount;

    public Payment(String line1Info, String line2Info, String payMode, Double sumAmount) {
        this.line1Info = line1Info;
        this.line2Info = line2Info;
        // A null mode falls back to the string form of PayMode.Cash. setPayMode applies no such
        // default, so it can store null later.
        if (payMode != null) {
            this.payMode = payMode;
        } else {
            this.payMode = PayMode.Cash + "";
        }
        this.sumAmount = sumAmount;
    }

    public String getLine1Info() {
        return line1Info;
    }

    public void setLine1Info(String line1Info) {
        this.line1Info = line1Info;
    }

    public String getLine2Info() {
        return line2Info;
    }

    public void setLine2Info(String line2Info) {
        this.line2Info = line2Info;
    }

    /**
     * @see PayMode
     */
    public String getPayMode() {
        return payMode;
    }

    /**
     * @see PayMode
     */
    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public Double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(Double sumAmount) {
        this.sumAmount = sumAmount;
    }

}
