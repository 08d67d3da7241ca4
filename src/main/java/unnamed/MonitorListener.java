/*
 * Callback pair: setEditMode switches editing on or off, and saveConfiguration stores the edited
 * settings.
 */
package unnamed;

/**
 * A monitoring panel whose settings the settings panel unlocks for editing and then saves.
 */
public interface MonitorListener {
    void setEditMode(boolean editable);

    void saveConfiguration();
}
