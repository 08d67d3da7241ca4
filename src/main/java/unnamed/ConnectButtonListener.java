/*
 * Toggles the support chat connection of a ConsolePanel, using the connect button's text as the
 * connection state. To connect, the user logs in through LoginDialog, AuthService authenticates
 * them and must find them in group_bo_users, and an IrcBot is created and connected to the
 * configured server. The bot then joins the support channel and posts the entity details from
 * AppConfig into it. Progress is written to the shared document, and the panel's bot, channel and
 * send controls are updated. Disconnecting reverses those fields.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.StyledDocument;

import org.jibble.pircbot.IrcException;

final class ConnectButtonListener implements ActionListener
{
    private StyledDocument doc;
    private ConsolePanel t;
            
    ConnectButtonListener(ConsolePanel t, StyledDocument doc)
    {
        this.t = t;
        this.doc = doc;
    }

    public final void actionPerformed(ActionEvent ev)
    {
        // "Conecteaza" means no bot is connected. Any other text, namely "Deconecteaza" set below,
        // takes the disconnect branch.
        if(t.connect.getText().equalsIgnoreCase("Conecteaza"))
        {
            LoginDialog d;
            String user = (d = new LoginDialog(SwingUtils.mainFrame)).userName;
            String passwd = d.password;
            String codAutentificare = d.codAutentificare;
            // Either a user name with a password, or an authentication code alone, is enough to
            // try authentication. Otherwise the click is ignored.
            if(((user != null && user.length() != 0) && passwd != null && passwd.length() != 0) || codAutentificare.length() != 0)
            {
                // Passwords are accepted only if the panel's allowPasswords config flag permits
                // them. A null result means authentication failed and nothing further happens.
                UserRecord ur = AuthService.getInstance().authenticate(user, passwd, codAutentificare, t.allowPasswords, true);
                if(ur != null)
                {
                    if(AuthService.getInstance().isInGroup(ur.id, "group_bo_users"))
                    {
                        // The channel is set before any sendInput call, because sendInput posts to
                        // t.channel.
                        t.channel = "#suport";
                        IrcBot ircBot = new IrcBot(ur.displayName, doc, t.textPane);
                        t.bot = ircBot;
                        // Host and port come from AppConfig. If the keys are absent, the defaults
                        // shown (port 6667) are used.
                        String serverIp = AppConfig.getInstance().getString("supportServerIP", 
                                "203.0.113.10");
                        int port = AppConfig.getInstance().getInt("supportServerPort", 6667);
                        try
                        {
                            try
                            {
                                // The target is printed before connecting, so the pane shows e.g.
                                // "connecting to host:6667......" followed by OK or ERROR on the
                                // same line.
                                t.appendText(doc, doc.getLength(), "\nconnecting to ", TableStyles.subtitleStyle);
                                t.appendText(doc, doc.getLength(), serverIp + ":", TableStyles.successStyle);
                                t.appendText(doc, doc.getLength(), String.valueOf(port), TableStyles.errorStyle);
                                t.appendText(doc, doc.getLength(), "......", TableStyles.subtitleStyle);
                                ircBot.connect(serverIp, port);
                                t.appendText(doc, doc.getLength(), "OK", TableStyles.subtitleStyle);
                            }
                            catch(IOException ex)
                            {
                                // ERROR is appended to the progress line, then the exception is
                                // rethrown to the outer catch, so the join and the detail messages
                                // are skipped.
                                t.appendText(doc, doc.getLength(), "ERROR", TableStyles.alertStyle);
                                throw ex;
                            }
                            catch(IrcException ex)
                            {
                                t.appendText(doc, doc.getLength(), "ERROR", TableStyles.alertStyle);
                                throw ex;
                            }
                            
                            DateFormats3.hourMinuteFormat.format(new Date());
                            t.appendText(doc, doc.getLength(), "\njoining ", TableStyles.subtitleStyle);
                            t.appendText(doc, doc.getLength(), t.channel + " ", TableStyles.warningStyle);
                            ircBot.joinChannel(t.channel);
                            t.appendText(doc, doc.getLength(), "......", TableStyles.subtitleStyle);
                            t.appendText(doc, doc.getLength(), "OK", TableStyles.subtitleStyle); 
                            // Each of the six config values is sent to the channel through
                            // sendInput, which echoes it in the pane and clears the text field. A
                            // missing key is sent as the text "null".
                            t.sendInput(doc, "entityName : " + AppConfig.getInstance().getString("entityName", null));
                            t.sendInput(doc, "address : " + AppConfig.getInstance().getString("address", null));
                            t.sendInput(doc, "societate : " + AppConfig.getInstance().getString("societate", null));
                            t.sendInput(doc, "cui : " + AppConfig.getInstance().getString("cui", null));
                            t.sendInput(doc, "j : " + AppConfig.getInstance().getString("j", null));
                            t.sendInput(doc, "sediu : " + AppConfig.getInstance().getString("sediu", null));
                        }
                        catch(IOException ex)
                        {
                            // Connection failures are only logged; the method then goes on to the
                            // control updates below.
                            AppLogger.logException(t, ex);
                        }
                        catch(IrcException ex)
                        {
                            AppLogger.logException(t, ex);
                        }
                        // These updates also run after either outer catch, so the button and send
                        // controls switch to the connected state even when connect or join threw.
                        t.connect.setText("Deconecteaza");
                        t.send.setEnabled(true);
                        t.sendTextField.setEnabled(true);
                    }
                }
            }
        }
        else
        {
            // Disconnect path. The bot exists here, because the button text only changes after a
            // bot has been created. Clearing t.bot afterwards makes both send listeners skip
            // sending.
            t.appendText(doc, doc.getLength(), "\ndisconnected", TableStyles.subtitleStyle);
            t.bot.disconnect();
            t.connect.setText("Conecteaza");
            t.bot = null;
            t.send.setEnabled(false);
            t.sendTextField.setEnabled(false);
        }
    }
}
