/*
 * Holds one row of the multi-server table. The address comes from the constructor, and the state
 * values arrive through setters while the server's reply is read. Every field is a plain get/set
 * pair with no checks, and values not yet reported keep their Java defaults, 0 or null.
 */
package ro.ixsanix.restaurant.gui.admin.multiserver;

/**
 * One store server of the multi-server view: its address and the state it last reported (shift and
 * total sales, the last shift close, the open bills and the user log size). The reported values are
 * filled from the attributes of the server's status XML, by setter name.
 */
public class MultiServerBean {
    private String ip;
    private int port;
    private String serverDetails;
    private double valTura;
    private double valTotala;
    private String ultimaInchidere;
    private int noteDeschise;
    private double valNoteDeschise;
    private int nrLiniiUserLog;

    /**
     * Leaves every field at its default, so an instance made this way has no address or label
     * until the setters run.
     */
    public MultiServerBean() {
    }

    public MultiServerBean(String ip, int port) {
        this.ip = ip;
        this.port = port;
        // The label is fixed here; for example, host "srv" and port 9000 give "srv:9000". Later
        // calls to setIp and setPort do not change it.
        this.serverDetails = ip + ":" + port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getServerDetails() {
        return serverDetails;
    }

    public void setServerDetails(String serverDetails) {
        this.serverDetails = serverDetails;
    }

    public double getValTura() {
        return valTura;
    }

    public void setValTura(double valTura) {
        this.valTura = valTura;
    }

    public double getValTotala() {
        return valTotala;
    }

    public void setValTotala(double valTotala) {
        this.valTotala = valTotala;
    }

    public String getUltimaInchidere() {
        return ultimaInchidere;
    }

    public void setUltimaInchidere(String ultimaInchidere) {
        this.ultimaInchidere = ultimaInchidere;
    }

    public int getNoteDeschise() {
        return noteDeschise;
    }

    public void setNoteDeschise(int noteDeschise) {
        this.noteDeschise = noteDeschise;
    }

    public double getValNoteDeschise() {
        return valNoteDeschise;
    }

    public void setValNoteDeschise(double valNoteDeschise) {
        this.valNoteDeschise = valNoteDeschise;
    }

    public int getNrLiniiUserLog() {
        return nrLiniiUserLog;
    }

    public void setNrLiniiUserLog(int nrLiniiUserLog) {
        this.nrLiniiUserLog = nrLiniiUserLog;
    }
}
