/*
 * Holds a cota value identified by an id, plus a code string. Equality and hashing use only the
 * id, so two objects with the same id are equal even when their cota values differ.
 */
package ro.ixsanix.utils.tva;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.AppUtils;
import unnamed.RoundingUtils;

public class Tva implements ProguardKeepMethods {

	private int id;
	private double cota;
	private String codCasa;
		
	public Tva(int nId, double nValue, String nCodCasa) {
		id = nId;
		cota = nValue;
		codCasa = nCodCasa;
	} //end-of-constructor	
	
	public String getCodCasa() {
		return codCasa;
	}
	public void setCodCasa(String codCasa) {
		this.codCasa = codCasa;
	}	
	public double getCota() {
		// The field keeps the value exactly as set, and rounding to six places happens on each
		// read. toString formats this rounded value.
		return RoundingUtils.roundToSixPlaces(cota);
	}
	public void setCota(double cota) {
		this.cota = cota;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}	
	@Override
	public String toString() {
		return AppUtils.formatCurrency(getCota());
	}
	
	@Override
        public boolean equals(Object object) {
                if (!(object instanceof Tva)) {
                        return false;
                }

                int otherId = ((Tva) object).getId();
                if (otherId == id) {
                        return true;
                } else {
                        return false;
                }
        }

        @Override
        public int hashCode() {
        	return id;
        }		
	
}//end-of-class Tva
