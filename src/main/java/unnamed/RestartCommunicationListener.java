/*
 * Button listener that asks for confirmation and, on a positive answer, rebuilds the shared
 * ProductCache, the same action ReloadProductsListener performs; declining does nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RestartCommunicationListener implements ActionListener {

    private Component component;

    public RestartCommunicationListener(Component panel) {
        component = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (LoggerFactory$1.confirmDialog(component, "Repornim comunicatia", InterfaceStrings.confirmare)) {
            ProductCache.getInstance().rebuild();
        }
    }
}
