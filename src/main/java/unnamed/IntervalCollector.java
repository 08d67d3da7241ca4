/*
 * Turns one table row into an AttendanceInterval and appends it to the editor's resultIntervals;
 * the editor's save button passes every row of its model through here.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;
import java.util.function.Consumer;

import ro.ixsanix.hrSSM.pontaj.HrPontajIntervalType;

final class IntervalCollector implements Consumer {

  private int                contractId;
  private IntervalEditorPanel editor;

  IntervalCollector(IntervalEditorPanel editor, int contractId) {
    this.editor = editor;
    this.contractId = contractId;
  }

  @Override
  public final void accept(Object o) {
    // Each element is one row of DefaultTableModel's data vector: column 0 is the type, 1 the
    // start time, 2 the stop time.
    Vector row = (Vector) o;
    final HrPontajIntervalType type = (HrPontajIntervalType) row
        .get(0);
    // Time cells hold "HH:mm" text, both for loaded rows and for rows added with "+".
    final String min = (String) row.get(1);
    final String max = (String) row.get(2);
    long minInt = LoggerFactory$1.hourToMinutes(min);
    long maxInt = LoggerFactory$1.hourToMinutes(max);
    final AttendanceInterval i = new AttendanceInterval();
    i.startTime = minInt;
    i.endTime = maxInt;
    i.intervalType = type;
    i.kind = contractId;
    // Duration is end minus start with no ordering check, so an end earlier than the start gives a
    // negative duration.
    i.duration = maxInt - minInt;
    editor.resultIntervals.add(i);
  }
}
