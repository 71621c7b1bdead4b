/*
 * Confirm handler for the personalize color picker that stores the chosen color in the activity as
 * a hex string and previews it on screen.
 */
package com.welriza.diarywithlock.activity;

import android.content.DialogInterface;

import com.welriza.diarywithlock.base.AppUtils;

class ColorPickDialogListener implements DialogInterface.OnClickListener {

    private final afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker;
    final PersonalizeActivity activity;

    ColorPickDialogListener(PersonalizeActivity activity, afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The hex string is what gets stored, while the views are given the raw int from getColor.
        String color = AppUtils.toHexColor(colorPicker.getColor());
        // Only the exact target "text" recolors the preview text; any other value, including null,
        // falls through to the background branch.
        if ("text".equals(activity.selectionTarget)) {
            activity.textColor = color;
            activity.previewText.setTextColor(colorPicker.getColor());
        }
        else {
            activity.bgColor = color;
            activity.rootView.setBackgroundColor(colorPicker.getColor()); // apply selected color to background
        }
    }
}
