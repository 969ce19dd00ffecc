package com.qualetix.staffs.contact.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 通过改变View的高度来控制View的展开
 */
public class ExpandLayout extends RelativeLayout
{
	/**
	 * Captured once from the measured height and reused by every later expand and collapse.
	 */
	private int expandedHeight;// 展开时高度
	private boolean expanded;// 当前展开
	private long animationDuration;// 动画时长
	private View expandTarget;// 展开的目标view
	/**
	 * Set after the animator starts and cleared on its last frame; only toggle checks it.
	 */
	private boolean animating;// 动画中标识

	public ExpandLayout(Context context)
	{
		this(context, null);
	}

	public ExpandLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ExpandLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		// The layout resizes itself; no other target is ever assigned.
		expandTarget = this;
		expanded = true;// 初始化为展开
		animationDuration = 600;// 默认过渡时间600ms
		applyExpandState();// 应用初始状态
	}

	/**
	 * 设置当前展开or折叠
	 * 
	 * @param expanded
	 *            展开or折叠
	 */
	public void setExpanded(boolean expanded)
	{
		// Applies the state without animation, on the next posted frame.
		this.expanded = expanded;
		applyExpandState();
	}

	/**
	 * 设置动画时长
	 * 
	 * @param duration
	 *            时长
	 */
	public void setAnimationDuration(long duration)
	{
		this.animationDuration = duration;
	}

	/**
	 * 应用当前展开or折叠的状态
	 */
	private void applyExpandState()
	{
		// 不能直接得到View高度，所以延迟记录其高度

		expandTarget.post(new Runnable()
		{
			// A measured height of 0 is not kept, so the next applyExpandState measures again.
			@Override
			public void run()
			{
				// 记录高度
				if (expandedHeight <= 0)
					expandedHeight = expandTarget.getMeasuredHeight();
				// 展开则设置为展开时高度，否则设置为0
				setViewHeight(expandTarget, expanded ? expandedHeight : 0);
			}
		});
	}

	/**
	 * 设置View高度
	 * 
	 * @param view
	 *            View对象
	 * @param height
	 *            高度（未使用，高度固定为130dp）
	 */
	public void setViewHeight(View view, int height)
	{
		Resources r = this.getResources();
		ViewGroup.LayoutParams params = view.getLayoutParams();// 获取控件的ViewGroup.LayoutParams
		// Adds 0.5 to round to the nearest pixel: at density 2.75, 130 × 2.75 = 357.5, plus 0.5
		// gives 358 px.
		params.height = (int) (130 * r.getDisplayMetrics().density + 0.5f);// 高度设置为130dp
		view.requestLayout();// 重新调整布局参数
	}

	/**
	 * 启动展开or折叠动画
	 */
	private void runExpandAnimation(long animationDuration)
	{
		ValueAnimator animator;
		if (expanded)
		{
			animator = ValueAnimator.ofFloat(0, expandedHeight);
		} else
		{
			animator = ValueAnimator.ofFloat(expandedHeight, 0);
		}
		// Half the duration is a delay and half is motion: the 600 ms default waits 300 ms, then
		// animates for 300 ms.
		animator.setDuration(animationDuration / 2);
		animator.setStartDelay(animationDuration / 2);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// The float is truncated, but the last frame lands exactly on 0 or
				// expandedHeight; reaching that final frame clears animating.
				int value = (int) ((Float) animation.getAnimatedValue()).floatValue();
				setViewHeight(expandTarget, value);
				if (animation.getAnimatedFraction() >= 1f)
					animating = false;
			}
		});
		animator.start();
		animating = true;
	}

	/**
	 * 当前是否展开
	 * 
	 * @return 是否
	 */
	public boolean isExpanded()
	{
		return expanded;
	}

	/**
	 * 折叠
	 */
	public void collapse()
	{
		expanded = false;
		runExpandAnimation(animationDuration);
	}

	/**
	 * 展开
	 */
	public void expand()
	{
		expanded = true;
		runExpandAnimation(animationDuration);
	}

	/**
	 * 切换展开折叠
	 */
	public void toggle()
	{
		// Calls are ignored mid-animation; collapse and expand called directly are not guarded.
		if (animating)
			return;
		if (expanded)
			collapse();
		else
			expand();
	}
}
