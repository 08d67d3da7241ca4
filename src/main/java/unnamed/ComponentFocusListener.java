/*
 * Each time the listened component gains focus, passes the stored component and the panel to
 * HotelOrderPanel.focusComponent; losing focus is ignored.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ComponentFocusListener implements FocusListener {

    private Component component;
    private HotelOrderPanel screen;

    ComponentFocusListener(final HotelOrderPanel screen, final Component fcomp) {
        this.screen = screen;
        component = fcomp;
    }

    @Override
    public final void focusLost(final FocusEvent focusevent) {
    }

    @Override
    public final void focusGained(final FocusEvent focusevent) {
        HotelOrderPanel.focusComponent(screen, component);
    }
}
