/*
 * An immutable value that describes one web socket channel: its id, IP address, port, path and
 * channel timeout. equals and hashCode cover all five fields and treat two nulls as equal, so
 * instances can serve as map keys and set members.
 */
package unnamed;

public class WebSocketChannelParams {
    private final String id;
    private final String ipAddress;
    private final int port;
    private final String path;
    private final int channelTimeout;

    /**
     * Every field is null or zero, so any two instances built this way are equal.
     */
    public WebSocketChannelParams() {
        this.id = null;
        this.ipAddress = null;
        this.port = 0;
        this.path = null;
        this.channelTimeout = 0;
    }

    public WebSocketChannelParams(String id, String ipAddress, int port, String path, int channelTimeout) {
        this.id = id;
        this.ipAddress = ipAddress;
        this.port = port;
        this.path = path;
        this.channelTimeout = channelTimeout;
    }

    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public int getChannelTimeout() {
        return channelTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of the base class.
        if (o == null || getClass() != o.getClass()) return false;

        WebSocketChannelParams that = (WebSocketChannelParams) o;

        if (port != that.port) return false;
        if (channelTimeout != that.channelTimeout) return false;
        // Null-safe: two null ids match, while a null id and a non-null id do not.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (ipAddress != null ? !ipAddress.equals(that.ipAddress) : that.ipAddress != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiply-by-31 scheme over the same fields that equals
        // compares; for example, the no-argument instance hashes to 0 because every term is 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
        result = 31 * result + port;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + channelTimeout;
        return result;
    }

    @Override
    public String toString() {
        // Wraps the string fields in single quotes; null fields print as null.
        return "WebSocketChannelParams{" + "id='" + id + '\'' + ", ipAddress='" + ipAddress + '\'' + ", port=" + port + ", path='" + path + '\'' + ", channelTimeout=" + channelTimeout + '}';
    }
}
