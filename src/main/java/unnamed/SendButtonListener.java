/*
 * Sends the console's text field content to the chat channel when the send button is clicked. It
 * goes through ConsolePanel.sendInput only while a bot exists and reports being connected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.StyledDocument;

final class SendButtonListener implements ActionListener 
{
            private StyledDocument doc;
            private ConsolePanel t;
            
            SendButtonListener(ConsolePanel t, StyledDocument doc)
            {
                this.t = t;
                this.doc = doc;
            }
            public final void actionPerformed(ActionEvent ev)
            {
                // The null check is needed because bot is null before connecting and after
                // disconnecting.
                if(t.bot != null && t.bot.isConnected())
                     t.sendInput(doc, t.sendTextField.getText());
            }
        };
