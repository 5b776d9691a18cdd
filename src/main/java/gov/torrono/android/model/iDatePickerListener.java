/*
 * Single-method callback through which a chosen date is delivered as one String.
 */
package gov.torrono.android.model;

public interface iDatePickerListener {
    void selectedDateMonthYear(String searchKeyWord);
}
