/*
 * Asks for confirmation in a CustomDialog before deleting a push message on long press.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;

class PushMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PushMsgActivity activity;

    PushMsgItemLongClickListener(PushMsgActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(
            AdapterView<?> adapterView, View view, int position, long id) {
        // The pressed row's title TextView is handed to ConfirmDeleteListener, which the confirm
        // button invokes; the cancel button goes to DismissDialogListener.
        final TextView textView = (TextView) view.findViewById(
                R.id.tv_push_title);

        new CustomDialog.AlertDialogBuilder(activity.context).
                setTitle(R.string.dialog_title).
                setMessage(R.string.push_delete).
                setPositiveButton(R.string.dialog_confirm, new ConfirmDeleteListener(this, textView)).
                setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).
                create().show();
        // Returning true consumes the long press, so the item click does not also open the detail.
        return true;
    }
}
