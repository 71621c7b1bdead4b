// Stand-in for the date picker library's dialog fragment (com.fourmob.datetimepicker.date.b),
// built on android.app.DialogFragment showing an android.app.DatePickerDialog.
package com.fourmob.datetimepicker.date;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.SupportFragmentManager;
import android.widget.DatePicker;

public class b extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private e listener;
    private boolean closeOnSelect;
    private boolean showYearPickerFirst;

    public static b a(e listener, int year, int month, int day, boolean vibrate) {
        b picker = new b();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        picker.setArguments(args);
        picker.listener = listener;
        return picker;
    }

    public void c(boolean closeOnSelect) {
        this.closeOnSelect = closeOnSelect;
    }

    public void d(boolean showYearPickerFirst) {
        this.showYearPickerFirst = showYearPickerFirst;
    }

    public void a(SupportFragmentManager manager, String tag) {
        show(manager.getFragmentManager(), tag);
    }

    public void a(e listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), this,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            listener.a(this, year, month, day);
        }
    }
}
