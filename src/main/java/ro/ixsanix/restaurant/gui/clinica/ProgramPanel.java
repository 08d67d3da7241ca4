package ro.ixsanix.restaurant.gui.clinica;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.clienti.ClientPersFizica;

import mseries.Calendar.MFieldListener;
import mseries.ui.MDateEntryField;

import unnamed.AppLogger;
import unnamed.AppointmentListPanel;
import unnamed.AppointmentMouseListener;
import unnamed.ClientManager;
import unnamed.ClinicaManager;
import unnamed.DateFieldExitListener;
import unnamed.DoctorFilterListener;
import unnamed.DoctorSelectListener;
import unnamed.EndDateFieldExitListener;
import unnamed.Medic;
import unnamed.ModulePanel;
import unnamed.PanelRefreshCallback;
import unnamed.ProductCatalog;
import unnamed.CategoryComboRefresher;
import unnamed.AppointmentSmsAction;
import unnamed.ProgramTableList;
import unnamed.RefreshScheduleListener;
import unnamed.ReportTableModel2;
import unnamed.ResetFilterListener;
import unnamed.ScheduleRefreshCallback;
import unnamed.StaffRefreshCallback;

/**
 * Appointments of the clinic. The upper part books: a patient (an existing one from the combo, or
 * a new one from the name fields), a category, a doctor, a date and a duration; the free slots of
 * that doctor on that date are listed and ticking one books it. The lower part lists the booked
 * appointments of a day, of all doctors or of the one chosen in the filter.
 */
public class ProgramPanel extends ModulePanel {

    private ClinicaManager logic;

    private JCheckBox existingPatient;
    private JComboBox patientCombo;
    private JTextField nameField;
    private JTextField surnameField;
    private JComboBox categoryCombo;
    private JComboBox doctorCombo;
    private JTextField minutesField;
    private JTextField noteField;
    private JComboBox doctorFilterCombo;

    /** The free slots of the chosen doctor on endDate. */
    private ReportTableModel2 slotModel;
    /** The appointments of workDate. */
    private ReportTableModel2 appointmentModel;
    private AppointmentListPanel appointmentList;

    /** The day whose appointments are listed. */
    private Date workDate = new Date();
    /** The day a new appointment is booked on, or null while none is entered. */
    private Date endDate = null;
    /** The doctor whose appointments are listed, -1 for all. */
    private int doctorFilter = -1;

    public ProgramPanel() {
        logic = ClinicaManager.getInstance();
    }

