/*
 * Click listener for the disconnect dialog that only dismisses it; the owner passed to the
 * constructor is not kept.
 */
package app.dialog;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(StopwatchBaseActivity.DisconnectDialogOwner disconnectDialogOwner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
