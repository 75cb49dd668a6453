/*
 * Base dialog with two tappable texts and an input field, where subclasses decide what the first
 * text does and what happens to the entered string. Back presses and outside taps cannot cancel
 * it. The close area clears the input instead of dismissing, so closing must come from a subclass
 * or caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;

public abstract class TeachingDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public TextView firstText, secondText;
    public EditText inputEdit;
    public LinearLayout closeLayout;

    public TeachingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews(){
        firstText = findViewById(R.id.attributeOne);
        secondText = findViewById(R.id.attributeTwo);
        inputEdit = findViewById(R.id.editText);
        closeLayout = findViewById(R.id.close_layout);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(2,ContextCompat.getColor(context,R.color.color_main));
        gradientDrawable.setColor(Color.WHITE);
        closeLayout.setOnClickListener(this);
        firstText.setOnClickListener(this);
        secondText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_layout:
                // Only empties the field; the dialog stays open.
                inputEdit.setText("");
                break;

            case R.id.attributeOne:
                onFirstTextClick();
                break;

            case R.id.attributeTwo:
                // Passes the field's current text to the subclass, which may be an empty string.
                onConfirm(inputEdit.getText().toString());
                break;
        }
    }

    public abstract void onFirstTextClick();

    public abstract void onConfirm(String s);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teaching);
        // Back presses and outside taps are ignored, so only code can close this dialog.
        setCancelable(false);
        initViews();
    }
}
