/*
 * Outcomes of reading a reply: an ACK, a NACK, or a message whose CRC matched or failed, each with
 * the label toString returns.
 */
package unnamed;

public enum ReplyCode {
    ACK_READ("ACK"),
    NACK_READ("NACK"),
    MESSAGE_OK("MESSAGE_crc_OK"),
    MESSAGE_ERROR("MESSAGE_crc_ERROR");
    
    private String name;

    public final String toString() {
        return name;
    }
    
    private ReplyCode(String name) {
        this.name = name;
    }
}
