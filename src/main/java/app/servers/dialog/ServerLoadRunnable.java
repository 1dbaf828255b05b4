package app.servers.dialog;

import android.app.ProgressDialog;

import com.google.android.material.snackbar.Snackbar;

/**
 * Finishes the delayed refresh that MenuItemClickListener started.
 */
public class ServerLoadRunnable implements Runnable {
    public final ServerDialogFragment fragment;
    public final ProgressDialog progressDialog;


    public ServerLoadRunnable(ServerDialogFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    /**
     * below code closes the progress dialog and shows a snackbar
     * */
    @Override
    public final void run() {

        progressDialog.cancel();
        // This runs after the delay whether or not the dialog was dismissed in the meantime, and it
        // needs fragment.rootView to still be set.
        Snackbar result = Snackbar.make(fragment.rootView, "Loaded Successfully", Snackbar.LENGTH_SHORT);
        result.show();
    }
}
