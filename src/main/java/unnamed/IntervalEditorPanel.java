/*
 * Edits a list of attendance intervals in a table with type, start and stop columns, plus buttons
 * to add a row, save and cancel. Save runs every remaining row through IntervalCollector into
 * resultIntervals, sets mustSave and closes through dialogInterface. Cancel clears mustSave, sets
 * resultIntervals to null and closes the same way. dialogInterface must be assigned before either
 * button is pressed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

public final class IntervalEditorPanel extends JPanel {
  /**
   * True only after save; cancel sets it false, and it stays false if the dialog is closed any
   * other way.
   */
  boolean                     mustSave       = false;
  Clearable dialogInterface;

  /**
   * Starts empty rather than holding the intervals passed in; save fills it from the table, and
   * cancel replaces it with null.
   */
  Vector<AttendanceInterval> resultIntervals = 
    new Vector<AttendanceInterval>();

  /**
   * Builds the editor for the type column, listing every HrPontajIntervalType value in declaration
   * order.
   */
  private static JComboBox<HrPontajIntervalType> createTypeCombo() {
    final JComboBox<HrPontajIntervalType> combo = 
      new JComboBox<HrPontajIntervalType>();
    final HrPontajIntervalType[] values = HrPontajIntervalType.values();
    for (int index = 0; index < values.length; ++index) {
      combo.addItem(values[index]);
    }
    return combo;
  }

  public IntervalEditorPanel(Vector<AttendanceInterval> intervals,
      int contractId) {
    setLayout(new MigLayout());
    final JTable table = new JTable();
    final DefaultTableModel model = new DefaultTableModel();
    model.addColumn("Tip");
    model.addColumn(InterfaceStrings.start);
    model.addColumn(InterfaceStrings.stop);
    // A null list opens an empty table.
    if (intervals != null) {
      for (AttendanceInterval interval : intervals) {
        model.addRow(new Object[] { interval.intervalType, 
          LoggerFactory$1.minutesToHour(interval.startTime),
          LoggerFactory$1.minutesToHour(interval.endTime), });
      }
    }
    table.setModel(model);
    // Only column 0 gets a combo; the time columns keep the default text editor, so their cells
    // stay strings, as IntervalCollector expects.
    table.getColumnModel().getColumn(0).setCellEditor(
        new DefaultCellEditor(
          IntervalEditorPanel.createTypeCombo()));
    // Double-clicking a row deletes it before save collects the rows.
    table.addMouseListener(new RowDeleteListener(model));
    add(table, "wrap, growx, growy, span 3");
    final JButton addBtn = new JButton("+");
    addBtn.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        // New rows start with zero times, stored as text like the loaded rows.
        model.addRow(new Object[] {
            HrPontajIntervalType.ORE_LUCRATE_PROGRAM_NORMAL,
            LoggerFactory$1.minutesToHour(0), LoggerFactory$1.minutesToHour(0), });
      }
    });
    add(addBtn, "growx");
    final JButton save = new JButton(InterfaceStrings.salveaza);
    save.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        mustSave = true;
        // Appends one interval per row, in table order, before the dialog is closed.
        model.getDataVector().stream().forEach(
            new IntervalCollector(
              IntervalEditorPanel.this,
              contractId));
        dialogInterface.clear();
      }
    });
    add(save, "growx");
    final JButton cancel = new JButton(InterfaceStrings.renunta);
    cancel.addActionListener(new ActionListener() {
      @Override
      public final void actionPerformed(ActionEvent evt) {
        mustSave = false;
        resultIntervals = null;
        dialogInterface.clear();
      }
    });
    add(cancel, "growx");
  }
}
