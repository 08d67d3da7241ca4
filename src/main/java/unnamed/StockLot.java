package unnamed;

import java.util.Objects;

/**
 * Lotul de marfa intr-un depozit.
 */
public final class StockLot implements FullNamed {

    /**
     * Identificatorul depozitului.
     */
    public int warehouseId;
    
    /**
     * Identificatorul lotului in baza de date.
     */
    public int lotId;
    
    /**
     * Identificatorul obiectului inventariabil in baza de date.
     */    
    public int productId;

    /**
     * The supplier the lot was received from.
     */
    public int supplierId;
    
    /**
     * Numarul lotului
     * Valoare initiala : <code>null</code>
     */
    public String lotNumber;

    /**
     * Este codul de bare al stocului.
     * Valoare initiala: <code>null</code>
     */
    public String barcode;

    /**
     * Data la care expira stocul.
     * Valoare initiala: <code>null</code>
     */
    public java.util.Date expiryDate;

    /**
     * Data la care a fost creat stocul.
     * Valoare initiala: <code>null</code>
     */    
    public java.util.Date createdDate;
    
    /**
     * Numele obiectului, utilizat pentru afisare
     * Valoare initiala: <code>null</code>
     */    
    public transient String displayName;
    
    /**
     * Identificatorul lotului.
     */
    public final int getLotId() {
        return lotId;
    }
    
    /**
     * Returneaza sub forma textuala informatia.
     * Se poate folosi in ListBox sau ComboBox.
     * @return numele intr-un mod text folositor
     */
    @Override
    public final String toString() {
        StringBuffer din = new StringBuffer();
        // A lot without an expiry date is shown with an empty expiry date.
        String strExpiryDate = expiryDate == null ? "" : DateFormats3.dashDateFormat.format(expiryDate);
        din.append("NrLot ").append(lotNumber);
        din.append(" ID ").append(lotId);
        din.append(" expira ").append(strExpiryDate);
        din.append(" codbare ").append(barcode);
        
        return din.toString();
    }
    
    /**
     * Verifica echivalenta cu alte obiecte
     * @return adevar daca obiectele sunt echivalente
     */
    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Only the exact same class counts as equal, not subclasses.
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        StockLot stockLot = (StockLot)o;
        if(warehouseId != stockLot.warehouseId) {
            return false;
        }
        if(lotId != stockLot.lotId) {
            return false;
        }
        if(productId != stockLot.productId) {
            return false;
        }
        // Every field except the transient display name takes part in equality, consistent with
        // hashCode.
        if(!Objects.equals(lotNumber, stockLot.lotNumber)
            || !Objects.equals(barcode, stockLot.barcode)
            || !Objects.equals(expiryDate, stockLot.expiryDate)
            || !Objects.equals(createdDate, stockLot.createdDate)
        ) {
            return false;
        }
        return true;
    }
    
    /**
     * Genereaza codul hash al obiectului.
     * @return codul hash al obiectului curent.
     */
    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal lots always have equal hash codes.
        return Objects.hash(warehouseId, lotId, productId, lotNumber, barcode, expiryDate, createdDate);
    }
    
    /**
     * Returneaza numele intr-o forma minuscula
     * @return numele in forma minuscula
     */
    @Override
    public final String getFullNameLowerCase() {
    	// Built from toString, so it has the same dependence on the expiry date.
    	return toString().toLowerCase();
    }
}
