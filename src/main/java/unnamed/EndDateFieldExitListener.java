/*
 * When focus leaves the end-date field, stores the field's value as the panel's end date.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Date;

import mseries.Calendar.MFieldListener;
import mseries.ui.MDateEntryField;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

public final class EndDateFieldExitListener implements MFieldListener {
  public EndDateFieldExitListener(ProgramPanel panel, MDateEntryField field) {
    this.panel = panel;
    this.field = field;
  }
  
  
  public void fieldEntered(FocusEvent focusEvent) {}
  
  
  public void fieldExited(FocusEvent evt) {
    try {
      // On a parse failure the end date becomes null; DoctorSelectListener then skips loading free
      // slots.
      ProgramPanel.setEndDate(this.panel, this.field.getValue());
    } catch (ParseException parseEx) {
      ProgramPanel.setEndDate(this.panel, (Date)null);
    } 
  }
  
  private ProgramPanel panel;
  
  private MDateEntryField field;
}
