/*
 * Serializable result of a fiscal command. It pairs an integer status and a session id with the
 * FiscalReceiptDDD passed in as originalCommand, so a reply travels together with its command.
 */
package ro.prinezo.ecr.noarch.socketreader;

import java.io.Serializable;

import ro.prinezo.odf.microservices.fiscalreceipt.FiscalReceiptDDD;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class FiscalCommandResponse implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Set only through the constructor: unlike the session id and the command, it has no setter.
     */
    private int status;
    private String sessionId;
    private FiscalReceiptDDD originalCommand;

    public FiscalCommandResponse(int status, String sessionId, FiscalReceiptDDD originalCommand) {
        this.status = status;
        this.sessionId = sessionId;
        this.originalCommand = originalCommand;
    }

    public int getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FiscalReceiptDDD getOriginalCommand() {
        return originalCommand;
    }

    public void setOriginalCommand(FiscalReceiptDDD originalCommand) {
        this.originalCommand = originalCommand;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
