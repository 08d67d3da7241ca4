/*
 * Holds one payment type as the TipPlata screens use it: label, code (ecrMapping), default flag,
 * account type and promotion ids, and flags for asking for a comment, a password or a payment
 * document. toString returns the label, so lists and buttons show it.
 */
package unnamed;

import java.io.Serializable;

public final class PaymentType implements Serializable {
  public int id;
  public String label;
  public String ecrMapping;
  public boolean isDefault;
  public boolean requestComment;
  public boolean requestPassword;
  public boolean documentDePlata;
  /**
   * Private, set to false in the constructor, and never read in this class.
   */
  private boolean requirePOSPayment;
  public int idTipCont;
  public int idPromo;
  public static final long serialVersionUID = 518657327034959626L;

  public PaymentType(int id, String label, String ecrMapping, boolean isDefault, int idTipCont, int idPromo, boolean requestComment, boolean requestPassword, boolean documentDePlata) {
    this.id = id;
    this.label = label;
    this.ecrMapping = ecrMapping;
    this.isDefault = isDefault;
    this.idTipCont = idTipCont;
    this.idPromo = idPromo;
    this.requestComment = requestComment;
    this.requestPassword = requestPassword;
    this.documentDePlata = documentDePlata;
    this.requirePOSPayment = false;
  }

  public final String toString() {
    return this.label;
  }

  /**
   * Equality uses only id and label, and two null labels match; the flags and ids are ignored.
   */
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(o != null && this.getClass() == o.getClass()) {
      PaymentType that = (PaymentType)o;
      if(this.id != that.id) {
        return false;
      } else {
        if(this.label != null) {
          if(this.label.equals(that.label)) {
            return true;
          }
        } else if(that.label == null) {
          return true;
        }

        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Agrees with equals: for id 3 and a null label the hash is 31*3+0 = 93.
   */
  public final int hashCode() {
    int result = this.id;
    result = 31 * result + (this.label != null?this.label.hashCode():0);
    return result;
  }
}
