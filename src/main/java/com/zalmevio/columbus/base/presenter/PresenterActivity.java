/*
 * Activity base that creates its presenter in onCreate, attaches itself as the presenter's view,
 * forwards pause and resume, and destroys the presenter in onDestroy.
 */
package com.zalmevio.columbus.base.presenter;

import android.os.Bundle;

import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.mvp.Presenter;

public abstract class PresenterActivity<P extends Presenter> extends
		BaseActivity implements PageView {

	protected P presenter;

	public abstract P createPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, so presenter is still null while the base class's onCreate
		// runs; subclasses can use it only after calling super.
		presenter = createPresenter();
		presenter.attachView(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	};

	@Override
	protected void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}
}
