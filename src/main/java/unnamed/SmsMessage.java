/*
 * Plain holder with public fields and no behaviour; they stay null or zero until filled.
 */
package unnamed;

/**
 * One row of the outgoing SMS queue (sms_queue): its id, the message text and the destination
 * phone number.
 */
public class SmsMessage {
    public int index;
    public String text;
    public String phoneNumber;
}
