/*
 * When focus leaves the date field, stores the field's value as the panel's work date.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Date;

import mseries.Calendar.MFieldListener;
import mseries.ui.MDateEntryField;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class DateFieldExitListener implements MFieldListener {
  public DateFieldExitListener(ProgramPanel panel, MDateEntryField field) {
    this.panel = panel;
    this.field = field;
  }
  
  
  public void fieldEntered(FocusEvent focusEvent) {}
  
  
  public void fieldExited(FocusEvent evt) {
    try {
      // If getValue throws ParseException, the work date falls back to the current date and time
      // rather than staying unchanged.
      ProgramPanel.setWorkDate(this.panel, this.field.getValue());
    } catch (ParseException parseEx) {
      ProgramPanel.setWorkDate(this.panel, new Date());
    } 
  }
  
  private ProgramPanel panel;
  
  private MDateEntryField field;
}
