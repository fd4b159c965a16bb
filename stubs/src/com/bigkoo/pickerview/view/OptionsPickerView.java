// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Options picker: up to three wheels holding the lists the app sets, either linked (setPicker:
 * the second wheel shows the list belonging to the first wheel's item) or not (setNPicker).
 * returnData() reports the selected indexes to the OnOptionsSelectListener.
 * An item shows its getPickerViewText() when it has one, else its toString(). The lists are typed
 * loosely (List<? extends T>, inner lists of any type) so that Kotlin's ArrayList<String> etc. fit.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<? extends List<?>> linkedOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        wheel1.setVisibility(View.GONE);
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkedOptions2 != null) {
                    int keep = mPickerOptions.restoreItem ? 0 : wheel2.getValue();
                    fillLinked(newVal, keep);
                }
            }
        });
    }

    /** Linked picker: options2Items.get(i) is the second wheel's list for the first wheel's item i. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<?>> options2Items) {
        linkedOptions2 = options2Items;
        put(wheel1, options1Items, mPickerOptions.option1);
        wheel3.setVisibility(View.GONE);
        if (options2Items == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            fillLinked(wheel1.getValue(), mPickerOptions.option2);
        }
    }

    /** Unlinked picker: each non-null list gets its own wheel. */
    public void setNPicker(List<? extends T> options1Items, List<? extends T> options2Items, List<? extends T> options3Items) {
        linkedOptions2 = null;
        put(wheel1, options1Items, mPickerOptions.option1);
        put(wheel2, options2Items, mPickerOptions.option2);
        put(wheel3, options3Items, mPickerOptions.option3);
    }

    private void fillLinked(int index1, int selected2) {
        List<?> items = index1 >= 0 && index1 < linkedOptions2.size() ? linkedOptions2.get(index1) : null;
        put(wheel2, items, selected2);
    }

    private void put(NumberPicker wheel, List<?> items, int selected) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        fill(wheel, texts, selected);
        wheel.setVisibility(View.VISIBLE);
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            // Any item with a public getPickerViewText() is asked for its text here, while the
            // library asks only items that implement its IPickerViewData.
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }

    private static int index(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    @Override
    protected void deliver(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(index(wheel1), index(wheel2), index(wheel3), v);
        }
    }

    /** Reports the selected indexes to the OnOptionsSelectListener (the confirm of a custom layout). */
    public void returnData() {
        deliver(null);
    }
}
