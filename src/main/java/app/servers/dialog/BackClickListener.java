/*
 * Dismisses the server dialog it was built with when its toolbar navigation icon is tapped.
 */
package app.servers.dialog;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final ServerDialogFragment fragment;

    public BackClickListener(ServerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismiss();
    }
}
