/*
 * Focus traversal policy built around an AddFacturaPanel; it keeps the panel and otherwise takes
 * all of its behaviour from LayoutFocusTraversalPolicy.
 */
package unnamed;

import javax.swing.LayoutFocusTraversalPolicy;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

/**
 * Tab order of the invoice client fields: the order they are laid out in, cycling within the client
 * panel.
 */
public final class ItemFocusTraversalPolicy extends LayoutFocusTraversalPolicy {
    private static final long serialVersionUID = 1L;
    private final AddFacturaPanel panel;

    public ItemFocusTraversalPolicy(AddFacturaPanel panel) {
        this.panel = panel;
    }
}
