package unnamed;

import java.io.IOException;

/**
 * The failure of a call made while the device has no network.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("No network");
    }
}
