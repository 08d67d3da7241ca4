/*
 * Builds a request that gives an operator a new name. The constructor stores the code, password
 * and name, and buildData lays them out after command byte 0x66 as code, comma, password, comma,
 * name.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.initialization;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class SettingOperatorName extends Command {

	private int operatorCode, operatorPassword;
	private String operatorName;
	
	/**
	 * Builds the command that sets an operator's name.
	 * 
	 * @param operatorCode operator code
	 * @param operatorPassword operator password
	 * @param operatorName new operator name
	 */
	public SettingOperatorName(int operatorCode, int operatorPassword, String operatorName) {
		
		this.operatorCode = operatorCode;
		this.operatorPassword = operatorPassword;
		this.operatorName = operatorName;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {

		byte operatorCodeInBytes[] = CrcCalculator.toBytes(String.valueOf(this.operatorCode));
		byte operatorPasswordInBytes[] = CrcCalculator.toBytes(String.valueOf(this.operatorPassword));
		byte operatorNameInBytes[] = CrcCalculator.toBytes(this.operatorName);
	
		// Three extra bytes hold the command byte and both commas. With a 1-byte code, 4-byte
		// password and 5-byte name the array is 13 long, so the name is copied to 13 - 5 = 8,
		// right after the comma at 7.
		byte cmdInBytes[] = new byte[operatorCodeInBytes.length + operatorPasswordInBytes.length + operatorNameInBytes.length + 3];
	
		cmdInBytes[0] = (byte) 0x66;
		System.arraycopy(operatorCodeInBytes,0,cmdInBytes,1,operatorCodeInBytes.length);
		cmdInBytes[operatorCodeInBytes.length + 1] = ',';
		System.arraycopy(operatorPasswordInBytes,0,cmdInBytes,operatorCodeInBytes.length + 2,operatorPasswordInBytes.length);
		cmdInBytes[operatorCodeInBytes.length + operatorPasswordInBytes.length + 2] = ',';
		System.arraycopy(operatorNameInBytes,0,cmdInBytes,cmdInBytes.length - operatorNameInBytes.length,operatorNameInBytes.length);
		
		return cmdInBytes;
	}
}
