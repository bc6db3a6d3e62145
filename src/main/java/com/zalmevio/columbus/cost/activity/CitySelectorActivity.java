/*
 * Builds a list of cities shown as removable chips and, when opened with type 2, returns it to the
 * caller as JSON. The intent supplies "type" (default 1), a "title_name" title and any prior
 * choice as JSON under "selected_city". Type 1 hides the chip area and adds no confirm button.
 * Typing opens a SearchCityFragment and schedules its search through a Handler 500 ms later, so
 * only the last edit in a burst is searched; blank text removes the fragment. addCity enforces a
 * 10-city cap and refuses a repeat of the last city.
 */
package com.zalmevio.columbus.cost.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.cost.fragment.SearchCityFragment;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.log.Logger;
import com.zalmevio.widget.QCFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CitySelectorActivity extends BaseActivity {
	@InjectView(R.id.search_edit_text)
	EditText searchEditText;
	@InjectView(R.id.city_hint_text)
	TextView cityHintText;
	@InjectView(R.id.city_wrap_view)
	QCFlowLayout cityGridView;
	@InjectView(R.id.city_grid_view_layout)
	LinearLayout cityGridViewLayout;
	@InjectView(R.id.city_selector_activity_loadingview)
	public LoadingView citySelectorActivityLoadingview;
	/**
	 * Kept in the same order as the chips in cityGridView, because a chip's click removes the list
	 * entry at that chip's child index; adding a chip without a matching entry would shift every
	 * later removal.
	 */
	private List<CityModel> selectedCities = new ArrayList<CityModel>();
	public int selectType = 1;
	SearchCityFragment searchFragment;
	/**
	 * Holds the EditText's Editable, so the delayed message reads the text as it is when the
	 * message fires, not as it was when queued.
	 */
	CharSequence searchText;
	private final int searchMessageWhat = 1;
	private final long searchDelay = 500;
	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The fragment check covers a message that arrives after blank text has removed the
			// fragment.
			if (msg.what == searchMessageWhat && searchFragment != null) {
				searchFragment.search(searchText.toString().trim());
			}
		}
	};

	public void setHintVisibility(int id) {
		cityHintText.setVisibility(id);
	}

	/**
	 * The duplicate check compares toString only with the last city added: with [A, B], adding B
	 * is refused but adding A again is accepted.
	 */
	public void addCity(CityModel model) {
		Logger.log(selectedCities.toString());
		if (selectedCities.size() >= 10) {
			showToast(getString(R.string.city_max_select_toast));
		} else if (selectedCities.size() > 0
				&& selectedCities.get(selectedCities.size() - 1).toString()
						.equals(model.toString())) {
			showToast(getString(R.string.city_same_select_toast));
		} else {
			addCityChip(model);
			selectedCities.add(model);
			if (selectedCities.size() > 0) {
				setHintVisibility(View.GONE);
			}
		}
	}

	/**
	 * Accepts a CityModel or anything whose toString is a JSON array of CityModel; null adds
	 * nothing. The JSON branch appends to selectedCities and then draws chips for the whole list,
	 * so it needs the list to be empty beforehand, as onCreate ensures.
	 */
	public void restoreSelectedCities(Object selectedCityObj) {
		if (selectType == 1) {
			cityGridViewLayout.setVisibility(View.GONE);
		}

		if (selectedCityObj != null) {
			if (selectedCityObj instanceof CityModel) {
				addCity((CityModel) selectedCityObj);
			} else {
				List<CityModel> models = new Gson()
						.fromJson(selectedCityObj.toString(),
								new TypeToken<List<CityModel>>() {
								}.getType());
				selectedCities.addAll(models);
				addCities(selectedCities);
				if (selectedCities.size() > 0) {
					setHintVisibility(View.GONE);
				} else {
					setHintVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void addCities(List<CityModel> models) {
		for (int i = 0; i < models.size(); i++) {
			addCityChip(models.get(i));
		}
	}

	public void addCityChip(final CityModel model) {
		TextView textView = new TextView(this);
		Drawable drawable = getResources().getDrawable(R.drawable.delete);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setText(model.cityName);
		textView.setBackgroundResource(R.drawable.round_min_frame);
		textView.setCompoundDrawables(null, null, drawable, null);
		textView.setTextSize(13);
		textView.setCompoundDrawablePadding(20);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.text_lan));
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list entry must go first, because after removeView indexOfChild returns -1
				// for this view.
				selectedCities.remove(cityGridView.indexOfChild(v));
				cityGridView.removeView(v);
				if (selectedCities.size() == 0) {
					setHintVisibility(View.VISIBLE);
				}
			}
		});
		cityGridView.addView(textView);
	}

	public void showSearchFragment() {
		// The fragment goes into fragment_container; commit schedules the transaction and does not
		// run it at once.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_container, searchFragment);
		transaction.commit();
	}

	public void hideSearchFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.remove(searchFragment);
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideKeyboard(searchEditText);
		finishWithTransition(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_selector_activity);
		ButterKnife.inject(this);

		// Type 1 hides the hint and later the chip area; type 2 shows the hint and a confirm
		// button; any other value gets neither.
		selectType = getIntent().getIntExtra("type", 1);
		getTitleBar().setTitle(
				(CharSequence) getIntent().getStringExtra("title_name"));
		switch (selectType) {
		case 1:
			setHintVisibility(View.GONE);
			break;
		case 2:
			setHintVisibility(View.VISIBLE);
			View v = LayoutInflater.from(this).inflate(
					R.layout.title_right_submit, null);
			((TextView) v.findViewById(R.id.submit))
					.setText(getString(R.string.confirm));
			getTitleBar().addRightViewItem("right", v, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (selectedCities.size() == 0) {
						showToast(getString(R.string.city_no_select_toast));
					} else {
						hideKeyboard(searchEditText);
						Intent intent = new Intent();
						intent.putExtra("type", selectType);
						// Cities go back as a Gson JSON string, the same form
						// restoreSelectedCities parses.
						intent.putExtra("selected_city", new Gson()
								.toJson(selectedCities));
						setResult(Activity.RESULT_OK, intent);
						finishWithTransition(4);
					}
				}
			});
			break;
		default:
			break;
		}
		View view = LayoutInflater.from(this).inflate(
				R.layout.title_left_cancel, null);

		getTitleBar().setLeftView(view);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finishWithTransition(4);
				hideKeyboard(searchEditText);
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchText = searchEditText.getText();
				// Auto-search
				searchHandler.removeMessages(searchMessageWhat);
				if (!TextUtils.isEmpty(searchText.toString().trim())) {
					if (searchFragment == null) {
						searchFragment = new SearchCityFragment();
						showSearchFragment();
					}
					searchHandler.sendEmptyMessageDelayed(searchMessageWhat,
							searchDelay);
				} else if (searchFragment != null) {
					hideSearchFragment();
					// Clearing the reference lets the next non-blank text create and add a fresh
					// fragment.
					searchFragment = null;
				}

			}
		});
		// Emptied before the restore, whose JSON path redraws chips for every entry in the list.
		selectedCities.clear();
		restoreSelectedCities(getIntent().getStringExtra("selected_city"));
	}

}
