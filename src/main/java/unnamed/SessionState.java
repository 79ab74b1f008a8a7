package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide session: the device the back end answered with, the loaded texts, and the tasks
 * SessionLoader runs once the device is known.
 */
public enum SessionState {
    INSTANCE;

    private Device device;
    private HashMap<String, String> config;
    private final ArrayList<StatusEventSource> listeners = new ArrayList<>();

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public HashMap<String, String> getConfig() {
        return config;
    }

    public void setConfig(HashMap<String, String> config) {
        this.config = config;
    }

    public void addListener(StatusEventSource source) {
        listeners.add(source);
    }

    public ArrayList<StatusEventSource> getListeners() {
        return listeners;
    }
}
