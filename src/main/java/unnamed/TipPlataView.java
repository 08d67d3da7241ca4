package unnamed;

import java.awt.Component;

/**
 * Pairs a TableOrderPanel with a component; both fields are public and reassignable.
 */
public final class TipPlataView {
  public Component component;
  public TableOrderPanel model;

  public TipPlataView(TableOrderPanel model, Component component) {
    this.model = model;
    this.component = component;
  }
}
