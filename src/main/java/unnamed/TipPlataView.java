package unnamed;

import java.awt.Component;

/**
 * Pairs a LivrariOrderPanel with a component; both fields are public and reassignable.
 */
public final class TipPlataView {
  public Component component;
  public LivrariOrderPanel model;

  public TipPlataView(LivrariOrderPanel model, Component component) {
    this.model = model;
    this.component = component;
  }
}
