/*
 * Swing action that imports legal persons from a pipe-separated file whose 21 columns are listed
 * in the file prompt. For each line it looks up the group codes and resolves the country. It
 * parses due days and credit, falling back to 0, adds the VAT groups the flags ask for, creates
 * the legal person and commits. An SQLException is logged and rolled back for that line, a short
 * line is logged and skipped, and the connection is released after every line. Listeners are
 * notified once at the end, and a success dialog follows even after an IOException.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

public final class LegalPersonsCsvImportAction
  implements ActionListener
{
  public LegalPersonsCsvImportAction(JPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    String filePath = LoggerFactory$1.getLoadDialogLocation(panel,"Selectati fisierul de persoane juridice (nume|alias|cui|platitoaretva|platitoaretvaincasare|j|adresa|oras|tara|zip|banca|iban|persoanacontact|email|fix|mobil|fax|website|observatii|zilescandeta|credit)!","csv");
    if (filePath == null) {
      return;
    }
    SingletonHolder singletonHolder = SingletonHolder.getInstance();
    try
    {
      LineNumberReader reader = new LineNumberReader(new FileReader(filePath));
      String line = reader.readLine();
      // Counts from 1 and is only used in the error messages.
      int lineNumber = 1;
      while (line != null)
      {
        try
        {
          // These three group strings are looked up again on every line.
          String platitorTvaGroups = ClientManager.getInstance().translateCodes("pers_juridice_groups_platitor_tva");
          String tvaIncasareGroups = ClientManager.getInstance().translateCodes("pers_juridice_groups_tvaincasare");
          String clientGroups = ClientManager.getInstance().translateCodes("pers_juridice_groups_client");

          // A line with fewer than 21 fields throws an index error here; that line is logged and
          // skipped.
          Vector v = StringUtils.split(line, '|', ' ');
          String name = (String)v.get(0);
          String alias = (String)v.get(1);
          String cui = (String)v.get(2);
          String platitorTva = (String)v.get(3);
          String tvaIncasare = (String)v.get(4);
          String registrationNumber = (String)v.get(5);
          String address = (String)v.get(6);
          String city = (String)v.get(7);

          // Country id 1 is used when the country text has no matching Choice key.
          int countryId = 1;
          String country = (String)v.get(8);
          Choice choice = MultilangService.getInstance().findByKey(country);
          if (choice != null) {
            countryId = choice.id;
          }
          String zip = (String)v.get(9);
          String bank = (String)v.get(10);

          String iban = (String)v.get(11);
          String contactPerson = (String)v.get(12);
          String email = (String)v.get(13);
          String phone = (String)v.get(14);
          String mobile = (String)v.get(15);
          String fax = (String)v.get(16);
          String website = (String)v.get(17);
          String notes = (String)v.get(18);
          String dueDaysText = (String)v.get(19);
          // An empty or non-integer due-days field leaves 0; the same fallback applies to credit
          // below.
          int dueDays = 0;
          if (Validators.correctInteger(dueDaysText)) {
            dueDays = Integer.parseInt(dueDaysText);
          }
          String creditText = (String)v.get(20);
          double credit = 0.0D;
          if (Validators.correctDouble(creditText)) {
            credit = Double.parseDouble(creditText);
          }
          // Always starts from the client groups. The VAT groups are appended with commas, so with
          // clientGroups "A", payer groups "P", on-receipt groups "T" and both flags set, groups
          // is "A,P,T".
          String groups = clientGroups;
          // Accepted as yes: "da", "yes" or "y" in any letter case, or exactly "1". Anything else
          // leaves the group out.
          if ((Validators.correctString(platitorTva)) &&
            ((platitorTva.equalsIgnoreCase("da")) || (platitorTva.equalsIgnoreCase("yes")) || (platitorTva.equalsIgnoreCase("y")) || (platitorTva.equals("1")))) {
            groups = groups + "," + platitorTvaGroups;
          }
          if ((Validators.correctString(tvaIncasare)) &&
            ((tvaIncasare.equalsIgnoreCase("da")) || (tvaIncasare.equalsIgnoreCase("yes")) || (tvaIncasare.equalsIgnoreCase("y")) || (tvaIncasare.equals("1")))) {
            groups = groups + "," + tvaIncasareGroups;
          }
          // The address is passed with the zip appended after a space. Owner id -1 and a zero
          // balance are passed for every imported client.
          ClientManager.getInstance().addPersJuridica(name, cui, registrationNumber, address + " " + zip, countryId, city, bank, iban, "", phone, fax, mobile, email, website, contactPerson, 0.0D, -1, notes, dueDays, credit, groups, "", "", "", "", alias, "", 1);

          // Committing per line means an error on a later line does not undo earlier lines.
          DatabaseManager.getInstance().commit();
        }
        catch (SQLException e)
        {
          AppLogger.logWarning(singletonHolder, "Eroare la Linia: " + lineNumber);
          AppLogger.logException(singletonHolder, e);
          try {
            DatabaseManager.getInstance().rollback();
          } catch (SQLException rollbackException) {
            AppLogger.logException(singletonHolder, rollbackException);
          }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          AppLogger.logWarning(singletonHolder, "Eroare la Linia: " + lineNumber);
          AppLogger.logException(singletonHolder, e);
        }
        finally
        {
          // Runs after every line, whatever the outcome.
          DatabaseManager.getInstance().release();
        }
        line = reader.readLine();
        lineNumber++;
      }
      ClientManager.getInstance().notifyListeners(42);
      ClientManager.getInstance().notifyListeners(41);
      ClientManager.getInstance().notifyListeners(11);
    }
    catch (IOException e) {
      AppLogger.logException(singletonHolder, e);
    }
    LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);
  }

  private JPanel panel;
}
