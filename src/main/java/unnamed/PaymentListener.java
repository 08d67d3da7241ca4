package unnamed;

/**
 * Receives a payment read from the register: the amount paid and what is still due.
 */
public interface PaymentListener {
    void onNumerar(double amount, double remaining);

    void onTicket(double amount, double remaining);

    void onCec(double amount, double remaining);
}
