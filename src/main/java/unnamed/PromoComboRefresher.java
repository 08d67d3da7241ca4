/*
 * Listener that calls TipPlataPanel.reloadPromoCombo on its panel each time the event fires.
 */
package unnamed;

import ro.ixsanix.utils.plati.TipPlataPanel;

/**
 * Reloads the promo combo of the payment type panel.
 */
public final class PromoComboRefresher implements IntEventListener {

  private TipPlataPanel panel;

  /**
   * Clears the promo combo of this panel each time the event fires.
   */
  public PromoComboRefresher(TipPlataPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onEvent() {
    TipPlataPanel.reloadPromoCombo(this.panel);
  }
}
