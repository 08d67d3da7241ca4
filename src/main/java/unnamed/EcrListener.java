/*
 * Callback contract through which HexMessage commands are delivered and log lines, user messages,
 * an amount, completion and cancellation are reported.
 */
package unnamed;

public abstract interface EcrListener
{
  public abstract void handleCommand(HexMessage message);
  
  public abstract void addLog(String message);
  
  public abstract void addLogWithTitle(String title, String message);
  
  public abstract void showMessage(String message, String attachment);
  
  public abstract void setAmount(double amount);
  
  public abstract void onFinished();
  
  public abstract void cancelOperation();
}
