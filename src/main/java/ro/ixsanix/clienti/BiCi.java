/*
 * Holds an identity card of a person client as plain state. The constructor takes id, series, CNP,
 * number and issuing office, and the two dates and the sync code stay null until their setters are
 * called.
 */
package ro.ixsanix.clienti;

import java.util.Date;

/**
 * Identity card (buletin / carte de identitate) of a natural person client: series, number,
 * personal numeric code (CNP), the issuing office and the validity dates.
 */
public class BiCi {

    /**
     * Only the constructor assigns the id; no setter exists.
     */
    private int id;
    private String seria;
    /**
     * Stored exactly as given, with no check here; validation is done separately through
     * CnpVerificationInterface.verifyCNP.
     */
    private String cnp;
    private String numarul;
    private String sectia;
    private Date dataEliberarii;
    private Date dataExpirarii;
    /**
     * The constructor does not set it, so it is null on a freshly built card.
     */
    private String codSync;

    public BiCi(int id, String seria, String cnp, String numarul, String sectia) {
        this.id = id;
        this.seria = seria;
        this.cnp = cnp;
        this.numarul = numarul;
        this.sectia = sectia;
    }

    public int getId() {
        return id;
    }

    public String getSeria() {
        return seria;
    }

    public void setSeria(String seria) {
        this.seria = seria;
    }

    public String getCnp() {
        return cnp;
    }

    public void setCnp(String cnp) {
        this.cnp = cnp;
    }

    public String getNumarul() {
        return numarul;
    }

    public void setNumarul(String numarul) {
        this.numarul = numarul;
    }

    public String getSectia() {
        return sectia;
    }

    public void setSectia(String sectia) {
        this.sectia = sectia;
    }

    public Date getDataEliberarii() {
        return dataEliberarii;
    }

    public void setDataEliberarii(Date dataEliberarii) {
        this.dataEliberarii = dataEliberarii;
    }

    public Date getDataExpirarii() {
        return dataExpirarii;
    }

    public void setDataExpirarii(Date dataExpirarii) {
        this.dataExpirarii = dataExpirarii;
    }

    public String getCodSync() {
        return codSync;
    }

    public void setCodSync(String codSync) {
        this.codSync = codSync;
    }
}
