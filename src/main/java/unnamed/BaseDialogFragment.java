/*
 * The support-library dialog base that AdDialogFragment extends.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
