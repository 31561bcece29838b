/*
 * An edit field with a fixed gray background, 15dp left padding and 18dp text, whose keyboard and
 * masking are switched by two setters. setVisiable toggles between shown and masked password text,
 * and setOnlyNum toggles between a number keyboard and a visible-password text keyboard.
 */
package cn.solnoto.banma.account.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import cn.solnoto.banma.account.R;

import app.util2.WindowUtil;

public class BMInputTextView extends AppCompatEditText {

    public BMInputTextView(Context context) {
        this(context, null);
    }

    public BMInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        int padding = WindowUtil.dpToPx(15f);
        setBackgroundColor(getResources().getColor(R.color.background_gray));
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        setPadding(padding, 0, 0, 0);
        setHintTextColor(getResources().getColor(R.color.bkt_gray_7));
    }

    final public void setVisiable(boolean on){
        if(on){
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else{
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor back to the end of the existing text after the input type change.
        setSelection(getText().length());
    }

    final public void setOnlyNum(boolean on){
        if(on){
            // With on false, the field switches to the same visible-password type that
            // setVisiable(true) uses, not to masked text.
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else{
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
