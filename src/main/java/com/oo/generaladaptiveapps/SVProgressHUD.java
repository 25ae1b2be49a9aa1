package com.oo.generaladaptiveapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small box in the middle of the activity with a message and, when asked, a spinning indicator.
 * Only one box shows at a time: a new show replaces the one on screen. Callers run it on the UI
 * thread.
 */
public class SVProgressHUD {

    private static View hud;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss(null);
        }
    };

    /**
     * Shows the text, with a spinning ProgressBar above it when indicator is true, until dismiss.
     */
    public static void showInView(Context context, String text, boolean indicator)
    {
        dismiss(context);
        Activity activity = (Activity) context;
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(220, 0, 0, 0));
        background.setCornerRadius(padding / 2f);
        box.setBackground(background);

        if (indicator)
            box.addView(new ProgressBar(activity));
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        box.addView(label);

        activity.addContentView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hud = box;
    }

    /**
     * Shows the text alone and hides it after the given number of seconds.
     */
    public static void showInViewWithoutIndicator(Context context, String text, float seconds)
    {
        showInView(context, text, false);
        handler.postDelayed(hide, (long) (seconds * 1000));
    }

    public static void dismiss(Context context)
    {
        handler.removeCallbacks(hide);
        if (hud != null && hud.getParent() != null)
            ((ViewGroup) hud.getParent()).removeView(hud);
        hud = null;
    }
}
