package unnamed;

/**
 * One table row: a client and the PDAs that client is assigned to.
 */
public final class MesePdaRow
{

    public int clientId;
    public String clientName;
    // pentru fiecare PDA
    public boolean[] selected;

}
