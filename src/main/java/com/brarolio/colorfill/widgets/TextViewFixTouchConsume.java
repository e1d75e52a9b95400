/*
 * Text view whose touch handling lets a list or grid row receive touches that miss a link.
 * onTouchEvent clears consumed, lets the text view and its movement method run, then, with
 * consumeTouch on, reports only whether FixLinkMovementMethod hit a ClickableSpan and set
 * consumed. FixLinkMovementMethod finds the span under the touch, selecting it on down and
 * clicking it on up.
 */
package com.brarolio.colorfill.widgets;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 *  Description : fix the TextView can't touch click event in ListView/GridView
 *
 */
public class TextViewFixTouchConsume extends TextView { 

	 
	/**
	 * Only FixLinkMovementMethod sets this, during super.onTouchEvent, and it is reset at the
	 * start of every touch event.
	 */
	boolean consumed;
	/**
	 * true means that MovementMethod or clickableSpan gets clicked and consumes touch event.
	 * Otherwise,event passed to ListView/GridView as usual treatment
	 */
	boolean consumeTouch = true;

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextViewFixTouchConsume(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		consumed = false;
		boolean superResult = super.onTouchEvent(event);

		// With consumeTouch off, the normal TextView result is returned instead.
		return consumeTouch ? consumed : superResult;
	}

	/**
	 * sets the text parsed from the given HTML
	 * 
	 * @param html
	 */
	public void setTextViewHTML(String html) {
		Spanned sp = Html.fromHtml(html);
		// The builder keeps the parsed spans, links included, as a Spannable that the movement
		// method can select in.
		setText(new SpannableStringBuilder(sp));
	}

	public static class FixLinkMovementMethod extends LinkMovementMethod {

		static FixLinkMovementMethod instance;

		/**
		 * Lazily creates one shared instance.
		 */
		public static FixLinkMovementMethod getInstance() {
			if (instance == null)
				instance = new FixLinkMovementMethod();
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			int action = event.getAction();

			boolean result = false;
			// up and down events are checked against clickable spans
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Converts the touch to layout coordinates: a touch at x 50 with 10 px of left
				// padding and no scroll lands at 40.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// Only the first span found at the offset is used.
				ClickableSpan[] link = buffer.getSpans(off, off,
						ClickableSpan.class);

				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(link[0]),
								buffer.getSpanEnd(link[0]));
					}

					if (widget instanceof TextViewFixTouchConsume) {
						((TextViewFixTouchConsume) widget).consumed = true;
					}

					result = true;
				} else {
					// A miss clears any link highlight and still runs scroll handling, but
					// returning false lets the parent take the event.
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
					result = false;
				}
			} else {
				// Moves and other actions go only to scroll handling, and its result is returned.
				result = Touch.onTouchEvent(widget, buffer, event);
			}
			return result;
		}
	}
}
