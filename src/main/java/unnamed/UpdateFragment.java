package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown instead of the menu when a newer version of the app is out: where to get it, and the
 * exit.
 */
public class UpdateFragment extends BaseFragment {
    private String uuid;

    public UpdateFragment withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_fragment, container, false);
        ((TextView) view.findViewById(R.id.update_info)).setText(ProfileText.UPDATE_INFO.getText());
        ((TextView) view.findViewById(R.id.download_link)).setText(SessionState.INSTANCE.getDevice().getAppDownloadLink());
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).onExitRequested();
            }
        });
        return view;
    }
}
