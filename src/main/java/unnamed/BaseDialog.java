/*
 * Opens modal dialogs owned by the program's main frame that are disposed when closed. One
 * constructor only sets the title for subclasses that add their own content. The other fills the
 * dialog with a single component and sizes it to the whole screen through setScreenRatio.
 */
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
   * A dialog that shows the panel over the whole screen.
   */
  public BaseDialog(Component content) {
    // The title comes from the component's name, so a component that was never named gives an
    // untitled dialog.
    this(content.getName());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(content, BorderLayout.CENTER);
    setScreenRatio(1, 1);
  }

  /**
   * Sizes the dialog to the screen divided by the two ratios (2, 2 gives a quarter of the screen)
   * and centres it.
   */
  public void setScreenRatio(double widthRatio, double heightRatio) {
    java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920 by 1080 screen, ratios 2, 2 give a 960 by 540 dialog, and 1, 1 the full screen.
    setSize((int) (screen.width / widthRatio), (int) (screen.height / heightRatio));
    // A null reference component centres the dialog on the screen.
    setLocationRelativeTo(null);
  }
}
