/*
 * Calls selectAllText on the GroupEditPanel's agentii combo box each time it gains focus; losing
 * focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class AgentFocusListener implements FocusListener {

    private GroupEditPanel panel;

    AgentFocusListener(final GroupEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void focusLost(final FocusEvent e) {
    }

    @Override
    public final void focusGained(final FocusEvent e) {
        panel.agentii.selectAllText();
    }
}
