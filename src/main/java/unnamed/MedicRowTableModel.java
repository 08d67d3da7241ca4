package unnamed;

import java.util.Vector;

//table model for Medic rows, read only
final class MedicRowTableModel
  implements RowTableModel
{
  /**
   * Rows are read only: edits are ignored and isCellEditable always returns false.
   */
  @Override
  public final void setValueAt(Object value, int row, int column, Vector rows) {}
  
  @Override
  public final boolean isCellEditable(int row, int column)
  {
    return false;
  }
  
  @Override
  public final Object getValueAt(int row, int column, Vector rows)
  {
    Medic medic = (Medic)rows.elementAt(row);
    // Column order is id, name, first name, job title, work place, phone, address; any other index
    // yields null.
    switch (column)
    {
      case 0: 
        return medic.id;
      case 1: 
        return medic.nume;
      case 2: 
        return medic.prenume;
      case 3: 
        return medic.functie;
      case 4: 
        return medic.locMunca;
      case 5: 
        return medic.telefon;
      case 6: 
        return medic.adresa;
    }
    return null;
  }
}
