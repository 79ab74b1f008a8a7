/*
 * Push server settings that Gson reads from JSON under the keys shown, and the class is
 * Serializable. equals and hashCode both use all seven fields, so equal objects always share a
 * hash.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ServerSettings implements Serializable{

	@Expose
    @SerializedName("scheme")
	private String scheme;
	@Expose
    @SerializedName("push_ip")
	private String pushIp;
	@Expose
    @SerializedName("port")
	private int port;
	@Expose
    @SerializedName("path")
	private String path;
	@Expose
    @SerializedName("queue_size")
	private int queueSize;
	@Expose
    @SerializedName("queue_id")
	private String queueId;
	@Expose
    @SerializedName("channel_timeout")
	private int channelTimeout;

	public String getPushIp() {
		return pushIp;
	}

	public int getPort() {
		return port;
	}

	public String getPath() {
		return path;
	}

	public String getQueueId() {
		return queueId;
	}

	public int getChannelTimeout() {
		return channelTimeout;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ServerSettings that = (ServerSettings) o;

		// Primitive fields are compared first. The String fields are then compared null-safely,
		// with two nulls counting as equal.
		if (port != that.port) return false;
		if (queueSize != that.queueSize) return false;
		if (channelTimeout != that.channelTimeout) return false;
		if (scheme != null ? !scheme.equals(that.scheme) : that.scheme != null) return false;
		if (pushIp != null ? !pushIp.equals(that.pushIp) : that.pushIp != null) return false;
		if (path != null ? !path.equals(that.path) : that.path != null) return false;
		return queueId != null ? queueId.equals(that.queueId) : that.queueId == null;

	}

	@Override
	public int hashCode() {
		// Starts from scheme and folds in each later field as 31 times the running value plus its
		// hash, in declaration order, with null counting as 0. Int overflow wraps: with only port
		// 8080 set, the steps give 8080, 250480, 7764880, 240711280 and then -1127884912.
		int result = scheme != null ? scheme.hashCode() : 0;
		result = 31 * result + (pushIp != null ? pushIp.hashCode() : 0);
		result = 31 * result + port;
		result = 31 * result + (path != null ? path.hashCode() : 0);
		result = 31 * result + queueSize;
		result = 31 * result + (queueId != null ? queueId.hashCode() : 0);
		result = 31 * result + channelTimeout;
		return result;
	}

	@Override
	public String toString() {
		// Lists every field and quotes the String ones.
		return "ServerSettings{" +
				"scheme='" + scheme + '\'' +
				", pushIp='" + pushIp + '\'' +
				", port=" + port +
				", path='" + path + '\'' +
				", queueSize=" + queueSize +
				", queueId='" + queueId + '\'' +
				", channelTimeout=" + channelTimeout +
				'}';
	}
}
