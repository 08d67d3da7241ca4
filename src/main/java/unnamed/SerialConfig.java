package unnamed;

import java.io.Serializable;

/*
 * Aici pastram configurarea porturilor seriale.
 */


public final class SerialConfig implements Serializable
{
    public String name;
    // viteza porturilor seriale
    public int speed;
    // controlul fluxului
    public Integer flowControl;
    // librarie folosita pentru porturile seriale
    public PortLibrary library = PortLibrary.PURE_JAVA;

    // daca folosim linia de RTS.
    public boolean rts=false;
    
    // daca fortam linia DTR.
    public boolean forceDtr=false;
    
    public boolean shortTake;

    public String reportXmlExternalFolderRoot;
    public String reportPeriodicalExternalFolderRoot;

    public boolean zReportAutomatic;
    public boolean copieAtCuiAutomatic;
    public boolean departmentReportsAutomatic;
    
    public String speedMapping; 
    public String forcedEcrTvaConfiguration;
    public String forcedCurrentDir;
    public String statusExportConfigFilename;
    
    // cata pauza sa avem intre 2 trimiteri de comenzi de KEEP ALIVE
    public Long keepAliveMillis=60000L;
    
    // cata pauza sa avem intre 2 incercari de a ne reconecta
    public Long reconnectMillis=20000L;

    /**
     * Only name and speed are set here; every other field keeps its declared default until
     * assigned directly.
     */
    public SerialConfig(String name,int speed)
    {
        this.name=name;
        this.speed=speed;
    }
    /**
     * Equality uses only name and speed, so two configs that differ in flow control, library or
     * timeouts still compare equal.
     */
    public final boolean equals(Object obj)
    {
         if(this == obj)
            return true;
         // Exact class comparison rather than instanceof, so no subclass instance is ever equal to
         // a SerialConfig.
         if(obj==null || obj.getClass() != this.getClass())
            return false;
        
    SerialConfig other=(SerialConfig)obj;
    // Throws NullPointerException when this config was built with a null name.
    return this.name.equals(other.name) && this.speed==other.speed;
    }

    /**
     * Prints as "name, speed", for example "COM1, 9600".
     */
    public final String toString()
    {
        return name+", "+speed;
    }

}
