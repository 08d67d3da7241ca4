/*
 * Echoes each key press, release and typed event to the test window. The text is made from the key
 * name followed directly by the event id.
 */
package unnamed;

import de.t68.utils.keyboard.test.EventTest;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class KeyEventLogger implements KeyListener {
  private EventTest eventTest;
  public KeyEventLogger(final EventTest eventTest) {
    this.eventTest = eventTest;
  }
  
  public final void keyTyped(final java.awt.event.KeyEvent e) {
    // Typed events carry no key code, so the key text here names an undefined key; the event id is
    // what tells the three kinds apart.
    eventTest.showText("KeyTyped: "+java.awt.event.KeyEvent.getKeyText(e.getKeyCode())+e.getID());  
  }
  
  public final void keyReleased(final java.awt.event.KeyEvent e) {
    eventTest.showText("KeyReleased: "+java.awt.event.KeyEvent.getKeyText(e.getKeyCode())+e.getID());  
    
  }
  
  public final void keyPressed(final java.awt.event.KeyEvent e) {
    eventTest.showText("KeyPressed: "+java.awt.event.KeyEvent.getKeyText(e.getKeyCode())+e.getID());  
  }
    }
