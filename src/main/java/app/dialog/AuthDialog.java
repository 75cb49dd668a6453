/*
 * Modal consent dialog with three tappable views: one opens the agreement screen on top, and the
 * other two report the user's choice to the AuthorizationListener. The dialog never dismisses
 * itself, so the listener decides whether to close it, leave or continue. With no listener set,
 * the two choice buttons do nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.start.AgreementActivity;

/**
 * Consent dialog shown by the guide: the user agrees to the agreement (and the storage use it
 * explains) or leaves the app. It can only be closed by one of the two choices.
 */
public class AuthDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public AuthorizationListener authorizationListener;

    public interface AuthorizationListener {
        void onExit();

        void onAgree();
    }

    public AuthDialog(Context context) {
        super(context, R.style.ShellDialog);
        this.context = context;
    }

    public void setOnAuthorizationOnclickListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth);
        // Both calls are needed: the first blocks Back and the second blocks taps outside the
        // window, so only the buttons lead out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.auth_agreement).setOnClickListener(this);
        findViewById(R.id.auth_exit).setOnClickListener(this);
        findViewById(R.id.auth_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_agreement:
                // Opens the agreement from the dialog's context and leaves the dialog showing, so
                // the user comes back to the same choice.
                context.startActivity(new Intent(context, AgreementActivity.class));
                break;
            case R.id.auth_exit:
                if (authorizationListener != null) {
                    authorizationListener.onExit();
                }
                break;
            case R.id.auth_agree:
                if (authorizationListener != null) {
                    authorizationListener.onAgree();
                }
                break;
        }
    }
}
