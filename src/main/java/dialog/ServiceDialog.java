/*
 * A dialog without a title bar that shows the dialog_service layout and closes when the close_text
 * view is tapped.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * Explains the marks of the course calendar.
 */
public class ServiceDialog extends Dialog {

    public ServiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView; once content is added,
        // Android rejects the request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service);
        findViewById(R.id.close_text).setOnClickListener(v -> dismiss());
    }
}
