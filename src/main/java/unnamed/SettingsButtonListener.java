/*
 * Drives the settings edit cycle for the SettingsPanel, using the button's own text as the state.
 * Each click requires a LoginDialog login that AuthService accepts (passwords always allowed) and
 * membership in group_bo_users. The first click puts every registered MonitorListener into edit
 * mode and relabels the button "Salveaza Setari" in red. The next click saves each listener's
 * configuration, leaves edit mode and restores "Modifica Setari" in blue.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;

final class SettingsButtonListener implements ActionListener
{
    private SettingsPanel t;
    private JButton setariButton;
            
    SettingsButtonListener(SettingsPanel t, JButton setariButton)
    {
        this.t = t;
        this.setariButton = setariButton;
    }

    public final void actionPerformed(ActionEvent e)
    {
        LoginDialog d;
        String userA = (d = new LoginDialog(SwingUtils.mainFrame)).userName;
        String passwdA = d.password;
        String codAutentificare = d.codAutentificare;
        if(((userA != null && userA.length() != 0) && passwdA != null && passwdA.length() != 0) || codAutentificare.length() != 0)
        {
            // The fourth argument is fixed to true here, unlike the console, which passes its
            // allowPasswords flag.
            UserRecord ur = AuthService.getInstance().authenticate(userA, passwdA, codAutentificare, true, true);
            // A failed login or a user outside group_bo_users leaves the button and the edit state
            // unchanged.
            if(ur != null && AuthService.getInstance().isInGroup(ur.id, "group_bo_users"))
            {
                try
                {
                    String text;
                    // Any text other than the two labels matches neither branch, so nothing
                    // happens.
                    if((text = setariButton.getText()).equals("Modifica Setari"))
                    {
                        Iterator i = t.listeners.iterator();
                        while (i.hasNext())
                        {
                            Object l;
                            // The listeners Vector is untyped, so entries are filtered by type
                            // before the cast.
                            if((l = i.next()) instanceof MonitorListener)
                            {
                                ((MonitorListener)l).setEditMode(true);
                            }
                        }
                        setariButton.setText("Salveaza Setari");
                        setariButton.setForeground(Color.RED);
                    }
                    else if(text.equals("Salveaza Setari"))
                    {
                        // Save and then leave edit mode, listener by listener. If one save throws,
                        // the later listeners are skipped and the button keeps its save label.
                        Iterator i = t.listeners.iterator();
                        while (i.hasNext())
                        {
                            Object l;
                            if((l = i.next()) instanceof MonitorListener)
                            {
                                ((MonitorListener)l).saveConfiguration();
                                ((MonitorListener)l).setEditMode(false);
                            }
                        }
                        setariButton.setText("Modifica Setari");
                        setariButton.setForeground(Color.BLUE);
                    }
                    return;
                }
                    catch(Exception exception)
                {
                    // Exceptions are only printed, and the button's state is not rolled back.
                    exception.printStackTrace();
                    return;
                }
            }
        }
    }
}
