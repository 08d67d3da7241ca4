/*
 * A plain bean for one sync message, with getters and setters and no checks. id and dataType start
 * at 0, processedOK at false, and payload and errorMessage at null until set.
 */
package ro.ixsanix.restaurant.logic.exports;

/**
 * One message of the data sync between stores: its queue id, its type (the SyncType code) and the
 * xml payload; the receiver fills in whether it was processed and, if not, why.
 */
public class DataSyncBean {
    private int id;
    /**
     * Kept as a bare int; nothing here checks that it is a known code.
     */
    private int dataType;
    private String payload;
    private boolean processedOK;
    private String errorMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isProcessedOK() {
        return processedOK;
    }

    public void setProcessedOK(boolean processedOK) {
        this.processedOK = processedOK;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
