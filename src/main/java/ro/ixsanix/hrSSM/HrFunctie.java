/*
 * Holds a job position with an id, name, COR code and a diacritic-free name. toString renders the
 * name followed by the code in parentheses, so name Sofer and code 1234 give "Sofer (1234)", and
 * getFullNameLowerCase joins name, diacritic-free name and code in lower case for text matching.
 * equals and hashCode both use id, name and code but not denumireFaraDiacritice, so two positions
 * differing only there are equal and hash alike.
 */
package ro.ixsanix.hrSSM;

import java.io.Serializable;
import java.util.Objects;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.FullNamed;

public class HrFunctie implements FullNamed, Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {

    private int id;
	private String nume;
	private String codCOR;
	private String denumireFaraDiacritice;

    @Override
    public String toString() {
        return nume+" ("+codCOR+")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o==null || getClass()!=o.getClass())
            return false;
        HrFunctie hrFunctie = (HrFunctie) o;
        return (id==hrFunctie.id && Objects.equals(nume, hrFunctie.nume) && Objects.equals(codCOR, hrFunctie.codCOR));
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, nume, codCOR);
    }

    public int getId() {
		return id;
	}
    
    @Override
    public String getFullNameLowerCase() {
    	// String concatenation turns a null field into the text "null", which then appears in the
    	// lower-cased result.
    	return (nume+" "+denumireFaraDiacritice+" "+codCOR).toLowerCase();
    }
	public void setId(int id) {
		this.id = id;
	}
	public String getNume() {
		return nume;
	}
	public void setNume(String nume) {
		this.nume = nume;
	}
	public String getCodCOR() {
		return codCOR;
	}
	public void setCodCOR(String codCOR) {
		this.codCOR = codCOR;
	}
	public String getDenumireFaraDiacritice() {
		return denumireFaraDiacritice;
	}
	public void setDenumireFaraDiacritice(String denumireFaraDiacritice) {
		this.denumireFaraDiacritice = denumireFaraDiacritice;
	}

}
