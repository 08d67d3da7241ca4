package unnamed;

/**
 * Shows the received notification level on the label, or clears the icon when the value is null.
 */
final class IconUpdateRunnable implements Runnable {
    private Object value;
    private LabelUpdater owner;

    IconUpdateRunnable(final LabelUpdater updater, final Object o) {
        owner = updater;
        value = o;
    }

    public final void run() {
        NotificationLevel image;
        // A non-null value of any type other than NotificationLevel throws ClassCastException.
        if ((image = (NotificationLevel)this.value) != null) {
            ImageRenderer.render(image, this.owner.label);
        } else
            this.owner.label.setIcon(null);
    }
}
