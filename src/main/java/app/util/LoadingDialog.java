/*
 * Shows a loading indicator and a message view in a dialog with a transparent window background,
 * fading the indicator in after show and out after dismiss.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {
    public RelativeLayout layout;
    public AVLoadingIndicatorView loadingView;
    public TextView messageView;

    /**
     * The views are looked up right after setContentView, so the layout must contain these ids or
     * the fields stay null and show or dismiss will fail.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(2131492978);
        layout = findViewById(2131296730);
        loadingView = findViewById(2131296349);
        messageView = findViewById(R.id.message);
    }

    @Override
    public void dismiss() {
        Log.i("LoadingDialog", "转圈移除");
        super.dismiss();
        // The hide animation is started after the dialog itself is dismissed.
        loadingView.smoothToHide();
    }

    @Override
    public void show() {
        Log.i("LoadingDialog", "转圈加载");
        super.show();
        loadingView.smoothToShow();
    }
}
