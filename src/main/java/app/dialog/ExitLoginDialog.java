/*
 * Logout confirmation with two buttons. Cancel closes the dialog through cancel(), so any cancel
 * listener also fires. Confirm only calls OnExitLoginListener and leaves the dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lorvono.ydmerge.R;

/**
 * Asks before logging out. "退出" hands over to the listener, which closes the dialog itself.
 */
public class ExitLoginDialog extends Dialog {

    public OnExitLoginListener exitLoginListener;

    public interface OnExitLoginListener {
        void onExitLogin();
    }

    public ExitLoginDialog(Context context) {
        super(context, R.style.ShellDialog);
    }

    public void setOnExitLoginListener(OnExitLoginListener exitLoginListener) {
        this.exitLoginListener = exitLoginListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_login);
        findViewById(R.id.exit_cancel).setOnClickListener(v -> cancel());
        // Without a listener the confirm button does nothing, and the dialog stays up until it is
        // cancelled.
        findViewById(R.id.exit_confirm).setOnClickListener(v -> {
            if (exitLoginListener != null) {
                exitLoginListener.onExitLogin();
            }
        });
    }
}
