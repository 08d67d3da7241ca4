package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.Timer;

/**
 * Hides a dialog a fixed time after it becomes visible, by starting a Swing timer whose listener
 * reads the dialog field back from this adapter.
 */
public final class AutoHideAdapter extends ComponentAdapter {

    final JDialog dialog;
    /**
     * Delay in milliseconds before the timer fires.
     */
    private int delay = 1000;

    public AutoHideAdapter(final JDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void componentShown(final ComponentEvent componentEvent) {
        super.componentShown(componentEvent);
        new Timer(this.delay, new HideTimerListener(this)).start();
    }

}
