/*
 * Seven reply kinds as bare constants, holding no data or behaviour.
 */
package unnamed;

public enum ControlCode {
    NACK,
    ACK,
    ERROR,
    END,
    ENQUIRE,
    PACKED,
    NOTHING;
}
