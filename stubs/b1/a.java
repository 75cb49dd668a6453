// Stand-in for Android-PickerView (not served): OptionsPickerBuilder, letters as the callers use them.
package b1;

import android.content.Context;
import android.view.View;

import f1.b;

public class a {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public Context context;
    public OnOptionsSelectListener listener;
    public String titleText = "";
    public int contentTextSize = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int option1, option2;
    public int bgColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int outSideColor = 0x60000000;

    public a(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // setTitleText
    public a c(String text) {
        titleText = text;
        return this;
    }

    // setContentTextSize (sp)
    public a d(int size) {
        contentTextSize = size;
        return this;
    }

    // setDividerColor
    public a e(int color) {
        dividerColor = color;
        return this;
    }

    // setSelectOptions
    public a a(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    // setBgColor
    public a b(int color) {
        bgColor = color;
        return this;
    }

    // setTitleBgColor
    public a l(int color) {
        titleBgColor = color;
        return this;
    }

    // setTitleColor
    public a m(int color) {
        titleColor = color;
        return this;
    }

    // setCancelColor
    public a c(int color) {
        cancelColor = color;
        return this;
    }

    // setSubmitColor
    public a i(int color) {
        submitColor = color;
        return this;
    }

    // setTextColorCenter (the chosen row)
    public a j(int color) {
        textColorCenter = color;
        return this;
    }

    // isCenterLabel: this picker shows no labels
    public a a(boolean centerLabel) {
        // The argument is ignored and nothing is stored, unlike the library, where it decides
        // whether the label text shows only on the chosen row or on every row.
        return this;
    }

    // setBackgroundId: the colour around the picker
    public a a(int color) {
        outSideColor = color;
        return this;
    }

    // build
    public b a() {
        return new b(this);
    }
}
