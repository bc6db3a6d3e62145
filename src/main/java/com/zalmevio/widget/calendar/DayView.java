/*
 * Draws one calendar day cell: the day number, an optional start or end label, and a background
 * chosen by state, such as a filled circle, a ring or a horizontal range band. Callers set the
 * CalendarDay with setDate and the DayState plus labels with setState; both are only stored, and
 * onDraw reads them on each frame. onDraw runs updateText to pick the text color and strings, then
 * drawBackground, then drawContent, so the text lands on top of the background. Colors are loaded
 * from ResourceIds at construction, and the setters can replace them before the next draw.
 */
package com.zalmevio.widget.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DayView extends View {

	private Paint paint;
	protected TextPaint textPaint;
	/**
	 * Must be set through setDate before the first draw, because updateText calls date.getDay()
	 * unconditionally.
	 */
	protected CalendarDay date;
	
	/**
	 * The starting value of 50 does not survive drawing: drawBackground overwrites it with
	 * dpToPx(18) on every call.
	 */
	private int backgroundRadius = 50;
	/**
	 * These three sizes are in sp and are converted by spToPx at draw time. textSize is for
	 * ordinary states; the other two are for the day number and the label in range-endpoint
	 * states.
	 */
	private int textSize = 18;
	private int rangeTextSize = 15;
	private int rangeSubTextSize = 11;

	private int defaultTextColor;
	private int disabledTextColor;
	private int selectedTextColor;
	private int todayTextColor;
	private int weekendTextColor;
	private int rangeMiddleTextColor;
	private int rangeFirstTextColor;
	private int rangeLastTextColor;
	private int selectedColor;
	private int rangeColor;
	private int highlightColor;
	
	/**
	 * NORMAL falls to the default text color, and drawBackground paints no background for it.
	 */
	protected DayState state = DayState.NORMAL;
	/**
	 * These labels are drawn under the day number for range endpoints. init supplies defaults, and
	 * setState replaces both.
	 */
	private String startText;
	private String endText;
	private String dayText;
	/**
	 * Assigned only for the RANGE_FIRST, RANGE_FIRST_TO and RANGE_LAST states, and otherwise keeps
	 * its previous value; drawDayText reads it only in those same states.
	 */
	private String subText;
	
	public DayView(Context context) {
		this(context, null);
	}

	public DayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs inside the constructor so the paints and colors exist before any measure or draw
		// pass.
		init();
	}

	/**
	 * Called at the start of onDraw. It maps the current state to one text color on the shared
	 * textPaint, then refreshes the strings that drawDayText will draw.
	 */
	private void updateText(){
		
		switch (state) {
		case DISABLE:
			textPaint.setColor(disabledTextColor);
			break;
		case SELECTED:
			textPaint.setColor(selectedTextColor);
			break;
		case TODAY:
			textPaint.setColor(todayTextColor);
			break;
		case WEEKEND:
			textPaint.setColor(weekendTextColor);
			break;
		case RANGE_MIDDLE:
			textPaint.setColor(rangeMiddleTextColor);
			break;
		case RANGE_FIRST:
			textPaint.setColor(rangeFirstTextColor);
			break;
		// RANGE_FIRST_TO is treated like RANGE_FIRST for both the color and the label.
		case RANGE_FIRST_TO:
			textPaint.setColor(rangeFirstTextColor);
			break;
		case RANGE_LAST:
			textPaint.setColor(rangeLastTextColor);
			break;
		default:
			textPaint.setColor(defaultTextColor);
			break;
		}
		
		dayText = String.valueOf(date.getDay());
		if (state == DayState.RANGE_FIRST || state == DayState.RANGE_FIRST_TO) {
			subText = startText;
		} else if (state == DayState.RANGE_LAST) {
			subText = endText;
		}
	}
	
	/**
	 * Range endpoints get two lines, the number above the center and the label below it. Every
	 * other state gets one vertically centered number. The x position is width/2 because textPaint
	 * uses CENTER alignment.
	 */
	private void drawDayText(Canvas canvas) {
		if (state == DayState.RANGE_FIRST || state == DayState.RANGE_FIRST_TO || state == DayState.RANGE_LAST) {
			textPaint.setTextSize(spToPx(rangeTextSize));
			// The baseline sits 6 raw pixels above the center, so the number occupies the upper
			// half; this offset is not scaled by density.
			int dayStartY = canvas.getHeight()/2 - 6;
			canvas.drawText(dayText, canvas.getWidth()/2, dayStartY, textPaint);
			
			textPaint.setTextSize(spToPx(rangeSubTextSize));
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			// ascent is negative, so subtracting it puts the baseline below the center by the
			// label's ascent height. For example, height 100 and ascent -12 give 50 + 12 = 62.
			int subStartY = (int) (canvas.getHeight()/2 - fontMetrics.ascent);
			canvas.drawText(subText, canvas.getWidth()/2, subStartY, textPaint);
		} else {
			textPaint.setTextSize(spToPx(textSize));
			// Centers the glyphs vertically. For example, height 100, ascent -14 and descent 4
			// give 50 - (-10)/2 = 55.
			int startY = (int) (canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
			canvas.drawText(dayText, canvas.getWidth()/2, startY, textPaint);
		}
	}

	public int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 18dp at density
		// 2.0 gives 36.5, which becomes 36.
		return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
	}
	
	public void init(){
		Resources res = getResources();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// This raw pixel size is temporary; drawDayText sets an sp-converted size before every
		// draw.
		textPaint.setTextSize(textSize);
		
		selectedColor = res.getColor(ResourceIds.ColorIds.blue_5);
		rangeColor = res.getColor(ResourceIds.ColorIds.blue_2);
		highlightColor = res.getColor(ResourceIds.ColorIds.orange_2);
		
		defaultTextColor = res.getColor(ResourceIds.ColorIds.black_1);
		disabledTextColor = res.getColor(ResourceIds.ColorIds.black_5);
		selectedTextColor = res.getColor(ResourceIds.ColorIds.white);
		todayTextColor = res.getColor(ResourceIds.ColorIds.blue_1);
		weekendTextColor = res.getColor(ResourceIds.ColorIds.black_2);
		rangeMiddleTextColor = res.getColor(ResourceIds.ColorIds.white);
		rangeFirstTextColor = res.getColor(ResourceIds.ColorIds.white);
		rangeLastTextColor = res.getColor(ResourceIds.ColorIds.white);
		
		startText = "起始";
		endText = "结束";
	}
	
	/**
	 * Both the circles and the bands are centered on the cell and use the same radius. A band's
	 * height of 2 × radius equals the circle diameter, so bands in neighboring cells line up into
	 * one strip.
	 */
	public void drawBackground(Canvas canvas){
		backgroundRadius = dpToPx(18);
		int startY = canvas.getHeight()/2 - backgroundRadius;
		// The paint is shared, and the TODAY branch leaves it in STROKE mode, so FILL must be
		// restored first.
		paint.setStyle(Paint.Style.FILL);
		if (state == DayState.SELECTED) {
			paint.setColor(selectedColor);
			canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, backgroundRadius, paint);
		} else if (state == DayState.RANGE_FIRST) {
			paint.setColor(selectedColor);
			canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, backgroundRadius, paint);
		} else if (state == DayState.RANGE_FIRST_TO) {
			paint.setColor(rangeColor);
			// The band runs from the center to the right edge, so it meets the next cell's band;
			// the circle drawn afterwards covers the band's inner end.
			canvas.drawRect(canvas.getWidth()/2, startY, canvas.getWidth(), canvas.getHeight()/2 + backgroundRadius, paint);
			
			paint.setColor(selectedColor);
			canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, backgroundRadius, paint);
		} else if (state == DayState.RANGE_LAST) {
			paint.setColor(rangeColor);
			// This is the mirror of RANGE_FIRST_TO: the band runs from the left edge to the
			// center.
			canvas.drawRect(0, startY, canvas.getWidth()/2, canvas.getHeight()/2 + backgroundRadius, paint);
			
			paint.setColor(selectedColor);
			canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, backgroundRadius, paint);
		} else if (state == DayState.RANGE_MIDDLE) {
			paint.setColor(rangeColor);
			canvas.drawRect(0, startY, canvas.getWidth(), canvas.getHeight()/2 + backgroundRadius, paint);
		} else if (state == DayState.TODAY) {
			// Today gets a 2px outline ring instead of a fill.
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(selectedColor);
			paint.setStrokeWidth(2);
			canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/2, backgroundRadius, paint);
		}
	}

	/**
	 * Only stores the values and does not invalidate the view, so the change shows on the next
	 * onDraw.
	 */
	public void setState(DayState state, String startText, String endText) {
		this.state = state;
		this.startText = startText;
		this.endText = endText;
	}
	
	public float spToPx(float sp) {
		// Scales by the display's font scale as well as its density.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
	
	/**
	 * onDraw calls this after drawBackground; a subclass that overrides it replaces the text
	 * drawing.
	 */
	public void drawContent(Canvas canvas){
		drawDayText(canvas);
	}
	
	public CalendarDay getDate(){
		return date;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateText();
		drawBackground(canvas);
		drawContent(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSizeAndState(100, widthMeasureSpec, 0),
				resolveSizeAndState(100, heightMeasureSpec, 0));
	}

	public void setBackgroundRadius(int backgroundRadius) {
		this.backgroundRadius = backgroundRadius;
	}
	
	public void setDate(CalendarDay date) {
		this.date = date;
	}
	
	/**
	 * Each color setter only stores its value; updateText or drawBackground reads it on the next
	 * draw.
	 */
	public void setDefaultTextColor(int defaultTextColor) {
		this.defaultTextColor = defaultTextColor;
	}

	public void setDisabledTextColor(int disabledTextColor) {
		this.disabledTextColor = disabledTextColor;
	}

	public void setRangeFirstTextColor(int rangeFirstTextColor) {
		this.rangeFirstTextColor = rangeFirstTextColor;
	}

	public void setRangeLastTextColor(int rangeLastTextColor) {
		this.rangeLastTextColor = rangeLastTextColor;
	}

	public void setRangeMiddleTextColor(int rangeMiddleTextColor) {
		this.rangeMiddleTextColor = rangeMiddleTextColor;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	/**
	 * Takes sp, and applies only to states that are not range endpoints.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTodayTextColor(int todayTextColor) {
		this.todayTextColor = todayTextColor;
	}

	public void setWeekendTextColor(int weekendTextColor) {
		this.weekendTextColor = weekendTextColor;
	}
}
