/*
 * Three frame markers; NakMessage passes one of them, with a command code, to Response2.
 */
package unnamed;

public enum FrameControl {
    NAK, SYN, PACKED;
}
