/*
 * Detects the soft keyboard showing and hiding by measuring the height of the window's visible
 * frame after each global layout of the activity's decor view. The first measurement becomes the
 * baseline. A later drop of more than 200 pixels reports a shown keyboard, and a rise of more than
 * 200 reports a hidden one, each with the size of the change. After either report the baseline
 * moves to the new height.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    public View decorView;
    public int lastHeight;
    public KeyboardListener listener;

    /**
     * 监听软键盘高度的监听器
     */
    public interface KeyboardListener {
        /**
         * 软键盘显示
         *
         * @param height 软键盘高度
         */
        void onKeyboardShown(int height);

        /**
         * 软键盘隐藏
         *
         * @param height 软键盘高度
         */
        void onKeyboardHidden(int height);
    }

    public SoftKeyboardWatcher(Activity act) {
        decorView = act.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleBounds = new Rect();
                getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
                int currHeight = visibleBounds.height();

                if (lastHeight == 0) {
                    lastHeight = currHeight;
                    return;
                }
                if (lastHeight == currHeight) {
                    return;
                }
                // Smaller changes leave lastHeight unchanged, so they add up until they cross 200.
                // For example, going from 1920 to 1100 calls onKeyboardShown(820), and going back
                // to 1920 calls onKeyboardHidden(820).
                if (lastHeight - currHeight > 200) {
                    // The listener may be unset, and the new height is still recorded as the
                    // baseline.
                    if (getListener() != null) {
                        getListener().onKeyboardShown(lastHeight - currHeight);
                    }
                    lastHeight = currHeight;
                } else if (currHeight - lastHeight > 200) {
                    if (getListener() != null) {
                        getListener().onKeyboardHidden(currHeight - lastHeight);
                    }
                    lastHeight = currHeight;
                }
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private View getDecorView() {
        return decorView;
    }

    public KeyboardListener getListener() {
        return listener;
    }
}
