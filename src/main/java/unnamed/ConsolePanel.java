/*
 * Builds the support chat console. A read-only styled text pane sits above a row holding the
 * connect button, a text field and a send button. The panel's package-visible fields (bot,
 * channel, controls, allowPasswords) are the shared state that ConnectButtonListener,
 * SendFieldListener and SendButtonListener read and write. All three listeners and the IrcBot
 * write into the same StyledDocument. sendInput posts a line to the channel and echoes it, and
 * appendText adds styled text and keeps the view scrolled to the end.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import ro.ixsanix.monitor.gui.AlertePanel;

public final class ConsolePanel extends JPanel
{
    JTextField sendTextField;
    JTextPane textPane;
    JButton send;
    JButton connect;
    /**
     * Null until ConnectButtonListener connects, and reset to null on disconnect. The send
     * listeners check it before calling sendInput.
     */
    IrcBot bot;
    String channel;
    /**
     * Read once from AppConfig in the constructor and passed to authentication when connecting.
     */
    boolean allowPasswords;
    private AlertePanel parent;

    public ConsolePanel(AlertePanel alertePanel)
    {
        ConsolePanel t = this;

        parent = alertePanel;
        setLayout(new GridBagLayout());
        GridBagConstraints c;
        (c = new GridBagConstraints()).gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weightx = 0.5;
        c.weighty = 0.5;
        c.gridwidth = 4;
        c.insets = new Insets(0, 2, 3, 2);//top,left,bottom,right
        // The same document instance is handed to every listener below, so every writer appends to
        // one transcript.
        DefaultStyledDocument doc = new DefaultStyledDocument(new StyleContext());
        textPane = new JTextPane(doc);
        JScrollPane scrollPane = new JScrollPane(textPane, 
                          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane spans all four columns of the bottom row and takes all extra space
        // through its weights.
        t.add(scrollPane, c);

        textPane.setEditable(false);
        c.gridx = 0;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.ipadx = 0;
        c.ipady = 0;
        c.insets = new Insets(5, 2, 3, 2);
        connect = new JButton("Conecteaza");
        t.add(connect, c);
        connect.addActionListener(new ConnectButtonListener(t, doc));

        c.gridx ++;
        c.insets = new Insets(5, 2, 3, 2);
        t.add(new JLabel("Text"), c);
        c.gridx ++;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        sendTextField = new JTextField();
        t.add(sendTextField, c);
        sendTextField.addActionListener(new SendFieldListener(t, doc));
        // The field and the send button stay disabled until a connection is made;
        // ConnectButtonListener enables them.
        sendTextField.setEnabled(false);

        c.gridx ++;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        send = new JButton("Send");
        t.add(send, c);
        send.addActionListener(new SendButtonListener(t, doc));
        send.setEnabled(false);
        t.setPreferredSize(new Dimension(400, 400));
        t.setMinimumSize(t.getPreferredSize());
        
        // Must run at construction, because the connect listener reads this flag on each click.
        allowPasswords = AppConfig.getInstance().getBooleanSafe("allowPasswords");
    }
    
    final void sendInput(StyledDocument doc, String text)
    {
      // Empty text is ignored: nothing is sent, echoed or cleared.
      if(text.length() > 0)
      {
          bot.sendMessage(channel, text);
          // The echo line is built as "\n[" + time + "]<" + nick + "> ", followed by the text in
          // noteStyle. For nick "ana" it reads "[time]<ana> hello".
          appendText(
                  doc, doc.getLength(), 
                  new StringBuilder("\n[").
                    append(DateFormats3.hourMinuteFormat.format(new Date())).
                    append(']').
                    append("<").
                    append(bot.getNick()).
                    append("> ").
                    toString()
              , TableStyles.subtitleStyle);
          appendText(doc, doc.getLength(), text, TableStyles.noteStyle);
          // The input field is cleared on every send, including the detail lines that
          // ConnectButtonListener posts.
          sendTextField.setText("");
      }
    }

    /**
     * Callers pass doc.getLength() as the offset, so text is always appended at the end.
     */
    final void appendText(StyledDocument d, int l, String text, Style style)
    {
      try
      {
        d.insertString(l, text, style);
        // Moving the caret to the new end keeps the scroll pane showing the latest line.
        textPane.setCaretPosition(d.getLength());
      }
      catch(BadLocationException e)
      {
        e.printStackTrace();
      }
    }
}
