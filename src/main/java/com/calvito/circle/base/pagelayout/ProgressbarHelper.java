/*
 * Uses one TextView as a load-status line. It shows loading text, or failure text that retries
 * when tapped, or it is hidden after success.
 */
package com.calvito.circle.base.pagelayout;

import android.view.View;
import android.widget.TextView;

import com.calvito.circle.R;

public class ProgressbarHelper {

	public interface OnProgressCallbacks {
		void onActionClick(int id);
	}

	private TextView mView;
	private OnProgressCallbacks mCallbacks;

	public ProgressbarHelper(View view) {
		mView = (TextView) view;
	}

	public void setActionCallbacks(OnProgressCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public void onLoading() {
		show(R.string.loading, null);
	}

	public void onFailed() {
		show(R.string.load_failed, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches back to loading text before asking the owner to reload.
				// setActionCallbacks must have run before the first tap.
				onLoading();
				mCallbacks.onActionClick(v.getId());
			}
		});
	}

	public void onSuccess() {
		mView.setVisibility(View.GONE);
	}

	private void show(int text, View.OnClickListener retry) {
		mView.setText(text);
		// Loading passes null, which clears the retry listener, so taps while loading do nothing.
		mView.setOnClickListener(retry);
		mView.setVisibility(View.VISIBLE);
	}
}
