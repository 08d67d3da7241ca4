/*
 * Dialog state that also remembers the last receipt prompted for a Z report and how many prompts
 * remain for it.
 */
package unnamed;

public final class DialogState extends MessageDialogs {
    int count;
    Receipt2 lastReceipt;
}
