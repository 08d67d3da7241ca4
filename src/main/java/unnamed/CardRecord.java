/*
 * Mutable record of one card: its codes, holder names, available amount, dates and contact fields.
 * issueDate and expiryDate start at construction time, and fields left null print as null in
 * toString.
 */
package unnamed;

import java.util.Date;

public final class CardRecord {
    public String cardCode = null;
    public String casCode = null;
    public String firstName = "";
    public String lastName = null;
    public Double available = null;
    public Date issueDate = new Date();
    public Date expiryDate = new Date();
    public String note = "";
    public int status;
    public String phone = "";
    public Date birthDate;
    public Date nameDay;

    public CardRecord() {
    }

    @Override
    public final String toString() {
        return "cod CAS : " + casCode + " cod card : " + cardCode + " prenume : " + firstName + " nume : " + lastName + " disponibil : " + available;
    }
}
