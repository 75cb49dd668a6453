/*
 * Builds and shows a new AlertDialog on each show call, so one subclass instance can ask again and
 * again. Each button calls the matching abstract method, and AlertDialog closes itself after a
 * button click.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Two-button question. Subclasses say what each answer does; only the buttons close it.
 */
public abstract class ConfirmDialog {

    public abstract void onConfirm();

    public abstract void onCancel();

    public void show(Context context, String title, String message, String cancelText, String confirmText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, (dialog, which) -> onCancel())
                .setPositiveButton(confirmText, (dialog, which) -> onConfirm())
                .show();
    }
}
