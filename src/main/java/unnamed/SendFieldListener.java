/*
 * Sends the console's text field content when the field fires its action event, which Swing does
 * on Enter. The same bot-present-and-connected check as the send button is applied before calling
 * ConsolePanel.sendInput.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.StyledDocument;

final class SendFieldListener implements ActionListener
{
    private StyledDocument doc;
    private ConsolePanel t;
            
    SendFieldListener(ConsolePanel t, StyledDocument doc)
    {
        this.t = t;
        this.doc = doc;
    }

    public final void actionPerformed(ActionEvent ev)
    {
        if(t.bot != null && t.bot.isConnected())
             t.sendInput(doc, t.sendTextField.getText());
    }
}
