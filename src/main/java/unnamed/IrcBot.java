/*
 * Connects to IRC as a PircBot and mirrors channel traffic into the console's styled document.
 * Incoming messages are appended with a timestamp and the sender's nick, while join and
 * channel-list events are only printed to standard output. It writes into the same document and
 * text pane as ConsolePanel, so both share one transcript.
 */
package unnamed;

import java.util.Date;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

import org.jibble.pircbot.PircBot;

public final class IrcBot extends PircBot
{
    private StyledDocument doc;
    private JTextPane textPane;

    public IrcBot(String nick, StyledDocument doc, JTextPane textPane)
    {
        this.doc = doc;
        this.textPane = textPane;
        // The nick is set here, at construction, before ConnectButtonListener calls connect.
        setName(nick);        
    }
    public final void onMessage(String channel,String sender,String login,String hostname,String message)
    {
        // The channel argument is not used, so messages from every joined channel land in the same
        // pane. The header uses alertStyle and the body footnoteStyle, unlike ConsolePanel's own
        // echo styles.
        appendText(
          doc, doc.getLength(), 
          new StringBuilder(
                  "\n[").
                  append(
                          DateFormats3.hourMinuteFormat.format(new Date())).
                  append(']').
                  append("<").
                  append(
                          sender).
                  append("> ").
                  toString(), TableStyles.alertStyle);
        appendText(doc, doc.getLength(), message, TableStyles.footnoteStyle);
    }             
    protected final void onJoin(String channel, String sender, String login, String hostname)
    { 
       System.out.println(new StringBuilder("onJoin():").append(channel).append(" ").append(sender).append(" ").append(login).append(" ").append(hostname).toString());
    } 
    protected final void onChannelInfo(String channel, int userCount, String topic)
   { 
       // Only channels with more than 50 users are printed; smaller ones are dropped silently.
       if(userCount > 50)
           System.out.println(new StringBuilder("channel name = ").append(channel).append(", userCount = ").append(userCount).append(", topic = ").append(topic).toString());
   }     
   /**
    * Inserts at the offset given, which callers set to the end, then moves the caret so the pane
    * scrolls to the new text.
    */
   private void appendText(StyledDocument d, int l, String text, Style style)     
   {             try             {                 d.insertString(l, text, style);                 textPane.setCaretPosition(d.getLength());             }
    catch(BadLocationException e)             {                 e.printStackTrace();             }
    }     
}
