/*
 * Represents a natural-person client, adding names, identity document ids, birth and citizenship
 * data and sync fields to the Client base data. The full constructor passes the shared contact
 * fields to Client. It also derives a lowercase "lastname firstname" string once, which the
 * setters do not refresh. compareTo orders by last name, then first name, ignoring case. equals
 * and hashCode compare exact values of a chosen subset of fields.
 */
package ro.ixsanix.clienti;

import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.FullNamed;

/**
 * Comparable is used raw, so compareTo receives Object and casts it. This ordering can disagree
 * with equals, which is case-sensitive and compares more fields than the two names.
 */
public class ClientPersFizica extends Client implements FullNamed, Comparable, ExportedByXml {

    private int idPersFizica;
    private int idBuletin;
    private int idPassport;
    private String firstname;

    private String lastname;
    private int idPersJuridica;

    private String loculNasterii;
    private String cetatenie;
    private String nationalitate;
    private Date dataNasterii;

    /**
     * Lowercased toString taken in the full constructor. It stays null after the no-argument
     * constructor and is not updated by setFirstname or setLastname.
     */
    private String fullNameLowerCase;
    private String codSyncPersFizica;
    private Date dataNumelui;
    private String observatii;

    private int externalId;
    /**
     * Defaults to true, and nothing in this class changes it.
     */
    private boolean discount =true;
    /**
     * Leaves every field at its default, so discount is true and fullNameLowerCase is null.
     */
    public ClientPersFizica(){}

    public ClientPersFizica(int id, int idPersFizica, int idBuletin, int idPassport, String firstname,
                            String lastname, String codFiscal, String mobitel, int entityType, int idPersJuridica,
                            String email, String address1, String address2, String city, String township,
                            String loculNasterii, String cetatenie, String nationalitate, Date dataNasterii,
                            Timestamp created, int discountValue) {
        // discountValue goes to Client and has no effect on the local discount flag.
        super(id, codFiscal, mobitel, entityType, email, address1, address2, city, township, created, discountValue);
        this.idPersFizica = idPersFizica;
        this.idBuletin = idBuletin;
        this.idPassport = idPassport;
        this.firstname = firstname;
        this.lastname=lastname;
        this.idPersJuridica = idPersJuridica;
        this.loculNasterii = loculNasterii;
        this.cetatenie = cetatenie;
        this.nationalitate = nationalitate;
        this.dataNasterii = dataNasterii;
        // Must run after the names are assigned, since toString reads them. For example, lastname
        // "Pop" and firstname "Ana" give "pop ana".
        fullNameLowerCase = toString().toLowerCase();
    }

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public Date getDataNasterii() {
        return dataNasterii;
    }

    public void setDataNasterii(Date dataNasterii) {
        this.dataNasterii = dataNasterii;
    }

    public String getCetatenie() {
        return cetatenie;
    }

    public void setCetatenie(String cetatenie) {
        this.cetatenie = cetatenie;
    }

    public String getLoculNasterii() {
        return loculNasterii;
    }

    public void setLoculNasterii(String loculNasterii) {
        this.loculNasterii = loculNasterii;
    }

    public String getNationalitate() {
        return nationalitate;
    }

    public void setNationalitate(String nationalitate) {
        this.nationalitate = nationalitate;
    }

    public int getIdPersJuridica() {
        return idPersJuridica;
    }

