/*
 * Runs an endless polling loop for one driver key. Each pass first scans the input directory,
 * hands RTLOG files to Module.processRtlogFor, and moves other files, or RTLOG files that report
 * errors, to the processed directory. It then takes the head of the driver's command queue and
 * writes it as a file into the command directory. It waits on the driver's lock from
 * Module.getPinLocks until CommandResultMonitor marks the command done or failed in the shared pin
 * maps and notifies, or until 20 s pass. The outcome goes to the command's callback, and the
 * command leaves the queue.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.accesfilereadermaster.Module;

public final class DriverResponseWatcher extends Thread
{
	private Module module;
	private File inputDir;
	public final String driverKey;
	private File processedDir;
	private String commandDirPath;
	private File timeoutDir;
	
	public DriverResponseWatcher(Module module, File inputDir, String driverKey, File processedDir, String commandDirPath, File timeoutDir)
	{
		this.module = module;
		this.inputDir = inputDir;
		this.driverKey = driverKey;
		this.processedDir = processedDir;
		this.commandDirPath = commandDirPath;
		this.timeoutDir = timeoutDir;
	}
	
	@Override
	public final void run()
	{
		boolean errorsFound = false;
		boolean otherFile = false;
		
		for (;;)
		{
			try
			{
				// fisierele din directorul de intrare
				File[] dirContent = inputDir.listFiles();
				for (int i=0, length=dirContent.length; i<length; i++)
				{
					File f = dirContent[i];
					if (f.isFile())
					{
						// The flags are reset for each file; this loop leaves an RTLOG file with
						// no errors where it is.
						errorsFound = false;
						otherFile = true;
						
						if (f.getName().startsWith("RTLOG"))
						{
							otherFile = false;
							errorsFound = Module.processRtlogFor(module, f, driverKey);
						}
						
						String newPath = processedDir.getAbsolutePath() +File.separator +f.getName();
		
						if ((errorsFound) || (otherFile))
						{
							// When the move fails the file is deleted instead, because a file left
							// in the input directory is listed again on every pass. If deleting
							// fails too, the application quits.
							if (!f.renameTo(new File(newPath)))
							{
								AppLogger.logError(this +" " +driverKey, "Could not move " + f.getAbsolutePath() + " to " + newPath);
								if (!f.delete())
								{
									AppLogger.logError(this +" " +driverKey, "Could not delete " + f.getAbsolutePath() + " FIX THIS AND RESTART APP. NOW QUITING !!");
									NumberParser.quit();
								}
							}			
						}
					}
				}
				
				// command status
				Vector commandQueue = (Vector) Module.getCommandQueues(module).get(driverKey);
				if (commandQueue.size() > 0)
				{
					// daca avem comenzi de trimis
					LoggerFactory$1 pinCommand = (LoggerFactory$1) commandQueue.get(0);
					// The callback is attached before launch, so each of the three outcomes below
					// can report through getCallBackInterface.
					pinCommand.setCallBackInterface(new HttpUtils(this, pinCommand)); 
					
					// castigam lacatul asociat driver-ului
					Object lock = Module.getPinLocks(module).get(driverKey);
					// The lock is held while the state maps are set and the file is written. The
					// monitor takes the same lock before comparing file names, so it never sees a
					// half-set state; wait releases the lock.
					synchronized (lock)
					{
						// lansam noua comanda
						String fileName = pinCommand.getCommand() + DateFormats3.fileStampFormat.format(new Date()) +".txt";
						String commandPath = commandDirPath +File.separator +fileName;
						
						// actualizam stari
						Module.getPinStatuses(module).put(driverKey, fileName);
						// A null enabled value marks the command pending; it is still null after
						// the wait only when no result arrived in time.
						Module.getPinEnabled(module).put(driverKey, null);
						Module.getPinValues(module).put(driverKey, null);
						
						FileHelper.writeStringSafely(commandPath, pinCommand.getPayload().toString(), "UTF-8");
						
						// asteptam raspuns
						lock.wait(20000);
					}
					
					// verificam raspunsul
					Boolean isEnabled = (Boolean) Module.getPinEnabled(module).get(driverKey);
					if (isEnabled == null)
					{
						// timeout
						String fileName = (String) Module.getPinStatuses(module).get(driverKey);
						String timeoutMsg = "No response from driver (stopped?) , for file : " +fileName +" !! Moving to timeout dir ";
						AppLogger.logError(this +" " +driverKey, timeoutMsg);
						pinCommand.getCallBackInterface().logError(timeoutMsg);
						String newPath = timeoutDir.getAbsolutePath() +File.separator +fileName;
						
						File oldFile = new File(commandDirPath +File.separator +fileName);
						if (!oldFile.renameTo(new File(newPath)))
						{
							AppLogger.logError(this +" " +driverKey, "Could not move " + oldFile.getAbsolutePath() + " to " + newPath);
							if (!oldFile.delete())
							{
								AppLogger.logError(this +" " +driverKey, "Could not delete " + oldFile.getAbsolutePath() + " FIX THIS AND RESTART APP. NOW QUITING !!");
								NumberParser.quit();
							}
						}
					}
					else
					{
						if (isEnabled.booleanValue()) 
						{
							// comanda executata cu succes
							pinCommand.getCallBackInterface().logError(null); // nu am eroare
						}
						else
						{
							// functie returnata cu esec
							String message = (String) Module.getPinValues(module).get(driverKey);
							// A failed command reports the error text that the monitor read into
							// the pin values map; that text is null if reading it failed.
							pinCommand.getCallBackInterface().logError(message);
						}
					}
					
					// scoatem comanda din coada
					commandQueue.remove(0);
				}
				
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException ix)
				{
				}											
			}
			catch (Throwable t)
			{
				// Any exception is logged and the loop keeps running.
				AppLogger.logThrowable(this, t);
			}
		}
	}
}
