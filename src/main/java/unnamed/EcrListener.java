package unnamed;

public abstract interface EcrListener
{
  public abstract void handleCommand(HexMessage paramHexMessage);
  
  public abstract void addLog(String paramString);
  
  public abstract void addLogWithTitle(String paramString1, String paramString2);
  
  public abstract void showMessage(String paramString1, String paramString2);
  
  public abstract void setAmount(double paramDouble);
  
  public abstract void onFinished();
  
  public abstract void cancelOperation();
}
