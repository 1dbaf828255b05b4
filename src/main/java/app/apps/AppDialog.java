/*
 * Wraps an untitled Dialog built from the apply_changed_alert layout, which has one negative and
 * one positive button. Each button dismisses the dialog and then reports to the optional listener,
 * which callers set on the public field after construction and before a click.
 */
package app.apps;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.sellanor.fastvpn.freevpn.R;

public class AppDialog {

    public Dialog dialog;

    public AppDialogListener listener;

    public AppDialog(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.apply_changed_alert);
        this.dialog.findViewById(R.id.snap_alert_negative_button).setOnClickListener(new AppDialog.NegativeButtonListener());
        this.dialog.findViewById(R.id.snap_alert_positive_button).setOnClickListener(new AppDialog.PositiveButtonListener());
    }

    /**
     * Inner (non-static) class, so it reads the enclosing dialog and listener fields at click
     * time, not at construction.
     */
    public class PositiveButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // A null listener is allowed; the click then only dismisses the dialog.
            if (listener != null) {
                listener.onConfirm();
            }

        }
    }

    public class NegativeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface AppDialogListener {
        void onConfirm();

        void onCancel();
    }


}
