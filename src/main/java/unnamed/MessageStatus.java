/*
 * Acknowledgement and checksum outcomes of a reply; toString yields the label text, not the
 * constant name.
 */
package unnamed;

// enume pentru statusul raspuns.
public enum MessageStatus
{
    ACK_READ("ACK"),
    NACK_READ("NACK"),
    MESSAGE_OK("MESSAGE_crc_OK"),
    MESSAGE_ERROR("MESSAGE_crc_ERROR");

    private String name;

    MessageStatus(String name)
    {
        this.name=name;
    }

    public final String toString()
    {
        return name;
    }

}
