/*
 * Stand-in for the MSeries date entry field (mseries.ui.MDateEntryField, an outside Swing
 * library): a text field holding a date written in the given format. The pull-down calendar and
 * the "today" button are not drawn.
 */
package mseries.ui;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

import mseries.Calendar.MDefaultPullDownConstraints;

public class MDateEntryField extends JTextField {
  private final DateFormat format;
  private Date minimum;
  private MDefaultPullDownConstraints constraints;
  private boolean showTodayButton;

  public MDateEntryField() {
    this(new SimpleDateFormat("dd.MM.yyyy"));
  }

  public MDateEntryField(DateFormat format) {
    super(10);
    this.format = format;
  }

  /**
   * The date shown, or null when the field is empty; text that isn't a date in the format throws.
   */
  public Date getValue() throws ParseException {
    String text = getText().trim();
    if (text.isEmpty()) {
      return null;
    }
    Date d = format.parse(text);
    if (minimum != null && d.before(minimum)) {
      throw new ParseException("Data inainte de " + format.format(minimum), 0);
    }
    return d;
  }

  public void setValue(Date value) {
    setText(value == null ? "" : format.format(value));
  }

  public void setMinimum(Date minimum) {
    this.minimum = minimum;
  }

  public void setConstraints(MDefaultPullDownConstraints constraints) {
    this.constraints = constraints;
  }

  public void setShowTodayButton(boolean show) {
    this.showTodayButton = show;
  }
}
