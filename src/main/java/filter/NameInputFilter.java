package filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Nickname input: keeps Chinese characters, letters, digits and '_', drops anything else
 * (spaces, emoji, symbols) and says so once per edit.
 */
public class NameInputFilter implements InputFilter {

    public Context context;

    public NameInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) && (c < 0x80 || (c >= 0x4e00 && c <= 0x9fa5)) || c == '_') {
                kept.append(c);
            }
        }
        if (kept.length() == end - start) {
            return null;
        }
        Toast.makeText(context, "昵称只能包含中文、字母、数字和下划线", Toast.LENGTH_SHORT).show();
        return kept;
    }
}