    @Override
    public void doStuff() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 2, 2, 2);

        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;

        existingPatient = new JCheckBox("Pacient existent", true);
        form.add(existingPatient, c);
        c.gridx++;
        patientCombo = new JComboBox();
        form.add(patientCombo, c);
        c.gridx++;
        form.add(new JLabel("Nume"), c);
        c.gridx++;
        nameField = new JTextField(10);
        form.add(nameField, c);
        c.gridx++;
        form.add(new JLabel("Prenume"), c);
        c.gridx++;
        surnameField = new JTextField(10);
        form.add(surnameField, c);

        c.gridy++;
        c.gridx = 0;
        form.add(new JLabel("Categorie"), c);
        c.gridx++;
        categoryCombo = new JComboBox();
        form.add(categoryCombo, c);
        c.gridx++;
        form.add(new JLabel("Medic"), c);
        c.gridx++;
        doctorCombo = new JComboBox();
        doctorCombo.addActionListener(new DoctorSelectListener(this));
        form.add(doctorCombo, c);
        c.gridx++;
        form.add(new JLabel("Data"), c);
        c.gridx++;
        MDateEntryField endDateField = new MDateEntryField();
        listen(endDateField, new EndDateFieldExitListener(this, endDateField));
        form.add(endDateField, c);

        c.gridy++;
        c.gridx = 0;
        form.add(new JLabel("Durata (minute)"), c);
        c.gridx++;
        minutesField = new JTextField("" + 20, 4);
        form.add(minutesField, c);
        c.gridx++;
        form.add(new JLabel("Observatii"), c);
        c.gridx++;
        c.gridwidth = 3;
        noteField = new JTextField(20);
        form.add(noteField, c);
        c.gridwidth = 1;
        form.setBorder(new TitledBorder("Programare noua"));
        add(form, gbc);

        gbc.gridy++;
        gbc.weighty = 0.5;
        ProgramTableList slots = new ProgramTableList(this);
        slots.doStuff();
        slots.setBorder(new TitledBorder("Ore libere"));
        add(slots, gbc);

        gbc.gridy++;
        gbc.weighty = 0;
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("Ziua"));
        MDateEntryField workDateField = new MDateEntryField();
        workDateField.setValue(workDate);
        listen(workDateField, new DateFieldExitListener(this, workDateField));
        filter.add(workDateField);
        filter.add(new JLabel("Medic"));
        doctorFilterCombo = new JComboBox();
        filter.add(doctorFilterCombo);
        JButton all = new JButton("Toti medicii");
        all.addActionListener(new ResetFilterListener(this));
        filter.add(all);
        JButton reload = new JButton("Reincarca");
        reload.addActionListener(new RefreshScheduleListener(this));
        filter.add(reload);
        JButton sms = new JButton("Trimite SMS");
        sms.addActionListener(new AppointmentSmsAction(this));
        filter.add(sms);
        add(filter, gbc);

        gbc.gridy++;
        gbc.weighty = 1;
        appointmentList = new AppointmentListPanel(this);
        appointmentList.doStuff();
        appointmentList.table.addMouseListener(new AppointmentMouseListener(this, appointmentList.table));
        appointmentList.setBorder(new TitledBorder("Programari"));
        add(appointmentList, gbc);

        fillCombo(categoryCombo, ProductCatalog.getInstance().getAllCategories());
        fillCombo(patientCombo, ClientManager.getInstance().getFizeClientsRefreshed());
        Vector medics = logic.getStaffList();
        fillCombo(doctorCombo, medics);
        // the filter's first entry (id -1) stands for all the doctors; the reset selects it
        Vector filterItems = new Vector();
        filterItems.add(new Medic("Toti medicii", "", "", "", "", "", "", -1, -1));
        filterItems.addAll(medics);
        fillCombo(doctorFilterCombo, filterItems);
        doctorFilterCombo.addActionListener(new DoctorFilterListener(this));

        // 71: doctors changed, 73: appointments or schedules changed; 41: natural persons changed
        logic.addListener(new ScheduleRefreshCallback(this), 71);
        logic.addListener(new PanelRefreshCallback(this), 73);
        ClientManager.getInstance().addListener(new StaffRefreshCallback(this), 41);
        ProductCatalog.getInstance().addListener(new CategoryComboRefresher(this), 1);
    }

    // the date fields report leaving them as an MFieldListener expects
    private static void listen(MDateEntryField field, final MFieldListener listener) {
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                listener.fieldEntered(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                listener.fieldExited(e);
            }
        });
    }

    public static void fillCombo(JComboBox combo, Vector items) {
        combo.removeAllItems();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            combo.addItem(items.elementAt(i));
        }
    }

    public static ClinicaManager getClinicaManager(ProgramPanel panel) {
        return panel.logic;
    }

    public static ReportTableModel2 setModel(ProgramPanel panel, ReportTableModel2 model) {
        panel.slotModel = model;
        return model;
    }

    public static ReportTableModel2 getSlotTable(ProgramPanel panel) {
        return panel.slotModel;
    }

    public static ReportTableModel2 setAppointmentModel(ProgramPanel panel, ReportTableModel2 model) {
        panel.appointmentModel = model;
        return model;
    }

    public static ReportTableModel2 getAppointmentTable(ProgramPanel panel) {
        return panel.appointmentModel;
    }

    public static AppointmentListPanel getTable(ProgramPanel panel) {
        return panel.appointmentList;
    }

    public static Date getSelectedDate(ProgramPanel panel) {
        return panel.workDate;
    }

    /**
     * A null date (an empty or unreadable field) keeps the day shown; the list is reloaded.
     */
    public static void setWorkDate(ProgramPanel panel, Date date) {
        if (date != null) {
            panel.workDate = date;
        }
        refreshAppointments(panel);
    }

    public static Date getEndDate(ProgramPanel panel) {
        return panel.endDate;
    }

    /**
     * Sets the booking date and lists the chosen doctor's free slots on it (none for null).
     */
    public static void setEndDate(ProgramPanel panel, Date date) {
        panel.endDate = date;
        Medic medic = (Medic) panel.doctorCombo.getSelectedItem();
        if (date == null || medic == null) {
            panel.slotModel.setRows(new Vector());
        } else {
            panel.slotModel.setRows(panel.logic.getFreeSlots(date, medic.id));
        }
    }

    /**
     * The doctor chosen for booking, -1 when none is.
     */
    public static int getSelectedRow(ProgramPanel panel) {
        Medic medic = panel.doctorCombo == null ? null : (Medic) panel.doctorCombo.getSelectedItem();
        return medic == null ? -1 : medic.id;
    }

    public static int getSlotMinutes(ProgramPanel panel) {
        return panel.doctorFilter;
    }

    public static void setDoctorFilter(ProgramPanel panel, int doctorId) {
        panel.doctorFilter = doctorId;
    }

    public static void refreshAppointments(ProgramPanel panel) {
        if (panel.appointmentModel != null) {
            panel.appointmentModel.setRows(panel.logic.getSlotsForDay(panel.workDate, panel.doctorFilter));
        }
    }

    public static JComboBox getDoctorCombo(ProgramPanel panel) {
        return panel.doctorCombo;
    }

    public static JComboBox getDoctorFilterCombo(ProgramPanel panel) {
        return panel.doctorFilterCombo;
    }

    public static JComboBox getCategoryCombo(ProgramPanel panel) {
        return panel.categoryCombo;
    }

    public static JComboBox getPatientCombo(ProgramPanel panel) {
        return panel.patientCombo;
    }

    public static JCheckBox getExistingPatientCheck(ProgramPanel panel) {
        return panel.existingPatient;
    }

    public static JTextField getMinutesField(ProgramPanel panel) {
        return panel.minutesField;
    }

    public static JTextField getNameField(ProgramPanel panel) {
        return panel.nameField;
    }

    public static JTextField getSurnameField(ProgramPanel panel) {
        return panel.surnameField;
    }

    public static JTextField getNoteField(ProgramPanel panel) {
        return panel.noteField;
    }

    /**
     * Stores the patient typed in the name fields as a new natural person and returns its person id, -1 on failure.
     */
    public static int createNewPatient(ProgramPanel panel) {
        try {
            int idClient = ClientManager.getInstance().addPersFizicaAndNotify(panel.nameField.getText().trim(), panel.surnameField.getText().trim(), "", -1, "", -1, -1, -1,
                    "", "", "", "", "", "", "", "", new Date(), null, "", new Date(), "", -1);
            return ((ClientPersFizica) ClientManager.getInstance().getClientQuietly(idClient)).getIdPersFizica();
        } catch (RuntimeException e) {
            AppLogger.logException(panel, e);
            return -1;
        }
    }
}
