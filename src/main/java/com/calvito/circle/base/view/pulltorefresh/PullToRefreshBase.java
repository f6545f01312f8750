/*
 * Stacks a hidden loading header above a wrapped view. A downward drag that starts at the
 * content's top shows the header and calls the refresh listener. The owner hides the header again
 * through onRefreshComplete.
 */
package com.calvito.circle.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvito.circle.R;

public class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private T mRefreshableView;
	private TextView mHeaderView;
	private OnRefreshListener<T> mOnRefreshListener;
	private float mStartY;

	public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = new TextView(context);
		mHeaderView.setText(R.string.loading);
		// Hides the header before it is added, so it starts collapsed.
		onRefreshComplete();
		addView(mHeaderView);
		mRefreshableView = refreshableView;
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setHeadRefresh() {
		mHeaderView.setVisibility(VISIBLE);
		mOnRefreshListener.onRefresh(this);
	}

	public void onRefreshComplete() {
		mHeaderView.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// When the content can still scroll up, the start is Float.MAX_VALUE, so no release
			// can clear the 150-pixel threshold. From the top, down at 9 and up at 300 gives 291
			// and refreshes. The refresh listener must already be set. Events always reach super.
			mStartY = mRefreshableView.canScrollVertically(-1) ? Float.MAX_VALUE : event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - mStartY > 150) {
			setHeadRefresh();
		}
		return super.dispatchTouchEvent(event);
	}
}
