// Stand-in for the date picker library's listener (com.fourmob.datetimepicker.date.e);
// the month is 0-based.
package com.fourmob.datetimepicker.date;

public interface e {
    void a(b dialog, int year, int month, int day);
}
