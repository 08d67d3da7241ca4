/*
 * Contract for objects that expose their payments as a vector of PaymentEntry2.
 */
package unnamed;

import java.util.Vector;

public interface PaymentSource {
    Vector<PaymentEntry2> getPayments();
}
