package app.servers.dialog;

import android.app.ProgressDialog;

import com.google.android.material.snackbar.Snackbar;

/**
 * Finishes the delayed refresh that MenuItemClickListener started.
 */
public class ServerLoadRunnable implements Runnable {
    public final ServerDialogFragment fragment;
    public final ProgressDialog dialogCopy;


    public ServerLoadRunnable(ServerDialogFragment dialog, ProgressDialog dialog2) {
        this.fragment = dialog;
        this.dialogCopy = dialog2;
    }

    /**
     * below code closes the progress dialog and shows a snackbar
     * */
    @Override
    public final void run() {

        ServerDialogFragment fragment = this.fragment;
        ProgressDialog progress = this.dialogCopy;
        progress.cancel();
        // This runs after the delay whether or not the dialog was dismissed in the meantime, and it
        // needs fragment.rootView to still be set.
        Snackbar result = Snackbar.make(fragment.rootView, "Loaded Successfully", Snackbar.LENGTH_SHORT);
        result.show();
    }
}
