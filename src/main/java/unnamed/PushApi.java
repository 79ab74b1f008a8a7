package unnamed;

public interface PushApi {

    /**
     * One call fetching ServerSettings; PushClient's status source uses it.
     */
    @afs(a = "GetPushSettings")
    aew<ServerSettings> getPushSettings();
}
