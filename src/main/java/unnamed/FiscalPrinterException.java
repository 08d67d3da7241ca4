/*
 * Checked exception carrying the printer state to switch to and the Command2018 commands that were
 * not printed.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

public final class FiscalPrinterException extends Exception{
			
	PrinterState newState;
	Vector<Command2018> notPrintedCommands = new  Vector<Command2018>();

	public FiscalPrinterException(PrinterState newState) {		
		this.newState = newState;		
	}

	/**
	 * Commands keep the order in which they are added.
	 */
	public final void addNotPrintedCommand(Command2018 command) {		
		notPrintedCommands.add(command);				
	}
	
}
