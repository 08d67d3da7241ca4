/*
 * Builds a request that replaces an operator's password. buildData puts command byte 0x65 first,
 * then the code, the old password and the new password as decimal text, separated by commas.
 */
package ro.prinezo.drivers.datecs.gen3.noarch.commands.request.initialization;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command;

import unnamed.CrcCalculator;

public class SettingOperatorPassword extends Command {

	private int operatorCode, oldPassword, newPassword;
	
	/**
	 * Builds the command that changes an operator's password.
	 * 
	 * @param operatorCode operator code
	 * @param oldPassword current password
	 * @param newPassword new password
	 */
	public SettingOperatorPassword(int operatorCode, int oldPassword, int newPassword) {
		
		this.operatorCode = operatorCode;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.getBytes(0);
	}
	
	@Override
	protected byte[] buildData() {
	
		byte[] operatorCodeInBytes = CrcCalculator.toBytes(String.valueOf(this.operatorCode));
		byte[] oldPasswordInBytes = CrcCalculator.toBytes(String.valueOf(this.oldPassword));
		byte[] newPasswordInBytes = CrcCalculator.toBytes(String.valueOf(this.newPassword));
	 
		// If the texts for code 2, old 123 and new 4567 convert to 1, 3 and 4 bytes, the array
		// holds 11 bytes: code at 1, comma at 2, old at 3..5, comma at 11 - 4 - 1 = 6, new at
		// 7..10.
		byte[] cmdInByte = new byte[operatorCodeInBytes.length + oldPasswordInBytes.length + newPasswordInBytes.length + 3];
		
		cmdInByte[0] = (byte) 0x65;
		System.arraycopy(operatorCodeInBytes,0,cmdInByte,1,operatorCodeInBytes.length);
		cmdInByte[operatorCodeInBytes.length + 1] = ',';
		System.arraycopy(oldPasswordInBytes,0,cmdInByte,operatorCodeInBytes.length + 2,oldPasswordInBytes.length);
		cmdInByte[cmdInByte.length - newPasswordInBytes.length - 1] = ',';
		System.arraycopy(newPasswordInBytes,0,cmdInByte,cmdInByte.length - newPasswordInBytes.length,newPasswordInBytes.length);
	
		return cmdInByte;
	}
}
