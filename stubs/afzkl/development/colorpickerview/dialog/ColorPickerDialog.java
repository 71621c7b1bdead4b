// Stand-in for the colour picker dialog (afzkl.development.colorpickerview.dialog.ColorPickerDialog): an AlertDialog
// with a preview swatch and red/green/blue (and optional alpha) SeekBars.
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {
    private final View preview;
    private final SeekBar alpha;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        alpha = addBar(context, layout, Color.alpha(initialColor));
        red = addBar(context, layout, Color.red(initialColor));
        green = addBar(context, layout, Color.green(initialColor));
        blue = addBar(context, layout, Color.blue(initialColor));
        preview.setBackgroundColor(initialColor);
        setView(layout);
    }

    private SeekBar addBar(Context context, LinearLayout layout, int value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar);
        return bar;
    }

    public void setAlphaSliderVisible(boolean alphaSliderVisible) {
        alpha.setVisibility(alphaSliderVisible ? View.VISIBLE : View.GONE);
    }

    public int getColor() {
        return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
