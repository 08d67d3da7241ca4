/*
 * A job is built by adding commands in the order they must be printed, then carried through the
 * queue as one serializable object. The three device numbers start at -1 and hold that value until
 * their setters store real ones. The flags and error count change only through their setters and
 * increaseErrCount.
 */
package ro.prinezo.drivers.datecs.gen3.noarch;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;
import ro.prinezo.ecr.noarch.RealPaymentBean;

/**
 * One job for the fiscal device as it waits in the persistent queue: its commands in print order, the
 * key it is reported back under, its role ("Comanda" for receipts and device operations, "Report" for
 * reports), the numbers the device gave it and its error count.
 */
public class Bon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final String role;
    /**
     * This field is final and never replaced. getBonVector returns the live vector, so changes
     * made through it change the job itself.
     */
    private final Vector<Command> bonVector = new Vector<Command>();
    /**
     * Never null: it starts as an empty Vector, and setRealPayments replaces a null argument with
     * a new empty one.
     */
    private List<RealPaymentBean> realPayments = new Vector<RealPaymentBean>();
    private int errorCount;
    private boolean anulat;
    private boolean needsCopy;
    private boolean priority;
    private int nrZ = -1;
    private int nrBonFiscal = -1;
    private int nrBonWithinCurrentZ = -1;

    public Bon(String key, String role) {
        this.key = key;
        this.role = role;
    }

    public String getKey() {
        return key;
    }

    public String getRole() {
        return role;
    }

    public void addCommand(Command command) {
        bonVector.add(command);
    }

    /**
     * Casts each element to Command. An element of any other type throws ClassCastException, and
     * the elements before it stay added.
     */
    public void addCommandVector(Vector commands) {
        for (Object c : commands) {
            bonVector.add((Command) c);
        }
    }

    public Vector<Command> getBonVector() {
        return bonVector;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * Stops at Integer.MAX_VALUE instead of wrapping to a negative count. setErrorCount has no
     * such limit and can set any value, including a negative one.
     */
    public void increaseErrCount() {
        if (errorCount < Integer.MAX_VALUE) {
            errorCount++;
        }
    }

    public boolean isAnulat() {
        return anulat;
    }

    public void setAnulat(boolean anulat) {
        this.anulat = anulat;
    }

    public boolean isNeedsCopy() {
        return needsCopy;
    }

    public void setNeedsCopy(boolean needsCopy) {
        this.needsCopy = needsCopy;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public List<RealPaymentBean> getRealPayments() {
        return realPayments;
    }

    public void setRealPayments(List<RealPaymentBean> realPayments) {
        this.realPayments = realPayments == null ? new Vector<RealPaymentBean>() : realPayments;
    }

    public int getNrZ() {
        return nrZ;
    }

    public void setNrZ(int nrZ) {
        this.nrZ = nrZ;
    }

    public int getNrBonFiscal() {
        return nrBonFiscal;
    }

    public void setNrBonFiscal(int nrBonFiscal) {
        this.nrBonFiscal = nrBonFiscal;
    }

    public int getNrBonWithinCurrentZ() {
        return nrBonWithinCurrentZ;
    }

    public void setNrBonWithinCurrentZ(int nrBonWithinCurrentZ) {
        this.nrBonWithinCurrentZ = nrBonWithinCurrentZ;
    }

    @Override
    public String toString() {
        return "Bon " + key + " (" + role + ") " + bonVector;
    }
}
