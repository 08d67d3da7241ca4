package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JDialog;

/**
 * Modal dialog over the main window: the base of the program's choice dialogs (a title and the
 * subclass's own content), or a window showing one panel.
 */
public class BaseDialog extends JDialog {
  public BaseDialog(String title) {
    super(SwingUtils.mainFrame, title, true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  /**
   * A dialog that shows the panel, sized to it and centred on the main window.
   */
  public BaseDialog(Component content) {
    this(content.getName());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(content, BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(SwingUtils.mainFrame);
  }
}
