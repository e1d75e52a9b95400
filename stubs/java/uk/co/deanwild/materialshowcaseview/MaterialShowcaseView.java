// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (the
// library is served only by JitPack, which the build does not use). A small working replacement:
// a mask over the activity's window with a hole that highlights the target view, the content text
// beside the hole and a dismiss button; tapping the button removes the showcase and tells the
// listener (and the sequence, which then shows its next item).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Like the library's showcase, it masks the window and cuts a circle or rectangle hole over the
 * target, with the text placed above or below the hole. Unlike the library, it has no fade
 * animation: show adds the view to the window's decor view at once (or after the delay), and hide
 * removes it at once. Dismissing is done only by tapping the dismiss text; hide then tells the
 * listener and the sequence.
 */
public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {
    private final Activity activity;
    private final LinearLayout textBox;
    private final TextView contentView;
    private final TextView dismissView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect hole = new Rect();
    private View target;
    private boolean rectangle;
    private int delay;
    private IShowcaseListener listener;
    private MaterialShowcaseSequence sequence;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(0xdd000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(2));
        borderPaint.setColor(0xffff9800);

        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        textBox.setPadding(pad, pad, pad, pad);
        contentView = new TextView(activity);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentView.setTextColor(Color.WHITE);
        dismissView = new TextView(activity);
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissView.setTextColor(Color.WHITE);
        dismissView.setPadding(0, pad / 2, 0, pad / 2);
        dismissView.setOnClickListener(this);
        textBox.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textBox.addView(dismissView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textBox, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    void setDelay(int delay) {
        this.delay = delay;
    }

    void setSequence(MaterialShowcaseSequence sequence) {
        this.sequence = sequence;
    }

    /** Adds the showcase over the activity's window, after the delay. */
    public MaterialShowcaseView show() {
        Runnable attach = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        };
        if (delay > 0) {
            activity.getWindow().getDecorView().postDelayed(attach, delay);
        } else {
            attach.run();
        }
        return this;
    }

    /**
     * The library fades the view out before removing it. This stub removes it at once, then
     * reports the dismissal.
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
        if (sequence != null) {
            sequence.onItemDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    private void updateHole() {
        if (target == null) {
            hole.setEmpty();
            return;
        }
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(other);
        int left = other[0] - self[0];
        int top = other[1] - self[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        if (!rectangle) {
            int r = Math.max(hole.width(), hole.height()) / 2;
            hole.set(hole.centerX() - r, hole.centerY() - r, hole.centerX() + r, hole.centerY() + r);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateHole();
        int height = b - t;
        int boxHeight = textBox.getMeasuredHeight();
        int top;
        if (hole.isEmpty()) {
            top = (height - boxHeight) / 2;
        } else if (hole.centerY() > height / 2) {
            // Target in the lower half: text above it.
            top = Math.max(0, hole.top - boxHeight);
        } else {
            top = Math.min(height - boxHeight, hole.bottom);
        }
        textBox.layout(0, top, r - l, top + boxHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateHole();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) {
            if (rectangle) {
                path.addRect(new RectF(hole), Path.Direction.CW);
            } else {
                path.addCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, maskPaint);
        if (!hole.isEmpty()) {
            if (rectangle) {
                canvas.drawRect(hole, borderPaint);
            } else {
                canvas.drawCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, borderPaint);
            }
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        /** The view to highlight; alignEnd puts the text at the end (right) side of the screen. */
        public Builder setTarget(View target, boolean alignEnd) {
            view.target = target;
            int gravity = alignEnd ? Gravity.END : Gravity.START;
            view.textBox.setGravity(gravity);
            view.contentView.setGravity(gravity);
            return this;
        }

        public Builder setContentText(int resId) {
            view.contentView.setText(activity.getString(resId));
            return this;
        }

        public Builder setDismissText(int resId) {
            view.dismissView.setText(activity.getString(resId));
            return this;
        }

        public Builder setDismissTextColor(int color) {
            view.dismissView.setTextColor(color);
            return this;
        }

        public Builder setContentTextColor(int color) {
            view.contentView.setTextColor(color);
            return this;
        }

        public Builder setMaskColour(int color) {
            view.maskPaint.setColor(color);
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            view.listener = listener;
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public Builder withRectangleShape() {
            view.rectangle = true;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            return view.show();
        }
    }
}
