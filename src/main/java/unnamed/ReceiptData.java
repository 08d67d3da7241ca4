/*
 * Serializable receipt line holding the product and code, quantity, unit price before and after
 * discount, per-unit discount, VAT code and rate, department, section, unit and group. The
 * constructor copies every argument and derives returPending.
 */
package unnamed;

import java.io.Serializable;

public final class ReceiptData implements Serializable {
  /**
   * Changing this value makes previously serialized instances fail to deserialize with an
   * InvalidClassException.
   */
  public static final long serialVersionUID = -8871460794490181402L;
  public String product;

  public double quantity;
  public double ppuDupaDiscount;
  public double ppuOriginal;
  public double discountUnitar;
  public double cotaTva;
  public int cod;
  public String departament;
  public String codTva;
  public String numeSectie;
  public String unitateMasura;
  public int grupa;
  public double returPending;

  public ReceiptData(
      String product,
      double quantity,
      double ppuDupaDiscount,
      double ppuOriginal,
      double discountUnitar,
      int cod,
      String departament,
      int grupa,
      String codTva,
      double cotaTva,
      String numeSectie,
      String unitateMasura,
      String numePromotie) {
    super();
    this.product = product;
    this.quantity = quantity;
    this.ppuDupaDiscount = ppuDupaDiscount;
    this.cod = cod;
    this.departament = departament;
    this.grupa = grupa;
    this.codTva = codTva;
    this.ppuOriginal = ppuOriginal;
    this.discountUnitar = discountUnitar;
    this.cotaTva = cotaTva;
    this.numeSectie = numeSectie;
    this.unitateMasura = unitateMasura;
    this.numePromotie = numePromotie;
    // The absolute value keeps it non-negative: quantity -2 at 5.5 gives -11.0, which is stored as
    // 11.0.
    returPending = Math.abs(quantity * ppuDupaDiscount);
  }

  private String numePromotie;

  @Override
  public final String toString() {
    // Leaves out the original price, discount, VAT rate, section, unit, promotion and
    // returPending.
    StringBuilder stringBuilder = new StringBuilder("Product : ");
    stringBuilder.append(product).append(" quantity : ").append(quantity);
    stringBuilder.append(" ppu : ").append(ppuDupaDiscount).append(" cod : ").append(cod);
    stringBuilder.append(" departament : ").append(departament).append(" grupa : ").append(grupa);
    stringBuilder.append(" codTva : ").append(codTva);
    return stringBuilder.toString();
  }
}
