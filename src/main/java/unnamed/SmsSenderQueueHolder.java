package unnamed;

/**
 * Lazy singleton holding the persistent SMS send queue, created with the instance.
 */
public final class SmsSenderQueueHolder {
    private static SmsSenderQueueHolder instance;
    public PersistentList smsQueue = new PersistentList("ANDROID_SMS_SENDER_QUEUE");

    private SmsSenderQueueHolder() {
    }

    public static synchronized SmsSenderQueueHolder getInstance() {
        if (instance == null) {
            instance = new SmsSenderQueueHolder();
        }
        return instance;
    }
}
