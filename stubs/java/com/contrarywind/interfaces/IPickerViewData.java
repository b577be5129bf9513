// Stand-in for Android-PickerView's wheel item interface (com.contrarywind.interfaces.IPickerViewData),
// which no registry serves; written from this app's callers.
package com.contrarywind.interfaces;

/**
 * An item that gives the text a picker shows for it (other items show toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
