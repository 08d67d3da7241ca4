package unnamed;

import java.util.Vector;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;

public final class PrinterException2 extends Exception{
			
	PrinterState newState;
	Vector<Command2018> notPrintedCommands = new  Vector<Command2018>();

	public PrinterException2(PrinterState newState) {		
		this.newState = newState;		
	}

	public final void addNotPrintedCommand(Command2018 command) {		
		notPrintedCommands.add(command);				
	}
	
}
