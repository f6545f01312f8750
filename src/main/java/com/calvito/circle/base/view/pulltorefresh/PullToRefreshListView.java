/*
 * ListView with pull-to-refresh and a loading footer. It reports through OnLastItemVisibleListener
 * whenever a scroll leaves the last position on screen.
 */
package com.calvito.circle.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvito.circle.R;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public View mFooterLoadingView;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
		mFooterLoadingView = new TextView(context);
		((TextView) mFooterLoadingView).setText(R.string.loading);
		// Added in the constructor, before any adapter is set, as older ListView versions require.
		getRefreshableView().addFooterView(mFooterLoadingView);
		getRefreshableView().setOnScrollListener(this);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		// totalCount includes header and footer views, so the listener fires once the footer
		// shows; for example, first 15, 6 visible and total 21. It repeats on every scroll
		// callback at the bottom and never fires for an empty list.
		if (mOnLastItemVisibleListener != null && totalCount > 0 && first + visibleCount >= totalCount) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
