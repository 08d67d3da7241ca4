/*
 * Parses a register reply buffer: byte 4 equal to 79 marks success; anything else is an error, and
 * the four bytes from index 4 are printed as text.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

public class ResponsePacket {
	protected boolean error = false;
	protected byte[] response;
	

	public ResponsePacket(byte[] crtBuffer){
		// The buffer needs at least 5 bytes, and at least 8 on the error path.
		if (crtBuffer[4]!=79){
			error=true;
		}		
	
		if (error){			
			byte[] errorCode=new byte[4];
			System.arraycopy(crtBuffer, 4, errorCode, 0, 4);
			String err=new String(errorCode);
			LoggerFactory$1.getHexString(errorCode,true);
			System.out.println("ERROR : '"+err+"'");
			
		}else{			
			if (crtBuffer.length>8){
				// Keeps the bytes from index 4 to two before the end; for example, a 12-byte
				// buffer gives 6 bytes, indices 4 to 9.
				response=new byte[crtBuffer.length-6];
				System.arraycopy(crtBuffer, 4, response, 0, response.length);
			
				System.out.println(" RESPONSE DATA : "+LoggerFactory$1.getHexString(response,true)+"||");
			}		
			
		}
	}
	
	public final boolean isError() {
			return this.error;
		}

	
	/**
	 * Both bounds are inclusive, so readString(0, 2) returns three characters, each byte cast to
	 * char.
	 */
	protected final String readString(int start,int end){
		String s="";		
		for (int k=start; k<=end; k++){			
			s=s+(char)response[k];						
		}
		return s;	
	}
}
