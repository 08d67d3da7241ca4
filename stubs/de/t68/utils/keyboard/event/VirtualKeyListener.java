// Stand-in for the on-screen keyboard library's key listener.
package de.t68.utils.keyboard.event;

public interface VirtualKeyListener {
    void imeKeyActivated(ImeKeyEvent event);
}
