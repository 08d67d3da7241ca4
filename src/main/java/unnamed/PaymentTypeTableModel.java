/*
 * Read-only column mapping for rows that are PaymentType objects: columns 0 to 7 give the label,
 * ECR mapping, default flag, account name, promotion name and the comment, password and
 * payment-document flags. Account and promotion ids are resolved through lookups reached from the
 * panel, which give an empty string when nothing is found.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.plati.TipPlataPanel;

/**
 * Table model for payment type rows; renders fields by column.
 */
public final class PaymentTypeTableModel implements RowTableModel {

  private TipPlataPanel panel;

  public PaymentTypeTableModel(TipPlataPanel panel) {

    this.panel = panel;
  }

  /**
   * Edits are ignored, in line with isCellEditable returning false.
   */
  @Override
  public final void setValueAt(Object valoare, int rand, int coloana, Vector data) {
  }

  @Override
  public final boolean isCellEditable(int rand, int coloana) {
    return false;
  }

  @Override
  public final Object getValueAt(int rand, int coloana, Vector data) {
    // A row that is not a PaymentType throws ClassCastException.
    PaymentType tipPlata = (PaymentType) data.elementAt(rand);
    switch (coloana) {
      case 0: {
        return tipPlata.label;
      }
      case 1: {
        return tipPlata.ecrMapping;
      }
      case 2: {
        return new Boolean(tipPlata.isDefault);
      }
      case 3: {
        IdentifiedItem tipCont;
        if ((tipCont = TipPlataPanel.getConturiInterface(this.panel).getAccount(tipPlata.idTipCont)) != null) {
          return tipCont.label;
        }
        else {
          return "";
        }
      }
      case 4: {
        Promotion item;
        if ((item = TipPlataPanel.getPromoInterface(this.panel).findPromotion(tipPlata.idPromo)) != null) {
          return item.name;
        }
        else {
          return "";
        }
      }
      case 5: {
        return new Boolean(tipPlata.requestComment);
      }
      case 6: {
        return new Boolean(tipPlata.requestPassword);
      }
      case 7: {
        return new Boolean(tipPlata.documentDePlata);
      }
      // Any column outside 0 to 7 gives null.
      default: {
        return null;
      }
    }
  }
}
