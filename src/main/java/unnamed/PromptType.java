/*
 * Prompt kinds, each holding its prompt message as a Romanian string in message.
 */
package unnamed;

public enum PromptType {
	
	partnerName("Introduceti numele partenerului:"), 
	clientName("Introduceti numele de client:"), 
	bdId("Introduceti numele bazei de date:"), 
	;
	
	public String message;
	
	private PromptType(String message) 
	{
		this.message = message;
	}
}
