/*
 * Models a company client by extending Client with the company's own fields, and keeps two ids:
 * the one passed to Client and idPersJuridica for the company row. Besides plain getters and
 * setters, it supplies a lowercase full name for FullNamed and a toString that shows the company
 * name. Lists and combos of these objects therefore display by company name. The long constructor
 * leaves out only codSyncPersJuridica.
 */
package ro.ixsanix.clienti;

import java.sql.Timestamp;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.FullNamed;

/**
 * Company (legal person) client: a row of pers_juridica joined with its clienti row.
 * Ordering is by company name, ignoring case.
 */
public class ClientPersJuridica extends Client implements FullNamed, Comparable, ExportedByXml {

    /**
     * Kept apart from the id handed to the superclass; the constructor takes both as separate
     * values and does not tie one to the other.
     */
    private int idPersJuridica;
    private String companyName;
    private String cui;
    private String j;
    private String bank;
    private String bankIban;
    private String punctDeLucru;
    private String persoanaContact;
    private double garantie;
    private int idAgent;
    private String observatii;
    /**
     * A plain int with no range check; zero or negative values are stored as given.
     */
    private int nrZileScadenta;
    private double credit;
    private String codFurnizor;
    private String codClient;
    private String analiticFurnizor;
    private String analiticClient;
    private String alias;
    private String reprezentantLegal;
    /**
     * Neither constructor assigns it, so it stays null until setCodSyncPersJuridica is called.
     */
    private String codSyncPersJuridica;

    /**
     * Leaves every field of this class at its default (null, 0, 0.0) and does not use the
     * superclass's multi-argument constructor, so the object must be filled through setters.
     */
    public ClientPersJuridica() {}

    public ClientPersJuridica(int id, int idPersJuridica, String companyName, String cui, String j, String address,
                              String city, String bank, String bankIban, int idCountry, String punctDeLucru,
                              String telefonFix, String fax, String telefonMobil, String email, String paginaWeb,
                              String persoanaContact, double garantie, int idAgent, String observatii,
                              int nrZileScadenta, double credit, String codFurnizor, String codClient,
                              String analiticFurnizor, String analiticClient, String alias, Timestamp lastUpdated,
                              String reprezentantLegal, int idJudet) {
        // The superclass takes city before address, the reverse of this constructor's own
        // parameter order, so callers must keep this mapping when adding or moving parameters.
        super(id, city, address, idCountry, telefonFix, fax, telefonMobil, email, paginaWeb, lastUpdated, idJudet);
        this.idPersJuridica = idPersJuridica;
        this.companyName = companyName;
        this.cui = cui;
        this.j = j;
        this.bank = bank;
        this.bankIban = bankIban;
        this.punctDeLucru = punctDeLucru;
        this.persoanaContact = persoanaContact;
        this.garantie = garantie;
        this.idAgent = idAgent;
        this.observatii = observatii;
        this.nrZileScadenta = nrZileScadenta;
        this.credit = credit;
        this.codFurnizor = codFurnizor;
        this.codClient = codClient;
        this.analiticFurnizor = analiticFurnizor;
        this.analiticClient = analiticClient;
        this.alias = alias;
        this.reprezentantLegal = reprezentantLegal;
    }

    public int getIdPersJuridica() {
        return idPersJuridica;
    }

    public void setIdPersJuridica(int idPersJuridica) {
        this.idPersJuridica = idPersJuridica;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCui() {
        return cui;
    }

    public void setCui(String cui) {
        this.cui = cui;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankIban() {
        return bankIban;
    }

    public void setBankIban(String bankIban) {
        this.bankIban = bankIban;
    }

    public String getPunctDeLucru() {
        return punctDeLucru;
    }

    public void setPunctDeLucru(String punctDeLucru) {
        this.punctDeLucru = punctDeLucru;
    }

    public String getPersoanaContact() {
        return persoanaContact;
    }

    public void setPersoanaContact(String persoanaContact) {
        this.persoanaContact = persoanaContact;
    }

    public double getGarantie() {
        return garantie;
    }

    public void setGarantie(double garantie) {
        this.garantie = garantie;
    }

    public int getIdAgent() {
        return idAgent;
    }

    public void setIdAgent(int idAgent) {
        this.idAgent = idAgent;
    }

    public String getObservatii() {
        return observatii;
    }

    public void setObservatii(String observatii) {
        this.observatii = observatii;
    }

    public int getNrZileScadenta() {
        return nrZileScadenta;
    }

    public void setNrZileScadenta(int nrZileScadenta) {
        this.nrZileScadenta = nrZileScadenta;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public String getCodFurnizor() {
        return codFurnizor;
    }

    public void setCodFurnizor(String codFurnizor) {
        this.codFurnizor = codFurnizor;
    }

    public String getCodClient() {
        return codClient;
    }

    public void setCodClient(String codClient) {
        this.codClient = codClient;
    }

    public String getAnaliticFurnizor() {
        return analiticFurnizor;
    }

    public void setAnaliticFurnizor(String analiticFurnizor) {
        this.analiticFurnizor = analiticFurnizor;
    }

    public String getAnaliticClient() {
        return analiticClient;
    }

    public void setAnaliticClient(String analiticClient) {
        this.analiticClient = analiticClient;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getReprezentantLegal() {
        return reprezentantLegal;
    }

    public void setReprezentantLegal(String reprezentantLegal) {
        this.reprezentantLegal = reprezentantLegal;
    }

    public String getCodSyncPersJuridica() {
        return codSyncPersJuridica;
    }

    public void setCodSyncPersJuridica(String codSyncPersJuridica) {
        this.codSyncPersJuridica = codSyncPersJuridica;
    }

    /**
     * Returns an empty string instead of null when the name is missing, so callers matching on the
     * lowercase name never get a NullPointerException from this method.
     */
    public String getFullNameLowerCase() {
        return companyName == null ? "" : companyName.toLowerCase();
    }

    /**
     * Returns null when companyName is unset, because no fallback is applied here, unlike
     * getFullNameLowerCase.
     */
    public String toString() {
        return companyName;
    }

    /**
     * Casts without checking, so comparing with another type throws ClassCastException and a null
     * argument throws NullPointerException. Null names count as empty strings and sort first. For
     * names null, "beta" and "Alfa" the order is null, "Alfa", "beta", since case is ignored.
     */
    public int compareTo(Object o) {
        ClientPersJuridica other = (ClientPersJuridica) o;
        String a = companyName == null ? "" : companyName;
        String b = other.companyName == null ? "" : other.companyName;
        return a.compareToIgnoreCase(b);
    }
}
