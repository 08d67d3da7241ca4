/*
 * When a row is selected, loads it into the add/edit panel and then switches the operator panel's
 * tabbed pane to that panel.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.restaurant.modules.fidelitybo.FidelityOperatorPanel;

public final class PanelTabSwitchListener implements RowSelectionListener {
  private PersFizicaAddEditPanel addEditPanel;
  private FidelityOperatorPanel operatorPanel;
  
  public PanelTabSwitchListener( final FidelityOperatorPanel operatorPanel, final PersFizicaAddEditPanel addEditPanel ) {
    this.operatorPanel = operatorPanel;
    this.addEditPanel = addEditPanel;
  }
  
  public void onSelected(final Object selection ) {
    // The selection is loaded first, so the tab already shows it filled in when it comes to the
    // front.
    addEditPanel.loadSelection( selection );
      FidelityOperatorPanel.getTabbedPane(operatorPanel).setSelectedComponent(addEditPanel);
  }
  /**
   * Selection changes are ignored; only onSelected acts.
   */
  public final void onChanged(final Object oldSelection, final Object newSelection, final int hashCode ) {
    
  }
}
