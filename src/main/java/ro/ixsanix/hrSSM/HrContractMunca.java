/*
 * Holds one employment contract's data: its parties, job, hours, pay, contract type, status and
 * schedule, key dates and the details of an amendment. Each linked person, company and job is
 * stored both as an object and as a separate Integer id, and no setter keeps the two in step.
 * fisierTemplate and selected are transient, so Java serialization drops them and they come back
 * as null and false. clone returns a shallow copy that shares every referenced object with the
 * original.
 */
package ro.ixsanix.hrSSM;

import java.io.Serializable;
import java.util.Date;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class HrContractMunca implements Serializable, Cloneable, ExportedByXml, ProguardKeepMethods,
        ProguardKeepNames {

    /**
     * Plain int, so it reads 0 until setId is called.
     */
    private int id;
    private ClientPersFizica angajat;
    private ClientPersJuridica companie;
    private HrFunctie functie;
	private double ore;
	private HrTipContract tipContract;
    private HrStatusContract statusContract;
    private HrTipProgram tipProgram;
    /**
     * Date fields are mutable and their getters return the stored reference, so changing a
     * returned Date changes this contract.
     */
    private Date dataStart;
    private Date dataStop;
    private Date dataIncepere;
	private double salariuBrut;
	private String loculMuncii;
	private ClientPersFizica titularContract;
	private String numarContract;
	private HrWorkShiftRule programPeOre;
	/**
	 * Kept beside programPeOre; nothing in this class derives one from the other.
	 */
	private String programPeOreNEWString;
    private String articolModificare;
    private String cerereModificare;
    private Date dataStartModificare;
    private Date dataStopModificare;

    /**
     * Integer ids set independently of the object fields; being Integer they can be null, and
     * idTitular starts null explicitly.
     */
    private Integer idAngajat;
    private Integer idCompanie;
    private Integer idTitular=null;
    private Integer idFunctie;
    /**
     * Transient, so Java serialization skips it and it is null after an object is read back.
     */
    private transient String fisierTemplate;
    /**
     * Transient like fisierTemplate, so it is false after deserialization.
     */
    private transient boolean selected;

    public ClientPersFizica getAngajat() {
        return angajat;
    }

    public void setAngajat(ClientPersFizica angajat) {
        this.angajat = angajat;
    }

    public HrFunctie getFunctie() {
        return functie;
    }

    public void setFunctie(HrFunctie functie) {
        this.functie = functie;
    }

    public double getOre() {
        return ore;
    }

    public void setOre(double ore) {
        this.ore = ore;
    }

    public HrTipContract getTipContract() {
        return tipContract;
    }

    public void setTipContract(HrTipContract tipContract) {
        this.tipContract = tipContract;
    }

    public HrStatusContract getStatusContract() {
        return statusContract;
    }

    public void setStatusContract(HrStatusContract statusContract) {
        this.statusContract = statusContract;
    }

    public HrTipProgram getTipProgram() {
        return tipProgram;
    }

    public void setTipProgram(HrTipProgram tipProgram) {
        this.tipProgram = tipProgram;
    }

    public Date getDataStart() {
        return dataStart;
    }

    public void setDataStart(Date dataStart) {
        this.dataStart = dataStart;
    }

    public Date getDataStop() {
        return dataStop;
    }

    public void setDataStop(Date dataStop) {
        this.dataStop = dataStop;
    }

    public double getSalariuBrut() {
        return salariuBrut;
    }

    public void setSalariuBrut(double salariuBrut) {
        this.salariuBrut = salariuBrut;
    }

    public String getLoculMuncii() {
        return loculMuncii;
    }

    public void setLoculMuncii(String loculMuncii) {
        this.loculMuncii = loculMuncii;
    }

    public ClientPersFizica getTitularContract() {
        return titularContract;
    }

    public void setTitularContract(ClientPersFizica titularContract) {
        this.titularContract = titularContract;
    }

    public ClientPersJuridica getCompanie() {
        return companie;
    }

    public void setCompanie(ClientPersJuridica companie) {
        this.companie = companie;
    }

    public String getNumarContract() {
        return numarContract;
    }

    public void setNumarContract(String numarContract) {
        this.numarContract = numarContract;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * May return null; unboxing the result to int then throws NullPointerException.
     */
    public Integer getIdAngajat() {

        return idAngajat;
    }

    public void setIdAngajat(Integer idAngajat) {
        this.idAngajat = idAngajat;
    }

    public Integer getIdCompanie() {
        return idCompanie;
    }

    public void setIdCompanie(Integer idCompanie) {
        this.idCompanie = idCompanie;
    }

    public Integer getIdTitular() {
        return idTitular;
    }

    public void setIdTitular(Integer idTitular) {
        this.idTitular = idTitular;
    }

    public Integer getIdFunctie() {
        return idFunctie;
    }

    public void setIdFunctie(Integer idFunctie) {
        this.idFunctie = idFunctie;
    }

    /**
     * Setting this leaves programPeOreNEWString unchanged.
     */
    public HrWorkShiftRule getProgramPeOre() {
        return programPeOre;
    }

    public void setProgramPeOre(HrWorkShiftRule programPeOre) {
        this.programPeOre = programPeOre;
    }

    public String getArticolModificare() {
        return articolModificare;
    }

    public void setArticolModificare(String articolModificare) {
        this.articolModificare = articolModificare;
    }

    public Date getDataStartModificare() {
        return dataStartModificare;
    }

    public void setDataStartModificare(Date dataStartModificare) {
        this.dataStartModificare = dataStartModificare;
    }

    public Date getDataStopModificare() {
        return dataStopModificare;
    }

    public void setDataStopModificare(Date dataStopModificare) {
        this.dataStopModificare = dataStopModificare;
    }

    public String getCerereModificare() {
        return cerereModificare;
    }

    public void setCerereModificare(String cerereModificare) {
        this.cerereModificare = cerereModificare;
    }

    public Date getDataIncepere() {
        return dataIncepere;
    }

    public void setDataIncepere(Date dataIncepere) {
        this.dataIncepere = dataIncepere;
    }

    /**
     * super.clone already copies every field, including the transient ones and the two not
     * reassigned below, so the explicit assignments leave the same values. The copy is shallow:
     * Dates, persons, company, job and shift rule are shared, so mutating a Date through the clone
     * also changes the original. Because the class implements Cloneable, super.clone does not
     * throw the declared CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        HrContractMunca cm = (HrContractMunca)super.clone();
        cm.id=this.id;
        cm.angajat=this.angajat;
        cm.companie=this.companie;
        cm.functie=this.functie;
        cm.idFunctie=this.idFunctie;
        cm.idCompanie=this.idCompanie;
        cm.idTitular=this.idTitular;
        cm.idAngajat=this.idAngajat;
        cm.ore=this.ore;
        cm.tipContract=this.tipContract;
        cm.statusContract=this.statusContract;
        cm.tipProgram=this.tipProgram;
        cm.dataStart=this.dataStart;
        cm.dataStop=this.dataStop;
        cm.dataIncepere=this.dataIncepere;
        cm.salariuBrut=this.salariuBrut;
        cm.loculMuncii=this.loculMuncii;
        cm.titularContract=this.titularContract;
        cm.numarContract=this.numarContract;
        cm.programPeOre=this.programPeOre;
        cm.articolModificare=this.articolModificare;
        cm.cerereModificare=this.cerereModificare;
        cm.dataStartModificare=this.dataStartModificare;
        cm.dataStopModificare=this.dataStopModificare;
        cm.fisierTemplate=this.fisierTemplate;
        return cm;
    }

    public String getFisierTemplate() {
        return fisierTemplate;
    }

    public void setFisierTemplate(String fisierTemplate) {
        this.fisierTemplate = fisierTemplate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProgramPeOreNEWString() {
        return programPeOreNEWString;
    }

    public void setProgramPeOreNEWString(String programPeOreNEWString) {
        this.programPeOreNEWString = programPeOreNEWString;
    }
}
