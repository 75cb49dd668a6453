/*
 * Builds a themed dialog from the dialog_unified layout, with a title, an optional message and up
 * to two text buttons. Callers set fields through the chained Builder methods and then call
 * create. create inflates the layout, fills in the views and wires each button's listener to
 * report the dialog and a DialogInterface button code. A button whose text was never set is
 * hidden, and hideButtons also hides the second button and its divider.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

/**
 * 统一的弹窗
 */

public class UnifiedDialog extends Dialog {

    public UnifiedDialog(Context context) {
        super(context);
    }

    public UnifiedDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        /**
         * Holds the inflated layout and is only set by create, so findContentView must be called
         * after create.
         */
        public View view;
        public String title;
        public String message;
        public String positiveText, negativeText;
        public View customView;
        public OnClickListener positiveListener, negativeListener;
        public boolean canceledOnTouchOutside, cancelable, hideButtons;

        /**
         * When hideButtons is true, the second button and the divider are hidden whatever text
         * they are given.
         */
        public Builder(Context context, boolean hideButtons, boolean cancelable,
                       boolean canceledOnTouchOutside) {
            this.context = context;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.cancelable = cancelable;
            this.hideButtons = hideButtons;
        }

        /**
         * Leaves hideButtons false, so each button shows whenever its text is set.
         */
        public Builder(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
            this.context = context;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.cancelable = cancelable;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(int title) {
            // The resource versions look up text through the context and cast the result to
            // String.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View v) {
            customView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, final OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, final OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, final OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, final OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public TextView findContentView() {
            return view.findViewById(R.id.content);
        }

        public UnifiedDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The listeners below capture this final reference, so their callbacks receive the
            // dialog being built.
            final UnifiedDialog dialog = new UnifiedDialog(context, R.style.MyDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            view = inflater.inflate(R.layout.dialog_unified, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) view.findViewById(R.id.title)).setText(title);
            TextView attributeOne = view.findViewById(R.id.attributeOne);
            View lineView = view.findViewById(R.id.view);
            TextView attributeTwo = view.findViewById(R.id.attributeTwo);
            // This runs before the negative-text check, which can only hide attributeTwo, never
            // show it again.
            if (hideButtons) {
                lineView.setVisibility(View.GONE);
                attributeTwo.setVisibility(View.GONE);
            }
            // For example, setPositiveButton("OK", l) with no negative text shows only
            // attributeOne, and a tap calls l.onClick(dialog, BUTTON_POSITIVE). The listener has
            // to dismiss the dialog if it should close.
            if (positiveText != null) {
                attributeOne.setText(positiveText);
                // A button with text but no listener is shown but gets no click handler.
                if (positiveListener != null) {
                    attributeOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                attributeOne.setVisibility(View.GONE);
            }
            if (negativeText != null) {
                attributeTwo.setText(negativeText);
                if (negativeListener != null) {
                    attributeTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                attributeTwo.setVisibility(View.GONE);
            }
            // Without a message, the content view is left as it was inflated.
            if (message != null) {
                ((TextView) view.findViewById(R.id.content)).setText(message);
            }
            // Makes the inflated view the dialog's content.
            dialog.setContentView(view);
            return dialog;
        }
    }
}
