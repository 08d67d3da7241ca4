/*
 * Holds the data of one contract between a supplier and a client as a plain bean of getters and
 * setters with no validation. Each party is kept both as a Client object and as a separate Integer
 * id, and no setter keeps the two in step, so code that changes one has to update the other as
 * well. Contract type, status and numbering kind are enum values; the billable lines live in a
 * Vector of ContractBillableItem, while currentLine is a separate single-line reference.
 */
package ro.ixsanix.contracte;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ProguardKeepMethods;

// contract intre un furnizor si un client
public class Contract implements ProguardKeepMethods {
    private Client supplier;
    private Client client;
    /**
     * Nullable Integer ids, unlike contractId, which is a primitive int and reads 0 until setId is
     * called.
     */
    private Integer idFurnizor, idClient;
    private int contractId;
    private TipContract tipContract;
    private String template;
    private String numarContract;
    private ContractTipNumar tipNumar;
    private Date start;
    private Date stop;
    private Date firstInvoice;
    private int zileRenew;
    private ContractStatus status;
    /**
     * Stored as free text; this class neither parses nor checks its format.
     */
    private String lastInvoicedPeriod;
    /**
     * Plain count of days with no range check, so negative values are accepted.
     */
    private int invoiceDelayInDays;
    // camp transient, nu se serializeaza
    private transient ContractBillableItem currentLine;
    private String contractDetails;
    private boolean selected;
    private String line2Format;
    /**
     * Null until setBillableItems is called; the setter stores the given Vector itself, so later
     * changes made by the caller show up in the contract and the other way round.
     */
    private Vector<ContractBillableItem> billableItems;
    private int nrPuncteLucru;

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public TipContract getTipContract() {
        return tipContract;
    }

    public void setTipContract(TipContract tipContract) {
        this.tipContract = tipContract;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getNumarContract() {
        return numarContract;
    }

    public void setNumarContract(String numarContract) {
        this.numarContract = numarContract;
    }

    public ContractTipNumar getTipNumar() {
        return tipNumar;
    }

    public void setTipNumar(ContractTipNumar tipNumar) {
        this.tipNumar = tipNumar;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getStop() {
        return stop;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    /**
     * getId and setId read and write the contractId field.
     */
    public int getId() {
        return contractId;
    }

    public void setId(int contractId) {
        this.contractId = contractId;
    }

    public int getZileRenew() {
        return zileRenew;
    }

    public void setZileRenew(int zileRenew) {
        this.zileRenew = zileRenew;
    }

    public ContractStatus getStatus() {
        return status;
    }

    public void setStatus(ContractStatus status) {
        this.status = status;
    }

    /**
     * The furnizor accessors read and write the supplier field.
     */
    public Client getFurnizor() {
        return supplier;
    }

    public void setFurnizor(Client supplier) {
        this.supplier = supplier;
    }

    public Integer getIdFurnizor() {
        return idFurnizor;
    }

    public void setIdFurnizor(Integer idFurnizor) {
        this.idFurnizor = idFurnizor;
    }

    public Integer getIdClient() {
        return idClient;
    }

    public void setIdClient(Integer idClient) {
        this.idClient = idClient;
    }

    public String getLastInvoicedPeriod() {
        return lastInvoicedPeriod;
    }

    public void setLastInvoicedPeriod(String lastInvoicedPeriod) {
        this.lastInvoicedPeriod = lastInvoicedPeriod;
    }

    public int getInvoiceDelayInDays() {
        return invoiceDelayInDays;
    }

    public void setInvoiceDelayInDays(int invoiceDelayInDays) {
        this.invoiceDelayInDays = invoiceDelayInDays;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContractDetails() {
        return contractDetails;
    }

    public void setContractDetails(String contractDetails) {
        this.contractDetails = contractDetails;
    }

    public String getLine2Format() {
        return line2Format;
    }

    public void setLine2Format(String line2Format) {
        this.line2Format = line2Format;
    }

    public Vector<ContractBillableItem> getBillableItems() {
        return billableItems;
    }

    public void setBillableItems(Vector<ContractBillableItem> billableItems) {
        this.billableItems = billableItems;
    }

    public ContractBillableItem getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(ContractBillableItem currentLine) {
        this.currentLine = currentLine;
    }

    public Date getFirstInvoice() {
        return firstInvoice;
    }

    public void setFirstInvoice(Date firstInvoice) {
        this.firstInvoice = firstInvoice;
    }

    public int getNrPuncteLucru() {
        return nrPuncteLucru;
    }

    public void setNrPuncteLucru(int nrPuncteLucru) {
        this.nrPuncteLucru = nrPuncteLucru;
    }
}
