package unnamed;

import java.io.File;
import java.io.IOException;

import ro.ixsanix.restaurant.modules.accesfilereadermaster.Module;

/** monitor de rezultate comenzi: citeste fisierele de raspuns si pe cele failed
 * si notifica threadul care a lansat comanda
 */
 
public final class CommandResultMonitor extends Thread
{
	/**
	 * Polls the response and failed directories of one driver and, when the file of the current
	 * command shows up, records the result and wakes the waiting sender.
	 */
	private Module module;
	private File responseDir;
	private String driverKey;
	private File failedDir;
	private String commandDirPath;
	
	public CommandResultMonitor(Module module, File responseDir, String driverKey, File failedDir, String commandDirPath)
	{
		this.module = module;
		this.responseDir = responseDir;
		this.driverKey = driverKey;
		this.failedDir = failedDir;
		this.commandDirPath = commandDirPath;
	}
	
	@Override
	public final void run()
	{
		boolean done = false;
		while (! done)
		{
			// citim fisierele din dir-ul de raspunsuri
			File[] dirContent = responseDir.listFiles();
			for (int i=0, length=dirContent.length; i<length; i++)
			{
				File f = dirContent[i];
				if (f.isFile())
				{
					// gasesc lacatul rezervat 
					Object lock = Module.getPinLocks(module).get(driverKey);
					
					// blochez ca sa iau informatii despre stare
					synchronized (lock)
					{
						// Reading the current file name under the lock keeps it from changing
						// between the check and the result update.
						String currentFileName = (String) Module.getPinStatuses(module).get(driverKey);
						// daca este fisierul comenzii curente
						if (f.getName().equalsIgnoreCase(currentFileName))
						{
							AppLogger.logFine(this +" " +driverKey, "Command file processed ok : " +((String) Module.getPinStatuses(module).get(driverKey)) +" !!");
							// il noteaza ca mers perfect functia pin
							Module.getPinEnabled(module).put(driverKey, Boolean.TRUE);
							// sterge-l si gata
							f.delete();
							// trezeste threadul care a lansat comanda
							lock.notify();
						}				
					}
				}
			}
			
			// citim fisierele din dir-ul de failed -uri
			dirContent = failedDir.listFiles();
			for (int i=0, length=dirContent.length; i<length; i++)
			{
				File f = dirContent[i];
				if (f.isFile())
				{
					// gasesc lacatul rezervat 
					Object lock = Module.getPinLocks(module).get(driverKey);
					
					// blochez ca sa iau informatii despre stare
					synchronized (lock)
					{
						String currentFileName = (String) Module.getPinStatuses(module).get(driverKey);
						// daca este fisierul comenzii curente
						if (f.getName().equalsIgnoreCase(currentFileName))
						{
							AppLogger.logFine(this +" " +driverKey, "Command file FAILED : " +((String) Module.getPinStatuses(module).get(driverKey)) +" !!");
							// citim mesajul de eroare din fisierul comenzii
							String errorMessage = null;
							try
							{
								// This block never runs; it only lets the compiler accept the
								// IOException catch.
								if (false)
								{
									throw (IOException) null;
								}
								// The error text is read from the command directory using the
								// current file name; if that fails the message stays null but the
								// failure is still recorded.
								errorMessage = FileHelper.readFile(commandDirPath +File.separator +currentFileName);								
							}
							catch (IOException iox) 
							{
								AppLogger.logThrowable((Object) (this +" " +driverKey), iox);
							} 
							
							Module.getPinValues(module).put(driverKey, errorMessage);
							// The message is set before enabled, so the sender finds both once it
							// wakes and sees FALSE.
							Module.getPinEnabled(module).put(driverKey, Boolean.FALSE);
							// sterge-l si gata
							f.delete();
							// trezeste threadul care a lansat comanda
							lock.notify();
						}				
					}
				}
			}
			
			try 
			{
				Thread.sleep(200); 
			} 
			catch (InterruptedException ignore) 
			{
			}
		}
	}
}
