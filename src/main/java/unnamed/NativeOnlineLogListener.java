/*
 * Callback that appends each handled string as a new line to a NativeOnlineMain messages area,
 * then moves the caret near the end so the latest line stays in view.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;

public final class NativeOnlineLogListener implements Callback {

    private NativeOnlineMain log;

    public NativeOnlineLogListener(NativeOnlineMain p) {
        this.log = p;
    }

    @Override
    public final void handle(Object value) {
        String message = (String) value;
        NativeOnlineMain.getMessages(log).append(message + "\n");
        NativeOnlineMain.getMessages(log).setCaretPosition(NativeOnlineMain.getMessages(log).getText().length() - 1);
    }
}
