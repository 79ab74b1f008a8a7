package unnamed;

/**
 * The ad dialog that comes before a game opens.
 */
public class ForcedAdDialogFragment extends AdDialogFragment {
    public static ForcedAdDialogFragment create(boolean cancelable) {
        return withArguments(new ForcedAdDialogFragment(), cancelable);
    }
}
