/*
 * Click listener for the confirm dialog that only dismisses it; the owner passed to the
 * constructor is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

public class DialogDismissListenerB implements DialogInterface.OnClickListener {
    public DialogDismissListenerB(StopwatchBaseActivity.ConfirmDialogOwner confirmDialogOwner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
