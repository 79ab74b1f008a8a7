package unnamed;

public interface AppListScreen extends Codec<AppListState, Integer> {
}
