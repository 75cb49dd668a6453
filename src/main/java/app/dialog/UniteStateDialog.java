/*
 * Shows the dialog_unite_state layout in the app's dialog style; tapping its close area closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

public class UniteStateDialog extends Dialog{

    public LinearLayout closeLayout;

    public UniteStateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unite_state);
        closeLayout = findViewById(R.id.close_layout);
        // Calls cancel rather than dismiss, so any cancel listener a caller has registered also
        // fires.
        closeLayout.setOnClickListener(v -> {cancel();});
    }
}
