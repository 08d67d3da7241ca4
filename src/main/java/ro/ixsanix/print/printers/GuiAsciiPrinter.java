/*
 * Shows receipt text on screen and sends it to the print service as Swing components rather than
 * raw text. The constructor may build a font from configuration. printText turns each buffer into
 * a white panel with one label per line, shows it in a dialog, and passes the same panel to
 * ComponentPrinter with the inherited attributeSet and printService.
 */
package ro.ixsanix.print.printers;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

import unnamed.SwingUtils;
import unnamed.ComponentPrinter;
import unnamed.NumberParser;

public class GuiAsciiPrinter extends AsciiPrinter {
  private Font font;

  public GuiAsciiPrinter() {
    String fontName = null;
    // A font is built only when a font name is configured; otherwise font stays null and labels
    // keep the Swing default. Any type other than bold or italic (compared case-insensitively)
    // gives plain, and the size defaults to 10.
    if (Validators.correctString(fontName = config.getString("guiAsciiPrinterFont", null))) {
      int fontSize = config.getInt("guiAsciiPrinterFontSize", 10);
      String s = config.getString("guiAsciiPrinterFontType", "normal");
      int fontType = Font.PLAIN;
      if (s.equalsIgnoreCase("bold")) {
        fontType = Font.BOLD;
      } else if (s.equalsIgnoreCase("italic")) {
        fontType = Font.ITALIC;
      }
      font = new Font(fontName, fontType, fontSize);
    }
  }

  @Override
  public void printText(Vector v, boolean reorder) {
    for (int i = 0; i < v.size(); i++) {
      String printBuffer = (String) v.elementAt(i);
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.NONE;
      gbc.insets = new Insets(2, 2, 2, 2);
      gbc.weightx = 1;
      gbc.weighty = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 0;
      gbc.gridy = 0;
      Vector lines = NumberParser.split(printBuffer, '\n');
      for (int j = 0; j < lines.size(); j++) {
        String s = (String) lines.elementAt(j);
        JLabel label = new JLabel(s);
        if (font != null) {
          label.setFont(font);
        }
        panel.add(label, gbc);
        gbc.gridy = gbc.gridy + 1;
      }
      // The trailing empty label takes all spare vertical space, so the text lines stay packed at
      // the top-left of the panel.
      gbc.weighty = 1;
      gbc.gridy = gbc.gridy + 1;
      panel.add(new JLabel(""), gbc);
      panel.setBackground(Color.WHITE);
      JPanel p = panel;
      p.setVisible(true);
      p.repaint();
      p.validate();
      LoggerFactory$1.getJDialog(p, SwingUtils.mainFrame, " ", 2.0);
      ComponentPrinter.dispatch(attributeSet, printService, p);
    }
  }


}
