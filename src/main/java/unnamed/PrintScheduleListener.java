/*
 * Prints the appointment list for the panel's selected date. Slots for that date and slot length
 * are loaded, and each entry's fields are HTML-escaped and merged into a per-line template. The
 * lines are then placed into a page template together with a doctor name and an ISO date, and the
 * result is written to a file that is sent to the report printer. The appointment table is then
 * reloaded and the popup menu hidden, even after an IOException.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

final class PrintScheduleListener implements ActionListener {
  PrintScheduleListener(AppointmentMouseListener holder, JPopupMenu menu) {
    this.holder = holder;
    this.menu = menu;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    Date workDate = ProgramPanel.getSelectedDate(this.holder.panel);
    Vector entries = null;
    ClinicaManager service = ProgramPanel.getClinicaManager(this.holder.panel);
    int step = ProgramPanel.getSlotMinutes(this.holder.panel);
    
    try {
      entries = service.getSlotsForDay(workDate, step);

      // initializari
      // fisierul template file
      String templateFile = "program.txt";
      // fisierul template linie
      String lineFile = "linie_program.txt";
      // Both templates are read from the conf directory, relative to the working directory.
      String templateFileName = "conf" + File.separator + templateFile;
      String tFileName = "conf" + File.separator + lineFile;
      // citesc template
      String template = FileHelper.readFile(templateFileName);
      String name = "";
      String doctorName = "";
      // The line template is reread for each entry. doctorName ends as the last entry's doctor;
      // with no entries it stays empty and the entries placeholder is filled with an empty string.
      for (Iterator it = entries.iterator(); it.hasNext();) {
        ScheduleEntry entry = (ScheduleEntry)it.next();
        String lineTemplate = FileHelper.readFile(tFileName);
        doctorName = entry.doctorName;
        String specializare =
          EscapeUtils.safeHtmlEscape(entry.specialization);
        String consultatie =
          EscapeUtils.safeHtmlEscape(entry.consultation);
        // String.valueOf turns a null patient name or time into the text "null" before escaping.
        String pacient =
          EscapeUtils.safeHtmlEscape(String.valueOf(entry.patientName));
        String ora =
          EscapeUtils.safeHtmlEscape(String.valueOf(entry.time));
        // completam linia din template
        String line1 =
          ClinicaManager.replaceWithDefault(lineTemplate, "%%Specializare%%",
            specializare);
        String line2 =
          ClinicaManager.replaceWithDefault(line1, "%%consultatie%%",
            consultatie);
        String line3 =
          ClinicaManager.replaceWithDefault(line2, "%%pacient%%",
            pacient);
        String line =
          ClinicaManager.replaceWithDefault(line3, "%%ora%%", ora);
        // Placeholders are filled one after another into a copy of the line template, and each
        // filled line is appended with a trailing newline.
        name += line + "\n";
      }
      String data =
        DateFormats3.isoDateFormat.format(workDate);
      String result1 =
        ClinicaManager.replaceWithDefault(template, "%%medic%%", doctorName);
      String result2 =
        ClinicaManager.replaceWithDefault(result1, "%%data%%", data);
      String result3 =
        ClinicaManager.replaceWithDefault(result2, "%%entries%%", name);

      // salvez in fisier
      String outputFile = "programari_1.fo";
      // The output file is written in the working directory, and FileWriter overwrites it on each
      // print.
      FileWriter out = new FileWriter(outputFile);
      out.write(result3);
      out.close();
      // lansez la print
      ReportPrinter.getInstance().printFile(outputFile, 1);
    } catch (IOException e) {
      AppLogger.logException(service, e);
    }
    // This runs after the try block, so the table is refreshed and the menu hidden whether or not
    // printing succeeded.
    ProgramPanel.getAppointmentTable(this.holder.panel).setRows(ProgramPanel.getClinicaManager(this.holder.panel).getSlotsForDay(ProgramPanel.getSelectedDate(this.holder.panel), ProgramPanel.getSlotMinutes(this.holder.panel)));
    this.menu.setVisible(false);
  }

  
  private JPopupMenu menu;
  
  private AppointmentMouseListener holder;
}
