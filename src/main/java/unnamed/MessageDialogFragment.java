/*
 * Shows an alert dialog whose title, message and up to three buttons come from string arguments.
 * The factory methods chain down to newInstanceWithNeutral, which stores each non-null text under
 * its own key. onCreateDialog then adds a button only for the keys that are present. The ok and
 * neutral buttons notify the listener and dismiss the dialog, while the cancel button cancels it
 * so that onCancel notifies the listener. The listener lives in a field, not in the arguments, so
 * a fragment rebuilt from its arguments starts with no listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

public class MessageDialogFragment extends BaseDialogFragment{

    /**
     * Null until setListener is called; every use checks for null, so the dialog also works
     * without a listener.
     */
    private Listener listener = null;

    /**
     * Passes null cancel text, so the dialog shows only an ok button.
     */
    public static MessageDialogFragment newInstance(String title, String message, String okText) {
        return newInstanceWithCancel(title, message, okText, null);
    }
    /**
     * Passes null neutral text, giving at most ok and cancel buttons.
     */
    public static MessageDialogFragment newInstanceWithCancel(String title, String message, String okText, String cancelText) {
        return newInstanceWithNeutral(title, message, okText, cancelText, null);
    }
    public static MessageDialogFragment newInstanceWithNeutral(String title, String message, String okText, String cancelText, String neutralText) {
        Bundle args = new Bundle();
        // Null texts stay out of the bundle, so containsKey later decides which buttons exist; for
        // example, newInstance("T", "M", "OK") stores only title, message and ok.
        if (title != null)
            args.putString("title", title);
        if (message != null)
            args.putString("message", message);
        if (okText != null)
            args.putString("ok", okText);
        if (cancelText != null)
            args.putString("cancel", cancelText);
        if (neutralText != null)
            args.putString("neutral", neutralText);

        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setArguments(args);
        return messageDialogFragment;
    }

    /**
     * Returns this, so the call can be chained onto a factory method.
     */
    public MessageDialogFragment setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for any cancel of the dialog, including the cancel button below, and the listener
        // is told before the base class handles the cancel.
        if (listener != null) {
            listener.onCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null) {
            dismiss();
        }

        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));

        // Each button is added only when its key was stored, so the dialog shows between zero and
        // three buttons.
        if (args.containsKey("ok")) {
            builder.setPositiveButton(args.getString("ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onOk();
                    }
                    // The listener runs before the dialog is dismissed.
                    dismiss();
                }
            });
        }

        if (args.containsKey("neutral")) {
            builder.setNeutralButton(args.getString("neutral"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNeutral();
                    }
                    dismiss();
                }
            });
        }

        if (args.containsKey("cancel")) {
            builder.setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancels rather than dismisses, so onCancel runs and the listener hears
                    // onCancel.
                    dialog.cancel();
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Sizes the window to its content; this is done on the created dialog before it is
        // returned.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Each method matches one way the dialog closes: the ok button, any cancel (the cancel button
     * included), or the neutral button.
     */
    public interface Listener {
        void onOk();
        void onCancel();
        void onNeutral();
    }
}
