/*
 * Shared lifecycle for profile dialogs, which ties each dialog to a ProfileConfigurator parked
 * under a uuid so that the presenter and model outlive view recreation. The caller sets the uuid
 * with setUuid before showing the dialog. The uuid is saved in onSaveInstanceState and restored in
 * onCreate. onViewCreated fetches or creates the configurator and binds this view; onDestroyView
 * releases the configurator back to PendingRegistry under the same uuid. The hosting context must
 * implement ProfileRouter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class ProfileDialogBase extends BaseDialogFragment implements ProfileView {
    protected ProfileSubmitter submitter;
    protected ProfileConfigurator configurator;
    protected ProfileRouter router;
    private String uuid;

    public BaseDialogFragment createYearDialog() {
        return YearPickerDialog.newInstance();
    }

    public ProfileDialogBase setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public void setSubmitter(ProfilePresenter submitter) {
        this.submitter = submitter;
    }

    public int getRequestCode() {
        // This code must equal the 2 that YearPickerDialog sends back.
        return 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ProfileRouter)) {
            throw new ClassCastException(context.toString() + " must implement ProfileRouter");
        }
        router = (ProfileRouter) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppTheme_Dialog);
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (configurator != null) {
            configurator.release(uuid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing uuid fails fast, because the configurator could not be parked or found again
        // without one.
        if (uuid == null || uuid.isEmpty()) {
            throw new IllegalArgumentException("Configurator UUID is empty");
        }
        configurator = ProfileConfigurator.forUuid(uuid);
        configurator.bind(this);
    }


}
