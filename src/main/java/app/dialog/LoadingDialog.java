package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lorvono.ydmerge.R;

/**
 * Small "加载中" dialog shown while a request runs. Cancelable by Back unless setCancelable(false).
 */
public class LoadingDialog extends Dialog {

    public Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.ShellDialog);
        this.context = context;
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog unless it is already up or its activity is closing.
     */
    public void showLoading() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