    public void setIdPersJuridica(int idPersJuridica) {
        this.idPersJuridica = idPersJuridica;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public int getIdBuletin() {
        return idBuletin;
    }

    public void setIdBuletin(int idBuletin) {
        this.idBuletin = idBuletin;
    }

    public int getIdPassport() {
        return idPassport;
    }

    public void setIdPassport(int idPassport) {
        this.idPassport = idPassport;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    /**
     * Last name first, separated by one space. A null name prints as the text null.
     */
    public String toString(){
         return lastname +" "+ firstname;
    }

    public int getIdPersFizica() {
        return idPersFizica;
    }

    public void setIdPersFizica(int idPersFizica) {
        this.idPersFizica = idPersFizica;
    }

    /**
     * Throws ClassCastException for an argument that is not a ClientPersFizica, and
     * NullPointerException when a compared name is null. For example, "pop Ana" and "Pop Ion" tie
     * on last name, so first names decide and Ana sorts first.
     */
    public int compareTo(Object o) {
        ClientPersFizica e = (ClientPersFizica) o;
        int res = this.getLastname().compareToIgnoreCase(e.getLastname());
        if (res != 0) {
            return res;
        } else {
            return this.getFirstname().compareToIgnoreCase(e.getFirstname());
        }
    }

    public String getFullNameLowerCase() {
        return fullNameLowerCase;
    }

    public boolean isDiscount() {
        return discount;
    }

    public String getCodSyncPersFizica() {
        return codSyncPersFizica;
    }

    public void setCodSyncPersFizica(String codSyncPersFizica) {
        this.codSyncPersFizica = codSyncPersFizica;
    }

    public Date getDataNumelui() {
        return dataNumelui;
    }

    public void setDataNumelui(Date dataNumelui) {
        this.dataNumelui = dataNumelui;
    }

    public String getObservatii() {
        return observatii;
    }

    public void setObservatii(String observatii) {
        this.observatii = observatii;
    }

    /**
     * Requires exactly the same class and a true Client.equals before comparing fields. idBuletin,
     * idPassport, dataNumelui, observatii and fullNameLowerCase are not compared, so objects that
     * differ only there are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ClientPersFizica that = (ClientPersFizica) o;

        // Primitive fields are compared by value first. Each reference field then gets a null-safe
        // check in which two nulls count as equal.
        if (discount != that.discount) return false;
        if (externalId != that.externalId) return false;
        if (idPersFizica != that.idPersFizica) return false;
        if (idPersJuridica != that.idPersJuridica) return false;
        if (cetatenie != null ? !cetatenie.equals(that.cetatenie) : that.cetatenie != null) return false;
        if (codSyncPersFizica != null ? !codSyncPersFizica.equals(that.codSyncPersFizica) : that.codSyncPersFizica != null) return false;
        if (dataNasterii != null ? !dataNasterii.equals(that.dataNasterii) : that.dataNasterii != null) return false;
        if (firstname != null ? !firstname.equals(that.firstname) : that.firstname != null) return false;
        if (lastname != null ? !lastname.equals(that.lastname) : that.lastname != null) return false;
        if (loculNasterii != null ? !loculNasterii.equals(that.loculNasterii) : that.loculNasterii != null)
            return false;
        if (nationalitate != null ? !nationalitate.equals(that.nationalitate) : that.nationalitate != null)
            return false;

        return true;
    }

    /**
     * Hashes only fields that equals compares, so two equal objects get the same hash.
     */
    public int hashCode() {
        // Folds the fields in with multiplier 31, starting from idPersFizica. For example,
        // idPersFizica 5 and idPersJuridica 2 give 31 × 5 + 2 = 157 after the second step.
        int result = idPersFizica;
        result = 31 * result + idPersJuridica;
        result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
        result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
        result = 31 * result + (loculNasterii != null ? loculNasterii.hashCode() : 0);
        result = 31 * result + (cetatenie != null ? cetatenie.hashCode() : 0);
        result = 31 * result + (nationalitate != null ? nationalitate.hashCode() : 0);
        result = 31 * result + (codSyncPersFizica != null ? codSyncPersFizica.hashCode() : 0);
        result = 31 * result + (dataNasterii != null ? dataNasterii.hashCode() : 0);
        result = 31 * result + externalId;
        // The boolean contributes 1 for true and 0 for false.
        result = 31 * result + (discount ? 1 : 0);
        return result;
    }
}
