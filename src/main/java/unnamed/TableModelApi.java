package unnamed;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

public interface TableModelApi {
    /**
     * Verificam permisiunea utilizatorului de a face editari
     * @param row linia
     * @param col coloana
     * @param adminMode adevarat daca utilizatorul are drept de administrare
     * @param areZero indicator suplimentar pentru verificare
     * @param c componenta pentru care se face verificarea
     */
    public boolean canEdit(int row, int col, boolean adminMode,
        boolean areZero, Component c);
    
    // se seteaza continutul tabelului
    public void setRows(Vector contents, int row);
    
    /**
     * Width for the column with the given index.
     */
    public int getColumnWidth(int col);
    
    public int getColumnAlign(int col);
    
    /**
     * Labels keyed by integer for the given cell.
     */
    public Hashtable<Integer, String> getLabels (int row, int col);

    public String getTitle() ;

    public String getColumnName(int col);

    public Vector getRows();
}
