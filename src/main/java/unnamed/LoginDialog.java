/*
 * Modal login dialog with a two-row grid: the user field and OK button on the first row, the
 * password field and Reset button on the second. It centres itself on the parent and shows itself
 * from the constructor. Because it is modal, the constructor returns only after a listener
 * disposes it. Callers then read userName and password, which the OK listener sets, or cancel,
 * which Reset sets. Enter in the user field moves focus to the password field, and Enter there
 * clicks OK.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public final class LoginDialog extends JDialog {
  public String userName = "";
  /**
   * Stays "********" unless OK is pressed, for example when the dialog is closed from its title
   * bar.
   */
  public String password = "********";
  
  JTextField user;
  JPasswordField pass;
  private JButton reset;
  JButton ok;
  
  public String codAutentificare = "";
  
  public static String dialogTitle = "Autentificare";

  /**
   * Set only by Reset; OK leaves it false.
   */
  public boolean cancel=false;

  public LoginDialog(Frame inParent) {
    super(inParent, dialogTitle, true);
        
    this.user = new JTextField(this.userName,10);
    this.pass = new JPasswordField(10);
    this.ok = new JButton("OK");
    this.ok.addActionListener(new LoginOkListener(this));
    this.reset = new JButton("Reset");
    this.reset.addActionListener(new LoginResetListener(this));
    this.user.addKeyListener(new UserFieldKeyListener(this));
    this.pass.addKeyListener(new PasswordFieldKeyListener(this));
    
    this.getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gbc1=new GridBagConstraints();
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.anchor=GridBagConstraints.CENTER;
    gbc1.weightx=0.5f;
    gbc1.insets=new Insets(10,10,10,10);
    gbc1.gridx=0;
    gbc1.gridy=0;
    this.getContentPane().add(new JLabel(InterfaceStrings.utilizator),gbc1);
    gbc1.gridx=1;
    gbc1.gridy=0;
    this.getContentPane().add(this.user,gbc1);
    gbc1.gridx=2;
    gbc1.gridy=0;
    this.getContentPane().add(this.ok,gbc1);
    
    gbc1.gridx=0;
    gbc1.gridy=1;
    this.getContentPane().add(new JLabel(InterfaceStrings.parola),gbc1);
    gbc1.gridx=1;
    gbc1.gridy=1;
    this.getContentPane().add(this.pass,gbc1);
    gbc1.gridx=2;
    gbc1.gridy=1;
    this.getContentPane().add(this.reset,gbc1);
    
    this.getContentPane().setFocusable(true);
    this.getContentPane().addKeyListener(new LoginDialogCodeListener(this));
    this.getContentPane().requestFocus();
    this.pack();

    int dialogWidth=this.getWidth();
    int dialogHeight=this.getHeight();
    
    int x0=0, y0=0;

    // Centres on the parent: an 800x600 parent at (100,50) and a 300x120 dialog give (350,290).
    // Negative results, such as a dialog wider than a parent at x 0, are clamped to 0 below.
    if(inParent!=null)
    {
        int xParent=inParent.getWidth();
        int yParent=inParent.getHeight();
        x0=inParent.getX()+(xParent-dialogWidth)/2;
        y0=inParent.getY()+(yParent-dialogHeight)/2;
    }
    if(x0<0) x0=0;
    if(y0<0) y0=0;
    this.setBounds(x0, y0, dialogWidth, dialogHeight);
    
    this.setVisible(true);
  }
  
}
