/*
 * Button listener that asks for confirmation and rebuilds the shared ProductCache only on a
 * positive answer; declining leaves the cache as it is.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ReloadProductsListener implements ActionListener {

    private Component component;

    public ReloadProductsListener(Component panel) {
        component = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (LoggerFactory$1.confirmDialog(component, "Reincarcam produsele", InterfaceStrings.confirmare)) {
            ProductCache.getInstance().rebuild();
        }
    }
}
