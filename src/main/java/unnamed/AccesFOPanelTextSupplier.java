package unnamed;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Furnizeaza textul de pe eticheta numelui pentru acest panel.
 */
public final class AccesFOPanelTextSupplier implements TextSupplier {

    /**
     * Supplies the panel's current name-label text each time it is asked.
     */
    private AccesFOPanel panel;

    public AccesFOPanelTextSupplier(final AccesFOPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getFullName() {
        return AccesFOPanel.getNume(panel).text;
    }

    /** The panel has no e-mail field. */
    @Override
    public final String getEmailLabel() {
        return "";
    }
}
