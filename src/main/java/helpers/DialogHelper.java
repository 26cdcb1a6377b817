/*
 * Keeps one tracked progress dialog in a process-wide instance and builds result and message
 * dialogs around it. showLoadingDialog closes any tracked spinner before it opens a new one, and
 * hideLoadingDialog closes the tracked spinner and forgets it. The two result methods,
 * hideLoadingDialogSuccess and hideLoadingDialogError, go through endLoading. It turns the open
 * spinner into a success or error dialog in place, or falls back to show when no spinner is open.
 * Message dialogs from show are never stored, so nothing here can close them later.
 */
package helpers;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alvelor.client.R;

/**
 * SweetAlert dialogs for the whole app: one loading dialog at a time, which can turn into a
 * success or error message when the work ends, and plain success, warning and error messages.
 * Without a click listener the confirm button just closes the message.
 */
public class DialogHelper {

    /**
     * Created on the first getInstance call and then kept for the rest of the process, so every
     * caller shares the same loadingDialog.
     */
    private static DialogHelper instance;

    /**
     * The one spinner this helper tracks. It is null when none is open, and it is also cleared
     * once endLoading has turned the spinner into a result message.
     */
    private SweetAlertDialog loadingDialog;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Uses the app's loading string as the title, and the dialog stays cancelable.
     */
    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, context.getString(R.string.loading));
    }

    public void showLoadingDialog(Context context, String title) {
        showLoadingDialog(context, title, true);
    }

    /**
     * Replaces a loading dialog that is still open.
     */
    public void showLoadingDialog(Context context, String title, boolean cancelable) {
        // Closing the old spinner first means a second call never leaves an earlier spinner on
        // screen with no reference left to dismiss it.
        hideLoadingDialog();
        loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
        // With false, the back key cannot close the spinner, so only hideLoadingDialog, endLoading
        // or another showLoadingDialog call ends it.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // A spinner the user already cancelled reports not showing, so it is not dismissed twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when nothing was showing, so a later endLoading opens a fresh
        // message instead of reusing a closed dialog.
        loadingDialog = null;
    }

    public void hideLoadingDialogError(Context context, String title, String message) {
        endLoading(context, SweetAlertDialog.ERROR_TYPE, title, message);
    }

    public void hideLoadingDialogSuccess(Context context, String title, String message) {
        endLoading(context, SweetAlertDialog.SUCCESS_TYPE, title, message);
    }

    public void showErrorDialog(Context context, String title, String message) {
        show(context, SweetAlertDialog.ERROR_TYPE, title, message, null);
    }

    public void showErrorDialog(Context context, String title, String message, SweetAlertDialog.OnSweetClickListener listener) {
        show(context, SweetAlertDialog.ERROR_TYPE, title, message, listener);
    }

    public void showSuccessDialog(Context context, String title) {
        show(context, SweetAlertDialog.SUCCESS_TYPE, title, null, null);
    }

    public void showSuccessDialog(Context context, String title, String message) {
        show(context, SweetAlertDialog.SUCCESS_TYPE, title, message, null);
    }

    public void showSuccessDialog(Context context, String title, String message, SweetAlertDialog.OnSweetClickListener listener) {
        show(context, SweetAlertDialog.SUCCESS_TYPE, title, message, listener);
    }

    public void showWarningDialog(Context context, String title, String message) {
        show(context, SweetAlertDialog.WARNING_TYPE, title, message, null);
    }

    /**
     * The open loading dialog turns into the message. With none open, a new message is shown.
     */
    private void endLoading(Context context, int alertType, String title, String message) {
        SweetAlertDialog dialog = loadingDialog;
        // The field is cleared before the spinner is reused, so a later hideLoadingDialog or
        // showLoadingDialog cannot close the result message that replaced it.
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitleText(title);
            dialog.setContentText(message);
            // The result can always be dismissed, even when the spinner was opened with cancelable
            // false.
            dialog.setCancelable(true);
            // The same window switches from the spinner to the result icon, so there is one dialog
            // on screen rather than two.
            dialog.changeAlertType(alertType);
        } else {
            // This runs when the user cancelled the spinner or none was opened. The result still
            // appears, as a new dialog.
            show(context, alertType, title, message, null);
        }
    }

    private void show(Context context, int alertType, String title, String message, SweetAlertDialog.OnSweetClickListener listener) {
        // The title-only success overload passes a null message here.
        SweetAlertDialog dialog = new SweetAlertDialog(context, alertType).setTitleText(title).setContentText(message);
        if (listener != null) {
            dialog.setConfirmClickListener(listener);
        }
        // The dialog is not stored, so this class cannot dismiss it afterwards.
        dialog.show();
    }
}
