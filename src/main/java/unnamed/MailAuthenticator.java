/*
 * Supplies fixed credentials to JavaMail: each authentication request gets a new
 * PasswordAuthentication built from the user and password given at construction.
 */
package unnamed;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class MailAuthenticator extends Authenticator {
  private String user;
  private String password;

  public MailAuthenticator(final String newUser, final String newPassword) {
    super();
    user = newUser;
    password = newPassword;
  }

  protected PasswordAuthentication getPasswordAuthentication() {

    return new PasswordAuthentication(user, password);
  }

}
