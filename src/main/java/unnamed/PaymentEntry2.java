package unnamed;

/**
 * One payment amount under a payment type and its ecrMapping. toString omits id, cashCode and
 * idTipCont.
 */
public final class PaymentEntry2 {
  public int id;
  public double amount;
  public String ecrMapping;
  public String paymentTypeName;
  public String cashCode;
  public int idTipCont = 0;

  public PaymentEntry2(int id, double amount, String ecrMapping, String paymentTypeName, String cashCode, int idTipCont) {
    this.id = id;
    this.amount = amount;
    this.ecrMapping = ecrMapping;
    this.paymentTypeName = paymentTypeName;
    this.cashCode = cashCode;
    this.idTipCont = idTipCont;
  }

  public final String toString() {
    return "nume tip plata : " + this.paymentTypeName + " ecrMapping : " + this.ecrMapping + " suma : " + this.amount;
  }
}
