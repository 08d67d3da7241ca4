/*
 * Swing action that imports clients from a pipe-separated text export with at least 31 fields per
 * line. When status (field 1) and cui (field 6) are valid, it creates a legal person, unless one
 * with that cui already exists, plus a contact person when a first or last name is present.
 * Otherwise a valid status alone creates a physical person named by status, if none exists with
 * that name. Each line is committed on its own; an SQLException rolls back only that line, and the
 * connection is released after every line. Client listeners are notified once, after the whole
 * file.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.sql.SQLException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Validators;

public final class ClientsCielImportAction
  implements ActionListener
{
  public ClientsCielImportAction(JPanel panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent event)
  {
    boolean confirmed = LoggerFactory$1.confirmDialog(panel, "Export din Ciel (clienti) , separator = | , fisier txt. Confirmati", "Continuam");
    if(!confirmed) {
      return;
    }
    String filePath = LoggerFactory$1.getLoadDialogLocation(panel, "Selectati fisierul de import", "txt");
    if(filePath == null) {
      return;
    }
    ClientsImportLog clientsImportLog = ClientsImportLog.getInstance();
    try
    {
      LineNumberReader r = new LineNumberReader(new FileReader(filePath));
      String line = r.readLine();
      // Counts from 1 and is used in the warning messages.
      int lineNumber = 1;

      while(line != null)
      {
        try
        {
          Vector v = StringUtils.split(line, '|', ' ');
          if(v.size() >= 31) {
              String status = (String) v.get(1);
              String client = (String) v.get(3);
              String judet = (String) v.get(4);
              String cui = (String) v.get(6);
              String nrRegComert = (String) v.get(7);
              String localitate = (String) v.get(8);
              String codPostal  = (String) v.get(9);
              String strada = (String) v.get(11);
              String cateJud = (String) v.get(12);
              String tara = (String) v.get(13);
              String banca = (String) v.get(14);
              String cont = (String) v.get(15);
              String persoan = (String) v.get(16);
              String email = (String) v.get(17);
              String nume = (String) v.get(18);
              String prenume = (String) v.get(19);
              String scadenta = (String) v.get(20);
              String cred = (String) v.get(21);
              String agent = (String) v.get(22);
              String info = (String) v.get(30);
              String zedZip ="";

              if (Validators.correctString(status) && Validators.correctString(cui)) {
                  // Stays -1 when no user matches the agent field; a warning is logged and the
                  // client is still created.
                  int idUser = -1;
                  AppUser vanzator = UserService.getInstance().findUser(agent);
                  if (vanzator != null){
                      idUser = vanzator.id;
                  } else {
                      AppLogger.logWarning(clientsImportLog, "Linia: " + lineNumber + " agent \"" + agent + "\" inexistent");
                  }
                  // Due days and credit fall back to 0 when their text is not a valid number, so a
                  // bad value never stops the line.
                  int scadentaInt = 0;
                  if (Validators.correctInteger(scadenta)) {
                      scadentaInt = Integer.parseInt(scadenta);
                  } else {
                      AppLogger.logWarning(clientsImportLog, "Linia: " + lineNumber + " scadenta is not a number");
                  }
                  double credit = 0.0;
                  if (Validators.correctDouble(cred)) {
                      credit = StringUtils.parse(cred);
                  } else {
                      AppLogger.logWarning(clientsImportLog, "Linia: " + lineNumber + " credit is not a number");
                  }

                  // A match on cui skips the line. The existing client is not updated, and the
                  // line's contact is not added.
                  Vector existing = ClientManager.getInstance().searchPersJuridice(cui);
                  if(existing.size() > 0)
                  {
                      existing.get(0);
                      System.out.println("Linia " + lineNumber + " : CLIENT DEJA EXISTENT");
                  }
                  else
                  {
                      // A field value of exactly "-1" in judet or client adds group 1 or 2. With
                      // both set, groups becomes "1,2," and keeps the trailing comma.
                      boolean foarteMareSelectatInfo = judet.equalsIgnoreCase("-1");
                      boolean foarteMareSelectatStatut = client.equalsIgnoreCase("-1");

                      String groups = "";
                      if(foarteMareSelectatInfo)
                          groups += "1,";
                      if(foarteMareSelectatStatut)
                          groups += "2,";

                      // The address is built as street followed by locality, joined with one
                      // space.
                      int id=ClientManager.getInstance().addPersJuridica(status, cui, nrRegComert, strada + " " + localitate, 1, codPostal, persoan, email, "", cateJud, tara, "", banca, cont, agent, 0.0, idUser, info, scadentaInt, credit, groups, "", "", "", "", "", "", 1);

                      // The new client is read back so its legal-person id can link the contact
                      // created below.
                      ClientPersJuridica c=(ClientPersJuridica)ClientManager.getInstance().getClient(id);

                      if (Validators.correctString(nume) || Validators.correctString(prenume)) {
                          ClientManager.getInstance().addPersFizicaAndNotify(nume, prenume, "", 1, "", -1, -1, c.getIdPersJuridica(), "", "", "", "", "", "", "", "", new Date(), null, "",
                              new Date(), "", 1);
                      }
                  }
              } else if (Validators.correctString(status) && ClientManager.getInstance().findPersFizica(status) == null) {
                  ClientManager.getInstance().addPersFizicaAndNotify(status, "", localitate, 1, codPostal, -1, -1, -1, cateJud, tara, "", banca, cont, info, zedZip, "", new Date(), null, "",
                      new Date(), "", 1);
              }
          }

          // Also runs for lines with fewer than 31 fields, which write nothing.
          DatabaseManager.getInstance().commit();

        }
        catch(SQLException ex)
        {
          AppLogger.logException(clientsImportLog, ex);
          try {
            DatabaseManager.getInstance().rollback();
          } catch (SQLException rollbackException) {
            AppLogger.logException(clientsImportLog, rollbackException);
          }
        }
        catch (NoSuchElementException e) {
          // a line that cannot be read is skipped
        }
        finally {
          // Runs after every line, whether it was committed, rolled back or skipped.
          DatabaseManager.getInstance().release();
        }
        line = r.readLine();
        lineNumber++;

      }
      // Sent once, after the whole file has been read, rather than per line.
      ClientManager.getInstance().notifyListeners(42);
      ClientManager.getInstance().notifyListeners(41);
      ClientManager.getInstance().notifyListeners(11);
    }
    catch(IOException e)
    {
      AppLogger.logExceptionMessage("CielPersJuridiceImporter", e);
    }
    // Shown even after an IOException.
    LoggerFactory$1.okDialog(panel, "Import efectuat", InterfaceStrings.succes);

  }

  private JPanel panel;
}
