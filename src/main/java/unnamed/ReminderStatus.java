package unnamed;

public enum ReminderStatus {
    PENDING(0), ACTIVE(1), DISMISSED(2), ALL(-1);

    public int code;

    /**
     * Linear search over all values; a code no state has, for example 5, returns null.
     */
    static ReminderStatus fromCode(int code) {
        ReminderStatus[] statuses = ReminderStatus.values();
        for (ReminderStatus s : statuses) {
            if (s.code == code) {
                return s;
            }
        }
        return null;
    }

    private ReminderStatus(int code) {
        this.code = code;
    }
}
