// Stand-in for BubbleSeekBar (com.xw.repo), which no registry here serves: a SeekBar whose steps map onto a float
// range. The range comes from the layout attributes bsb_min and bsb_max (floats, default 0 and 100).
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar subclass, whereas the real BubbleSeekBar is a View that draws its own track and
 * bubble; no bubble is shown here.
 */
public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float min = 0f;
    private float max = 100f;

    public BubbleSeekBar(Context context) {
        super(context);
    }

    /**
     * Reads only bsb_min and bsb_max by plain attribute name; other bsb_ attributes, such as
     * bsb_progress, are ignored.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bsb_min".equals(attrs.getAttributeName(i))) min = attrs.getAttributeFloatValue(i, min);
                if ("bsb_max".equals(attrs.getAttributeName(i))) max = attrs.getAttributeFloatValue(i, max);
            }
        }
    }

    private float getProgressFloat() {
        return min + (max - min) * getProgress() / getMax();
    }

    public void setProgress(float progress) {
        setProgress(Math.round((progress - min) / (max - min) * getMax()));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat());
                listener.getProgressOnFinally(BubbleSeekBar.this, Math.round(getProgressFloat()), getProgressFloat(), true);
            }
        });
    }
}
