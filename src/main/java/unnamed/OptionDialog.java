/*
 * Dialog with one button per option, laid out col buttons to a row; clicking a button records its
 * option in selected and closes the dialog. With addAll an extra all-choice button is appended.
 * isAllSelected reports true for that button, or when no button was clicked.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class OptionDialog extends BaseDialog {
  public Object selected = null;
  private String allObject = new String(InterfaceStrings.toate);
  
  public OptionDialog(final int col, final
      Vector options, boolean addAll) {
    this(col, options, addAll, "Alegeti unul din urmatoarele");
  }
  
  public OptionDialog(final int col, Vector options, boolean addAll, String title) {
    super(title);
    // Appends to the caller's own vector, so the extra entry remains in it afterwards.
    if(addAll)
      options.add(allObject);
    buildButtons(options, col);
    }
    
    private void buildButtons(Vector options, int col) {
      this.setLayout(new GridBagLayout());
        GridBagConstraints gbc1=new GridBagConstraints();
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.insets = new Insets(10,10,10,10);
        gbc1.weightx=1.0d;
        gbc1.weighty=1.0d;
        gbc1.gridheight=1;
        gbc1.gridwidth=1;
        gbc1.anchor=GridBagConstraints.CENTER;
        gbc1.gridx=0;
        gbc1.gridy=0;
        gbc1.weightx=0.0d;
        gbc1.weighty=0.0d;

        JLabel cNull=new JLabel("");
        this.add(cNull,gbc1);
        
        gbc1.weightx=1.0d;
        gbc1.weighty=1.0d;
        
      for(Object option : options)
      {
        JButton b=new JButton("<html><center>&nbsp;<br>"+option.toString()+"<br>&nbsp;</center></html>");
        b.addActionListener(new OptionClickListener(this, option));
        this.add(b,gbc1);
        gbc1.gridx++;
        // Wraps rows: with col 3 and five options the buttons fill cells (0,0), (1,0), (2,0), then
        // (0,1), (1,1).
        if(gbc1.gridx==col) {gbc1.gridx=0;gbc1.gridy++;}
      }
      this.pack();
      cNull.requestFocusInWindow();
      this.setScreenRatio(2.0d, 2.0d);
      this.setVisible(true);
    }

  
  public final boolean isAllSelected() {
    // Uses the option's equals, so a String option with the same text as the all-choice entry also
    // counts.
    if(selected==null) return true;
    return selected.equals(allObject);
    
  }
  
}
