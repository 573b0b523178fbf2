/*
 * Builds spinner dialogs that turn without a progress value. The short create gives no title and
 * lets the user cancel. Both forms only build the dialog: the caller shows and dismisses it.
 */
package com.zalvafen.view;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, shown while the app waits for the server. */
public class LoadingDialog extends ProgressDialog
{
    public LoadingDialog(Context context)
    {
        super(context);
    }

    public static LoadingDialog create(Context context, String message)
    {
        return create(context, null, message, true);
    }

    public static LoadingDialog create(Context context, String title, String message, boolean cancelable)
    {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
