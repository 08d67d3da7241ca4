/*
 * Answers document-generation field lookups for one person. getValueForField compares the
 * requested name, ignoring case, against a fixed chain of names. It returns either a value stored
 * on the person or one read from the identity document that ClientManager finds by the person's
 * id. That document's CNP also drives the birth date, age and sex fields. Names outside the chain
 * return null. Most fields that depend on the document return an empty string when no document is
 * found.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.CnpVerificationRealImpl;
import ro.ixsanix.docgen.DocGenDataSource;

final class PersonDataSource implements DocGenDataSource {
  private ClientPersFizica person;

  PersonDataSource(ClientPersFizica person) {
    this.person = person;
  }

  @Override
  public final Object getValueForField(String name, Hashtable params) {
    // Matching ignores case and the first matching branch answers, so the order of the branches
    // decides the result.
    if (name.equalsIgnoreCase("loculnasterii")) {
      return person.getLoculNasterii();
    } else if (name.equalsIgnoreCase("nationalitate")) {
      return person.getNationalitate();
    } else if (name.equalsIgnoreCase("cetatenie")) {
      return person.getCetatenie();
    } else if (name.equalsIgnoreCase("nume")) {
      return person.getLastname();
    } else if (name.equalsIgnoreCase("prenume")) {
      return person.getFirstname();
    } else if (name.equalsIgnoreCase("cnp")) {
      // Each field that needs the identity document repeats this lookup; a null result from
      // findBuletin selects the empty-string fallback.
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        return buletin.getCnp();
      } else {
        return "";
      }
    } else if (name.equalsIgnoreCase("datanasterii")) {
      // Starts as an empty string, so a missing document still reaches the parser as a string
      // rather than null.
      String cnp = "";
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        cnp = buletin.getCnp();
      }
      final Date date = AppUtils.parseDateFromPersonalId(cnp);
      // When no date is parsed, this returns null, unlike the empty string the other fallbacks
      // return.
      if (date != null) {
        return DateFormats3.dashDateFormat.format(date);
      } else {
        return null;
      }
    } else if (name.equalsIgnoreCase("varsta")) {
      // Without a document, getAgeFromString receives the empty string.
      String cnp = "";
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        cnp = buletin.getCnp();
      }
      ClientManager.getInstance();
      return ClientManager.getAgeFromString(cnp);
    } else if (name.equalsIgnoreCase("sex")) {
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        // Sex is derived from the CNP text, not read from a stored field.
        return CnpVerificationRealImpl.getSex(buletin.getCnp());
      } else {
        return "";
      }
    } else if (name.equalsIgnoreCase("adresa")) {
      return person.getAddress1();
    } else if (name.equalsIgnoreCase("oras")) {
      return person.getCity();
    } else if (name.equalsIgnoreCase("telefon")) {
      return person.getTelefoane(",");
    } else if (name.equalsIgnoreCase("loculnasterii")) {
      return person.getLoculNasterii();
    } else if (name.equalsIgnoreCase("buletin.serie")) {
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        return buletin.getSeria();
      } else {
        return "";
      }
    } else if (name.equalsIgnoreCase("buletin.numar")) {
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        return buletin.getNumarul();
      } else {
        return "";
      }
    } else if (name.equalsIgnoreCase("buletin.eliberatde")) {
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        return buletin.getSectia();
      } else {
        return "";
      }
    } else if (name.equalsIgnoreCase("buletin.dataeliberarii")) {
      final int idBuletin = person.getIdBuletin();
      final ClientManager cm = ClientManager.getInstance();
      final BiCi buletin = cm.findBuletin(idBuletin);
      if (buletin != null) {
        // The issue date uses the same dash format as datanasterii.
        final Date eliberare = buletin.getDataEliberarii();
        return DateFormats3.dashDateFormat.format(eliberare);
      } else {
        return "";
      }
    } else {
      // Any name not matched above returns null rather than an empty string.
      return null;
    }
  }
}
