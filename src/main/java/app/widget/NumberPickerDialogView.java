/*
 * Wraps a NumberPicker that displays a string array and maps the picked index back into that
 * array. setValuesAndSelect must be called before getSelectValue or getArrayVals give anything
 * useful, because values is null until then.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.solnoto.bmbase.R;

public class NumberPickerDialogView extends LinearLayout {
    private String[] values;
    private NumberPicker numberPicker;

    public NumberPickerDialogView(Context context) {
        this(context, null);
    }

    public NumberPickerDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    private void initPicker() {
        LayoutInflater.from(getContext()).inflate(R.layout.number_picker_dialog, this, true);
        numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public final void disableWrapSelector() {
        numberPicker.setWrapSelectorWheel(false);
    }

    public void setValuesAndSelect(String current, final String[] vals) {
        values = vals;
        // Clears the old displayed array first, so it is not checked against the new bounds while
        // the range changes.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        // Indexes map one-to-one onto vals. For {"A","B","C"} the range is 0 to 2.
        numberPicker.setMaxValue(vals.length - 1);
        numberPicker.setDisplayedValues(vals);
        numberPicker.setWrapSelectorWheel(false);
        // Selects the first entry equal to current. If none matches, or current is null, the loop
        // leaves the picker's value as the range change set it.
        for (int i = 0; i < vals.length; i++) {
            String val = vals[i];
            if (val.equals(current)) {
                numberPicker.setValue(i);
                break;
            }
        }
    }

    public final String[] getArrayVals() {
        return values;
    }

    public final NumberPicker getNumberPicker() {
        return numberPicker;
    }

    public String getSelectValue() {
        // The picker value is an index into the values array last passed to setValuesAndSelect.
        return values[numberPicker.getValue()];
    }
}
