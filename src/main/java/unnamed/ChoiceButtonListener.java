package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ascultator care intorce ca rezultat al instantei SubscriptionChooserDialog obiectul pentru care s-a apasat butonul.
 */
final class ChoiceButtonListener implements ActionListener {

    /**
     * Clicking stores this listener's item as the dialog result and closes the dialog.
     */
    private Object value;
    private SubscriptionChooserDialog subscriptionChooser;

    ChoiceButtonListener(final SubscriptionChooserDialog subscriptionChooser, final Object obj) {
        this.subscriptionChooser = subscriptionChooser;
        this.value = obj;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        subscriptionChooser.selected = value;
        subscriptionChooser.dispose();
    }
}
