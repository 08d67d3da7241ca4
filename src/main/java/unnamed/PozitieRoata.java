/*
 * Four wheel positions, each printed as its label; fromText maps a label back ignoring case,
 * returns null when none matches and throws on null text.
 */
package unnamed;

public enum PozitieRoata
{
	F_ST("Fata stanga"),F_DR("Fata dreapta"),S_ST("Spate stanga"),S_DR("Spate dreapta");
	
	private String poz;
	
	private PozitieRoata(String poz)
	{
	  this.poz = poz;
	}
	
	@Override
	public String toString()
	{
	  return poz;
	}
	
	public static PozitieRoata fromText(String text)
	{
	  if(text.equalsIgnoreCase(F_ST.poz))
	    return F_ST;
	  else
	  if(text.equalsIgnoreCase(F_DR.poz))
		return F_DR;
	  else
	  if(text.equalsIgnoreCase(S_ST.poz))
		return S_ST;
	  else
	  if(text.equalsIgnoreCase(S_DR.poz))
		return S_DR;
	  
	  return null;
	}
};
