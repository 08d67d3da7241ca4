package unnamed;

/**
 * One payment amount under a payment type and its ecrMapping. toString omits paymentTypeId, comment and
 * pid.
 */
public final class PaymentEntry2 {
  public int paymentTypeId;
  public double amount;
  public String ecrMapping;
  public String label;
  public String comment;
  public int pid = 0;

  public PaymentEntry2(int paymentTypeId, double amount, String ecrMapping, String label, String comment, int pid) {
    this.paymentTypeId = paymentTypeId;
    this.amount = amount;
    this.ecrMapping = ecrMapping;
    this.label = label;
    this.comment = comment;
    this.pid = pid;
  }

  public final String toString() {
    return "nume tip plata : " + this.label + " ecrMapping : " + this.ecrMapping + " suma : " + this.amount;
  }
}
