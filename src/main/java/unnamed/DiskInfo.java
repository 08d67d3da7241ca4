/*
 * Holds one disk's limits and its last free-space reading; the two checks compare whole megabytes
 * with the limits and never both hold, critical taking precedence.
 */
package unnamed;

import java.io.Serializable;

/**
 * A monitored disk (mount point): its free space and the warning and critical limits in MB. Kept
 * in the disk configuration file, so it stays Serializable.
 */
public final class DiskInfo implements Serializable {
    /**
     * A fixed version id keeps saved configuration files readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    public String label;
    /** Free space in kilobytes (df's Available column, as FileHelper.getFreeSpace reads it), -1 when unknown. */
    public long freeSpace = -1;
    public int warning;
    public int critical;
    public boolean monitor;

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getFreeMegabytes() {
        // Integer division drops the remainder: 1500000 KB gives 1464 MB, and the unknown -1
        // passes through unchanged.
        return freeSpace < 0 ? -1 : freeSpace / 1024;
    }

    /** Under the critical limit (only for a monitored disk with a known free space). */
    public boolean isCritical() {
        // The limit is strict: with a critical of 500, exactly 500 MB free is not critical.
        return monitor && freeSpace >= 0 && getFreeMegabytes() < critical;
    }

    /** Under the warning limit but not under the critical one. */
    public boolean isWarning() {
        return monitor && freeSpace >= 0 && !isCritical() && getFreeMegabytes() < warning;
    }

    @Override
    public String toString() {
        return label;
    }
}
