// Stand-in for uk.co.deanwild.materialshowcaseview (not served by any registry), written from the app's calls only:
// a one-time hint overlay with a content text and a dismiss text near a target view, remembered per id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String FIRED_PREFIX = "status_";

    private View target;
    private String contentText;
    private String dismissText;
    private boolean dismissOnTouch;
    private String singleUseId;
    private int delay;
    private final LinearLayout box;

    public MaterialShowcaseView(Context context) {
        super(context);
        // A plain dark backdrop covers the whole window, so the target is hidden under it like
        // everything else; the library instead leaves a shape over the target clear of its mask.
        setBackgroundColor(0xDD000000);
        setClickable(true);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getContentText() {
        return contentText;
    }

    public String getDismissText() {
        return dismissText;
    }

    public boolean hasFired() {
        return singleUseId != null && prefs().getBoolean(FIRED_PREFIX + singleUseId, false);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    /** Adds the overlay to the activity's window after the delay, unless this id was shown before. */
    public boolean show(final Activity activity) {
        if (hasFired()) {
            return false;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                buildContent();
                // The overlay appears here at once, with no fade, and hide removes it at once; the
                // library fades it in and out.
                root.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    private void buildContent() {
        box.removeAllViews();
        if (contentText != null) {
            TextView content = new TextView(getContext());
            content.setText(contentText);
            content.setTextColor(Color.WHITE);
            content.setTextSize(18);
            box.addView(content);
        }
        if (dismissText != null) {
            TextView dismiss = new TextView(getContext());
            dismiss.setText(dismissText);
            dismiss.setTextColor(Color.WHITE);
            dismiss.setTextSize(16);
            dismiss.setPadding(0, 32, 0, 0);
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            box.addView(dismiss);
        }
        // The hint goes below the target when it sits in the upper half of the screen, else above it.
        LayoutParams lp = (LayoutParams) box.getLayoutParams();
        lp.gravity = Gravity.TOP;
        if (target != null) {
            int[] pos = new int[2];
            target.getLocationInWindow(pos);
            int screen = getResources().getDisplayMetrics().heightPixels;
            if (pos[1] + target.getHeight() / 2 < screen / 2) {
                lp.topMargin = pos[1] + target.getHeight();
            } else {
                lp.gravity = Gravity.BOTTOM;
                lp.bottomMargin = Math.max(0, screen - pos[1]);
            }
        }
        box.setLayoutParams(lp);
    }

    /** Removes the overlay and remembers its id, so it is not shown again. */
    public void hide() {
        if (singleUseId != null) {
            prefs().edit().putBoolean(FIRED_PREFIX + singleUseId, true).apply();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissText(String dismissText) {
            showcaseView.dismissText = dismissText;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setContentText(String contentText) {
            showcaseView.contentText = contentText;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
