/*
 * Listener that reloads a ProgramPanel's category combo with every catalog category each time
 * onEvent fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.clinica.ProgramPanel;

/**
 * Refills the category combo from the product catalog when notified.
 */
public final class CategoryComboRefresher implements IntEventListener {
  public CategoryComboRefresher(ProgramPanel panel) {
    this.panel = panel;
  }
  
  
  @Override
  public final void onEvent() {
    // Categories are read fresh from ProductCatalog on every event, not cached.
    ProgramPanel.fillCombo(ProgramPanel.getCategoryCombo(this.panel), ProductCatalog.getInstance().getAllCategories());
  }
  
  private ProgramPanel panel;
}
