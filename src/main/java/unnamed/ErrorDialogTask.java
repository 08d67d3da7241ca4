/*
 * Shows an error dialog over the main frame; if the window manager's frame is visible, it sets
 * pendingRestore first and calls restoreWindow once the dialog call returns.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

final class ErrorDialogTask implements Runnable {
  private String message;
  
  ErrorDialogTask(String inMessage) {
    this.message=inMessage;
  }

  public final void run() {
    AppWindowManager man = AppWindowManager.getInstance();
    boolean needRestore = (man != null) && (man.frame.isVisible());
    if(needRestore)  man.pendingRestore = true;
    LoggerFactory$1.errorDialog(SwingUtils.mainFrame,this.message,InterfaceStrings.eroare);
    if(needRestore)
      man.restoreWindow();
    
  }


}
