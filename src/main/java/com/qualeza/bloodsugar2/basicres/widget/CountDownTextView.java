/*
 * Button-style text view for sending a code. It shows normal text, can switch to loading text
 * while disabled, counts down while disabled, and ends on retry text, re-enabled. Each constructor
 * reads attributes into the fields, then builds the timer and the pressed/enabled/disabled
 * background from them, so those values are fixed after construction. start runs the
 * CountDownTimer: its ticks rewrite the text with countingFormat, and its finish, like cancel,
 * shows the retry state.
 */
package com.qualeza.bloodsugar2.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualeza.bloodsugar2.basicres.R;

import java.util.concurrent.TimeUnit;

public class CountDownTextView extends AppCompatTextView {

	private CountDownTimer countDownTimer;

	private int totalTime;
	private int intervalTime;
	private TimeUnit timeUnit;

	private String normalText;
	private String loadingText;
	private String retryText;
	private String countingFormat;

	private int normalColor;
	private int pressColor;
	private int disableColor;

	private int cornerRadius;

	public CountDownTextView(Context context) {
		super(context);
		readAttributes(null);
		setupTimer();
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		setupTimer();
	}

	public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
		setupTimer();
	}

	// region 属性读取
	private void readAttributes(AttributeSet attrs) {

		// Defaults are set first so that only attributes present in XML replace them. A null
		// AttributeSet from the one-argument constructor leaves every default in place.
		initDefaults();

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownTextView);

		for (int i = 0; i < a.getIndexCount(); i++) {
			applyAttribute(a, a.getIndex(i));
		}

		a.recycle();
	}

	private void initDefaults() {
		// A count of 8 seconds, ticking every second.
		totalTime = 8;
		intervalTime = 1;
		timeUnit = TimeUnit.SECONDS;

		normalText = "发送验证码";
		loadingText = "发送中...";
		retryText = "重新发送";
		countingFormat = "%d";

		normalColor = Color.parseColor("#FF2BA8FF");
		pressColor = Color.parseColor("#2983B6");
		disableColor = Color.parseColor("#B4B4B4");

		cornerRadius = dpToPx(getContext(), 4);

		// TOP|START is the TextView default, so the text is centred only when the layout set no
		// other gravity.
		if (getGravity() == (Gravity.TOP | Gravity.START)) {
			setGravity(Gravity.CENTER);
		}
	}

	private void applyAttribute(TypedArray a, int attr) {
		if (attr == R.styleable.CountDownTextView_count_down_tv_total_time) {
			totalTime = a.getInt(attr, totalTime);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_interval_time) {
			intervalTime = a.getInt(attr, intervalTime);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_time_unit) {
			timeUnit = toTimeUnit(a.getInt(attr, 0));

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_normal_str) {
			normalText = a.getString(attr);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_loading_str) {
			loadingText = a.getString(attr);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_retry_str) {
			retryText = a.getString(attr);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_counting_format_str) {
			countingFormat = a.getString(attr);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_disable_color) {
			disableColor = a.getColor(attr, disableColor);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_normal_color) {
			normalColor = a.getColor(attr, normalColor);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_press_color) {
			pressColor = a.getColor(attr, pressColor);

		} else if (attr == R.styleable.CountDownTextView_count_down_tv_corner_radius) {
			cornerRadius = a.getDimensionPixelSize(attr, cornerRadius);

		} else if (attr == android.R.attr.textColor) {
			setTextColor(a.getColor(attr, Color.WHITE));
		}
	}

	/**
	 * Maps the time-unit attribute: 1 is minutes, 2 hours, 3 days, and any other value, including
	 * 0, is seconds.
	 */
	private TimeUnit toTimeUnit(int intUnit) {
		switch (intUnit) {
		case 1:
			return TimeUnit.MINUTES;
		case 2:
			return TimeUnit.HOURS;
		case 3:
			return TimeUnit.DAYS;
		default:
			return TimeUnit.SECONDS;
		}
	}
	// endregion

	private void setupTimer() {
		countDownTimer = new CountDownTimer(
		                timeUnit.toMillis(totalTime),
		                timeUnit.toMillis(intervalTime)) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Adding one interval before converting makes the first number shown equal the
				// total. With 8 s and 1 s, a tick with 7,995 ms left becomes 8,995 ms, which
				// convert truncates to 8, so the count reads 8 down to 1.
				long time = timeUnit.convert(millisUntilFinished + timeUnit.toMillis(intervalTime), TimeUnit.MILLISECONDS);
				String text = String.format(countingFormat, time);
				CountDownTextView.this.setText(text);
			}

			@Override
			public void onFinish() {
				showRetry();
			}
		};
		setupBackground();
		setText(normalText);
	}

	private void setupBackground() {
		// StateListDrawable picks the first matching entry, so the normal state excludes pressed,
		// and the disabled entry comes last to catch any disabled state.
		int[][] states = new int[][]{
		                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled},
		                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
		                new int[]{-android.R.attr.state_enabled}
		};

		Drawable[] drawables = new Drawable[]{
		                createRoundedDrawable(normalColor, cornerRadius),
		                createRoundedDrawable(pressColor, cornerRadius),
		                createRoundedDrawable(disableColor, cornerRadius)
		};

		StateListDrawable listDrawable = new StateListDrawable();
		int i = 0;
		for (int[] state : states) {
			listDrawable.addState(state, drawables[i]);
			i++;
		}
		setBackgroundDrawable(listDrawable);
	}

	private Drawable createRoundedDrawable(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		// The eight values are the x and y radii for each of the four corners, all equal here.
		drawable.setCornerRadii(
		                new float[]{radius, radius, radius, radius,
		                radius, radius, radius, radius}
		);
		drawable.setColor(color);
		return drawable;
	}

	public void setLoading() {
		showLoading();
	}

	/**
	 * Disabling keeps the view from being tapped again until onFinish or cancel re-enables it
	 * through showRetry.
	 */
	public void start() {
		countDownTimer.start();
		setEnabled(false);
	}

	/**
	 * Stopping early lands on the same retry state as a finished count.
	 */
	public void cancel() {
		countDownTimer.cancel();
		showRetry();
	}

	// region 显示状态
	private void showRetry() {
		setText(retryText);
		setEnabled(true);
	}

	private void showLoading() {
		setText(loadingText);
		setEnabled(false);
	}

	private int dpToPx(Context c, float dp) {
		float density = c.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 4dp at density 2.625 is 10.5, which becomes 11
		// instead of 10.
		return (int) (dp * density + 0.5f);
	}
	// endregion
}
