/*
 * Runs device detection off the caller's thread, stores the result in EcrManager.flagEnabled, and
 * calls onConnected only on success.
 */
package unnamed;

final class DetectionThread extends Thread{
	private EcrDriver driver;
	DetectionThread(EcrDriver driver){
		super();
		this.driver = driver;
	}
	@Override
	public final void run() {
		boolean result=driver.detectDevice(true);		
		EcrManager.getInstance().flagEnabled=result;
		if(result)
			driver.onConnected();
	}
}
