/*
 * Handles a tap on any toolbar menu item by showing a spinning progress dialog and, 3000 ms later,
 * running ServerLoadRunnable to cancel it and show a snackbar.
 */
package app.servers.dialog;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sellanor.fastvpn.freevpn.R;

public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final ServerDialogFragment fragment;

    public MenuItemClickListener(ServerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ProgressDialog progress = ProgressDialog.show(fragment.getActivity(), "Fetching latest servers", "Please wait...", true);
        progress.setIcon(R.drawable.ic_vpn);
        new Handler().postDelayed(new ServerLoadRunnable(fragment, progress), 3000);
        // Returning true marks the tap as handled.
        return true;
    }
}
