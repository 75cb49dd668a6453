// Stand-in for Android-PickerView (not served): an item that gives the picker its own text.
package u1;

public interface PickerItem {
    String getPickerViewText();
}
