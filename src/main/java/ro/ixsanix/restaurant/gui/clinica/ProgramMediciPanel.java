/*
 * Shows and edits a weekly timetable of the staff taken from ClinicaManager. createRows asks the
 * manager for one WeeklySchedule per doctor, keyed by the week year and week number derived from
 * the date field. The Afiseaza button's action changes that date through setDate, and the Salveaza
 * button is wired to a SaveProgramScheduleAction over this panel. The static getters expose the
 * model, the manager and the derived keys to those action classes.
 */
package ro.ixsanix.restaurant.gui.clinica;

import java.awt.FlowLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ClinicaManager;
import unnamed.DateTimePanel;
import unnamed.DateUtils;
import unnamed.Medic;
import unnamed.ProgramDateChangeAction;
import unnamed.ProgramScheduleTableHandler;
import unnamed.ReportTableModel2;
import unnamed.SaveProgramScheduleAction;
import unnamed.WeeklySchedule;

/**
 * The doctors' working hours for one week: a row per doctor, a column per weekday holding
 * "HH:mm-HH:mm"; the week is picked with a date (its year and week number key the rows of
 * clinica_program) and the edits are stored with the save button.
 */
public class ProgramMediciPanel extends AbstractListPanel {

    private ClinicaManager logic;
    private ReportTableModel2 model;
    /**
     * Any day of the wanted week will do; it starts as today, so the current week is the one shown
     * first.
     */
    private Date date = new Date();

    public ProgramMediciPanel() {
        logic = ClinicaManager.getInstance();
    }

    @Override
    public void doStuff() {
        buildTable(false);
    }

    @Override
    public ReportTableModel2 createTableModel() {
        // Eight String columns: the doctor, then Monday to Sunday. Cell handling is left to
        // ProgramScheduleTableHandler, which gets this panel in both arguments.
        model = new ReportTableModel2(new String[]{"Medic", "Luni", "Marti", "Miercuri", "Joi", "Vineri", "Sambata", "Duminica"},
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class},
                new ProgramScheduleTableHandler(this, this));
        return model;
    }

    @Override
    public JPanel createBottomPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        DateTimePanel datePicker = new DateTimePanel();
        panel.add(datePicker);
        JButton show = new JButton("Afiseaza");
        // The picker has no listener of its own; only pressing Afiseaza acts on the date chosen in
        // it.
        show.addActionListener(new ProgramDateChangeAction(this, datePicker));
        panel.add(show);
        JButton save = new JButton("Salveaza");
        save.addActionListener(new SaveProgramScheduleAction(this));
        panel.add(save);
        return panel;
    }

    @Override
    public Vector createRows() {
        Vector rows = new Vector();
        // logic is assigned in the constructor body, which runs after the superclass constructor.
        // Any call made before that finds it null and gets an empty list.
        if (logic == null) {
            return rows;
        }
        Vector medics = logic.getStaffList();
        for (int i = 0; i < medics.size(); i++) {
            Medic medic = (Medic) medics.elementAt(i);
            // Each doctor's schedule is looked up for the shown week. A null answer leaves that
            // doctor out, so rows need not match the staff list: with three doctors and one null
            // schedule, two rows remain.
            WeeklySchedule schedule = logic.getWeeklySchedule(medic.id, medic.toString(), getClinicId(this), getProgramId(this));
            if (schedule != null) {
                rows.add(schedule);
            }
        }
        return rows;
    }

    /**
     * A null date keeps the week shown. Nothing is reloaded here.
     */
    public static void setDate(ProgramMediciPanel panel, Date date) {
        if (date != null) {
            panel.date = date;
        }
    }

    public static ReportTableModel2 getModel(ProgramMediciPanel panel) {
        return panel.model;
    }

    public static ClinicaManager getLogic(ProgramMediciPanel panel) {
        return panel.logic;
    }

    /**
     * The year of the week shown (stored in clinica_program.an).
     */
    public static int getClinicId(ProgramMediciPanel panel) {
        return DateUtils.getWeekYear(panel.date);
    }

    /**
     * The week number shown (stored in clinica_program.saptamana).
     */
    public static int getProgramId(ProgramMediciPanel panel) {
        return DateUtils.getWeekOfYear(panel.date);
    }
}
