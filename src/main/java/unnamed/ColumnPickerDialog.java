/*
 * Shows one button per column name in a grid four buttons wide. Pressing a button stores that name
 * in selected and closes the dialog through ColumnChoiceListener. Callers read selected
 * afterwards; it stays null when no button was pressed.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;

public final class ColumnPickerDialog extends BaseDialog {
    public ColumnPickerDialog(Vector columns) {
        super("Stocul initial se va lua de pe coloana");
        
        setLayout(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 10, 10, 10);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;                                                
        c.gridx = 0; c.gridy = 0;
        
        // "fake" hack for component activation
        c.weightx = 0.0;
        c.weighty = 0.0;
        final JLabel lbl = new JLabel("");
        add(lbl,c);
        c.weightx = 1.0;
        c.weighty = 1.0;
        
        // Buttons fill columns 0 to 3 of a row before wrapping, so six names land at (0,0), (1,0),
        // (2,0), (3,0), (0,1) and (1,1).
        Enumeration e = columns.elements();
        
        while(e.hasMoreElements()) {
            final String label = (String) e.nextElement();
            // The HTML wrapper centres the name between two non-breaking-space lines, which makes
            // each button three lines tall.
            final JButton button = new JButton(new StringBuilder().append("<html><center>").append("&nbsp;").append("<br>").append(label).append("<br>").append("&nbsp;").append("</center></html>").toString());
            
            button.addActionListener(new ColumnChoiceListener(this, label));
            
            add(button,c);
            
            c.gridx++;
            if(c.gridx==4) { 
                c.gridx = 0;
                c.gridy++;
            }
        }
        
        pack();
        // Focus is requested for the empty label after pack rather than for any button.
        lbl.requestFocusInWindow();
        
        // width/height factor
        setScreenRatio(2.0, 2.0);
        
        setVisible(true);
    }
    
    /**
     * The initializer runs before the constructor body, so a choice stored while setVisible runs
     * inside the constructor is not reset to null.
     */
    String selected = null;
}
