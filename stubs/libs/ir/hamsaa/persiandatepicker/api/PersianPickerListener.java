// Stand-in for ir.hamsaa.persiandatepicker's PersianPickerListener: told the picked day, or that
// the picker closed without one.
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
