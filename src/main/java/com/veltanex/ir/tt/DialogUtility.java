/*
 * Builds Android progress, alert, text-entry and single-choice dialogs and routes every answer to
 * one IDialogButtonClickListener callback. Button handlers come from report, which fixes the
 * reported index when the dialog is built: 1 for positive and 2 for negative. For the IP dialog,
 * report reads the field's text only when the button is clicked. The list dialog has its own item
 * handler, which closes the dialog itself and reports index 1 with the picked position. No handler
 * checks the listener for null, so a null listener throws NullPointerException on the first click.
 */
package com.veltanex.ir.tt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Builds the dialogs which the home and settings screens open.
 */
public class DialogUtility {

    /**
     * Reports which button of a dialog was clicked. buttonIndex 1 is the positive answer, any
     * other index is no.
     */
    public interface IDialogButtonClickListener {
        /**
         * returnValue is null except in two cases: the IP dialog's positive button passes the
         * field's text, and a list pick passes its position, for example "2".
         */
        void onButtonClick(int buttonIndex, String returnValue);
    }

    /**
     * Creates a progress dialog, not yet showing.
     *
     * @param context The context.
     * @param message The message shown on dialog.
     * @return the dialog; the caller shows it.
     */
    public static ProgressDialog showSimpleProgressDialog(Context context, String message) {
        // Nothing here shows or dismisses the dialog, so the caller owns both calls.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * Shows an alert with a positive and a negative button.
     *
     * @param context The context.
     * @param message The message shown on dialog.
     * @param title The title of dialog.
     * @param positive The positive button text; it reports index 1.
     * @param negative The negative button text; it reports index 2.
     * @param listener Called with the clicked button.
     */
    public static void showInteractiveAlertDialog(Context context, String message, String title, String positive, String negative, IDialogButtonClickListener listener) {
        // AlertDialog closes itself after either button is clicked, so the listener runs as the
        // dialog goes away and needs no dismiss call.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, report(listener, 1, null))
                .setNegativeButton(negative, report(listener, 2, null))
                .show();
    }

    /**
     * Shows a dialog with a text field to enter an IP address.
     *
     * @param context The context.
     * @param message The message shown on dialog.
     * @param title The title of dialog.
     * @param positive The positive button text; it reports index 1 and the field's text.
     * @param negative The negative button text; it reports index 2.
     * @param value The text the field starts with; null leaves it empty.
     * @param listener Called with the clicked button.
     */
    public static void showIPDialog(Context context, String message, String title, String positive, String negative, String value, IDialogButtonClickListener listener) {
        EditText editText = new EditText(context);
        editText.setText(value);
        // The same EditText is both the dialog's view and the positive handler's source, so the
        // handler reports what the user typed, not the starting value.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(editText)
                .setPositiveButton(positive, report(listener, 1, editText))
                .setNegativeButton(negative, report(listener, 2, null))
                .show();
    }

    /**
     * Shows a single choice list. Picking an entry closes the dialog and reports index 1 with the
     * entry's position as a decimal string.
     *
     * @param context The context.
     * @param title The title of dialog.
     * @param negative The negative button text; it reports index 2.
     * @param items The entries of the list.
     * @param checkedIndex The position of the entry checked at first.
     * @param listener Called with the picked entry or the clicked button.
     */
    public static void showConnectionModeDialog(Context context, String title, String negative, String[] items, int checkedIndex, final IDialogButtonClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a single-choice entry does not close an AlertDialog the way its
                        // buttons do, so the dialog is dismissed here.
                        dialog.dismiss();
                        // which is zero-based; picking the third entry reports "2", which callers
                        // must parse back to an int.
                        listener.onButtonClick(1, String.valueOf(which));
                    }
                })
                .setNegativeButton(negative, report(listener, 2, null))
                .show();
    }

    /**
     * Makes a button click handler which reports buttonIndex to listener.
     *
     * @param listener The listener to report to.
     * @param buttonIndex The index reported.
     * @param editText The field whose text is reported, or null to report null.
     * @return the click handler.
     */
    private static DialogInterface.OnClickListener report(final IDialogButtonClickListener listener, final int buttonIndex, final EditText editText) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Android's which argument is ignored, because buttonIndex was fixed when the
                // handler was made. The text is read at click time.
                listener.onButtonClick(buttonIndex, editText == null ? null : editText.getText().toString());
            }
        };
    }
}
