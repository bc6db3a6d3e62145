/*
 * Fragment base that builds its presenter once the view exists, attaches itself as the presenter's
 * view, forwards pause and resume, and destroys the presenter in onDestroy.
 */
package com.zalmevio.columbus.base.presenter;

import android.os.Bundle;
import android.view.View;

import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.mvp.Presenter;

public abstract class PresenterFragment<P extends Presenter> extends
		BaseFragment implements PageView {

	protected P presenter;
	
	public abstract P createPresenter();

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceStat) {
		super.onViewCreated(view, savedInstanceStat);
		
		// Created here rather than in onCreate, so presenter is null in onCreate and onCreateView,
		// and a new one is built each time the view is created.
		presenter = createPresenter();
		presenter.attachView(this);
	}

}
