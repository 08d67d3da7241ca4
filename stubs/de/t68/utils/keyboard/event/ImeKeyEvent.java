// Stand-in for the on-screen keyboard library's key event: the source button and the key code typed.
package de.t68.utils.keyboard.event;

import java.util.EventObject;

public class ImeKeyEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String keyCode;

    public ImeKeyEvent(Object source, String keyCode) {
        super(source);
        this.keyCode = keyCode;
    }

    public String getKeyCode() {
        return keyCode;
    }
}
