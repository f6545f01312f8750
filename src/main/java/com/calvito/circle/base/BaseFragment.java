/*
 * Abstract base for fragments. Subclasses supply the setup hooks and an outside refresh, and they
 * share one login check.
 */
package com.calvito.circle.base;

import android.app.Fragment;
import android.view.View;

import com.calvito.circle.R;
import com.calvito.circle.base.view.MyToast;

public abstract class BaseFragment extends Fragment {

	protected abstract void initAction();

	protected abstract void initUi(View rootview);

	protected abstract void initProgressbar(View view);

	protected abstract void initData();

	public abstract void selfUpdateData();

	/**
	 * Login means only that the user preferences hold a uid key. Without it, a toast asks the user
	 * to log in and the method returns false.
	 */
	protected boolean judgeLogin() {
		if (getActivity().getSharedPreferences("user", 0).contains("uid")) {
			return true;
		}
		MyToast.show(getActivity(), getString(R.string.login_first));
		return false;
	}
}
