/*
 * Wraps a UserRecord for the services, copying its fields and filling in the extra numbers that
 * screens ask for.
 */
package unnamed;

/**
 * A user of the program as the services hand it out: the users row (see UsersImpl.readUser) with
 * the login as userName. The other numbers a screen asks of the user (account type, cash register,
 * receipt type, firm, role) are the user's id.
 */
public class AppUser extends UserRecord {
  public String userName;
  public int accountType, cashRegisterId, receiptType, firmId, role;

  public AppUser(int id, String displayName, String lastName, String firstName, int level, String barcode,
      String cardKey, boolean active) {
    super(id, displayName, lastName, firstName, level, barcode, cardKey, active);
    this.userName = displayName;
    // All five numbers take the user's id, so a user with id 7 has cash register 7 and firm 7.
    this.accountType = this.cashRegisterId = this.receiptType = this.firmId = this.role = id;
  }

  public static AppUser of(UserRecord r) {
    if (r == null || r instanceof AppUser) {
      // Null stays null and an existing AppUser is returned as is, so no second copy is made.
      return (AppUser) r;
    }
    // The record's key becomes the card key, and its display name becomes the login.
    return new AppUser(r.id, r.displayName, r.lastName, r.firstName, r.level, r.barcode, r.key, r.active);
  }

  public int getId() {
    return id;
  }
}
