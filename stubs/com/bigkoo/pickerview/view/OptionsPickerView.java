// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three linked columns: the second column's rows depend on the first column's choice, the third
 * on the first two. Confirm reports the chosen row of each column.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mColumn1;
    private final NumberPicker mColumn2;
    private final NumberPicker mColumn3;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mColumn1 = addColumn();
        mColumn2 = addColumn();
        mColumn3 = addColumn();
        mColumn1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            int option2 = mPickerOptions.isRestoreItem ? 0 : mColumn2.getValue();
            refreshColumn2(newVal, option2);
            refreshColumn3(newVal, mColumn2.getValue(), mPickerOptions.isRestoreItem ? 0 : mColumn3.getValue());
        });
        mColumn2.setOnValueChangedListener((picker, oldVal, newVal) ->
                refreshColumn3(mColumn1.getValue(), newVal, mPickerOptions.isRestoreItem ? 0 : mColumn3.getValue()));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        applySelection();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        applySelection();
    }

    private void applySelection() {
        BasePickerView.setColumnValues(mColumn1, texts(mOptions1Items), mPickerOptions.option1);
        refreshColumn2(mColumn1.getValue(), mPickerOptions.option2);
        refreshColumn3(mColumn1.getValue(), mColumn2.getValue(), mPickerOptions.option3);
    }

    private void refreshColumn2(int option1, int selected) {
        List<T> items = mOptions2Items != null && option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null;
        BasePickerView.setColumnValues(mColumn2, texts(items), selected);
    }

    private void refreshColumn3(int option1, int option2, int selected) {
        List<T> items = null;
        if (mOptions3Items != null && option1 < mOptions3Items.size()) {
            List<List<T>> sub = mOptions3Items.get(option1);
            if (sub != null && option2 < sub.size()) {
                items = sub.get(option2);
            }
        }
        BasePickerView.setColumnValues(mColumn3, texts(items), selected);
    }

    /**
     * Rows show each item's toString() only; the library first uses getPickerViewText() for items
     * that implement its IPickerViewData interface, which this stub never checks.
     */
    private static String[] texts(List<?> items) {
        if (items == null) {
            return null;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            Object item = items.get(i);
            values[i] = item == null ? "" : item.toString();
        }
        return values;
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mColumn1.getValue(), mColumn2.getValue(),
                    mColumn3.getValue(), clickView);
        }
    }
}
