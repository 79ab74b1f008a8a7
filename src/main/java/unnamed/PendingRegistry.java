/*
 * Keeps pending requests by id in one shared map. take removes and returns a request, so each
 * registration is handed out once, and it gives null for an unknown id.
 */
package unnamed;

import java.util.HashMap;

public enum PendingRegistry {
    INSTANCE;

    private HashMap<String, PendingRequest> pending = new HashMap<String, PendingRequest>();

    public PendingRequest take(String requestId) {
        PendingRequest registration = pending.get(requestId);
        pending.remove(requestId);
        return registration;
    }

    public void register(String requestId, PendingRequest request) {
        // A second register with the same id replaces the earlier request.
        pending.put(requestId, request);
    }
}
