package com.alleFen.mvp.fragment;

import androidx.fragment.app.Fragment;

import com.alleFen.mvp.view.WaitView;

/** Base of the MVP fragments: the wait dialog and toasts that presenters ask for. */
public class BaseMvpFragment extends Fragment {

	private final WaitView waitView = new WaitView();

	public void showWaitDialog(String msg) {
		waitView.showWaitDialog(getActivity(), msg);
	}

	public void showWaitDialog() {
		showWaitDialog(WaitView.loading());
	}

	public void hideWaitDialog() {
		waitView.hideWaitDialog();
	}

	public void showToast(String msg) {
		if (getActivity() != null) {
			waitView.showToast(getActivity(), msg);
		}
	}

	@Override
	public void onDestroyView() {
		hideWaitDialog();
		super.onDestroyView();
	}
}
