// Stand-in for jaygoo's WaveLineView (jaygoo.widget.wlv), which no registry here serves: a plain View that draws
// a wave line while started and a flat line while stopped.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public WaveLineView(Context context) {
        super(context);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        // Draws a still sine of two periods at a third of the height; unlike the real view,
        // nothing moves between frames.
        float amplitude = running ? getHeight() / 3f : 0f;
        float lastY = mid;
        for (int x = 1; x < getWidth(); x++) {
            float y = mid + amplitude * (float) Math.sin(x * 4 * Math.PI / getWidth());
            canvas.drawLine(x - 1, lastY, x, y, paint);
            lastY = y;
        }
    }
}
