/*
 * A full-width dialog anchored to the bottom, with a text field and cancel and send labels. The
 * soft keyboard is requested visible when it opens. Both labels only forward to the listener, and
 * send passes the trimmed text, which may be empty.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * Bottom input for a new comment. The listener decides what cancel and send do, including
 * closing the dialog.
 */
public class CommentDialog extends Dialog {

    public interface CommentClickListener {
        void onCancel();

        void onSend(String content);
    }

    public EditText commentEdit;
    public CommentClickListener commentClickListener;

    public CommentDialog(@NonNull Context context) {
        super(context);
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before the content is set, so it precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        Window window = getWindow();
        // Without a window, the placement and keyboard settings are skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        commentEdit = findViewById(R.id.comment_edit);
        TextView cancelText = findViewById(R.id.cancel_text);
        TextView sendText = findViewById(R.id.send_text);
        cancelText.setOnClickListener(v -> {
            if (commentClickListener != null) {
                commentClickListener.onCancel();
            }
        });
        sendText.setOnClickListener(v -> {
            if (commentClickListener != null) {
                // Neither label dismisses the dialog, and with no listener set, taps do nothing.
                commentClickListener.onSend(commentEdit.getText().toString().trim());
            }
        });
    }
}
