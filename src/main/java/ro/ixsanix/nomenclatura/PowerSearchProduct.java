package ro.ixsanix.nomenclatura;

import java.util.Vector;

import unnamed.FullNamed;

/**
 * Search view of a product whose lowercase full name also carries its specializations.
 */
public class PowerSearchProduct extends Product implements FullNamed
{
    private String fullName;
    private String fullNameLowerCase;

    /**
     * Only the copied fields are carried over; status, codSync, attributes and the rest keep their
     * defaults.
     */
    public PowerSearchProduct(Product _p, Vector<String> specializationList)
    {
        // we set only the needed fields
        cod = _p.getCod();
        id = _p.getId();
        codUUID = _p.getCodUUID(); // the key its prices are stored under
        idCategorie = _p.getIdCategorie();
        liber1 = _p.getLiber1();
        liber2 = _p.getLiber2();
        name = _p.getName();
        numeCasa = _p.getNumeCasa();
        numeSectie = _p.getNumeSectie();
        exportCantar = _p.isExportCantar();

        String specialization = "";
        if (specializationList != null) {
            for (String s : specializationList) {
                // Each entry is followed by a space, so ["L","1kg"] gives "L 1kg " and fullName
                // "Cola L 1kg ".
                specialization += s + " ";
            }
        }
        // build the full name and keep it in the fullName
        fullName = name + " " + specialization;
        // Precomputed so searches compare against it without lowercasing per query.
        fullNameLowerCase = fullName.toLowerCase();
    }

    public String toString()
    {
        return fullName;
    }

    public String getFullNameLowerCase()
    {
        return fullNameLowerCase;
    }
}
