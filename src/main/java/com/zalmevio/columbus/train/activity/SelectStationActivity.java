/*
 * Lets the user pick a station, by searching or from a stored history, and returns the chosen
 * station to the caller. onCreate loads the saved history, reads the title extra, sets up the
 * title bar and adds a hidden search fragment. As the search text changes, the fragment is shown
 * and asked to search, or hidden when the text is blank. onStationPicked moves the station to the
 * front of a history of at most three entries, saves that history as JSON in preferences, sets it
 * as the RESULT_OK data and closes the screen.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.train.fragment.SearchStationFragment;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询车站
 */
public class SelectStationActivity extends BaseActivity {

	/**
	 * Read from the intent and shown after a fixed prefix in the title bar.
	 */
	private String title;

	@InjectView(R.id.search_edit_text)
	public EditText searchEditText;

	@InjectView(R.id.loading_view)
	public LoadingView loadingView;

	/**
	 * Most recent first and at most three entries; it stays null when nothing is saved until
	 * addToHistory creates it.
	 */
	private ArrayList<StationModel> stationHistory;

	private SearchStationFragment searchFragment;

	/**
	 * The history is saved before the result is set, and onBackPressed then finishes the activity
	 * and hides the keyboard.
	 */
	public void onStationPicked(StationModel stationModel) {
		addToHistory(stationModel);
		Intent data = new Intent();
		data.putExtra("station_model", stationModel);
		setResult(RESULT_OK, data);
		onBackPressed();
	}

	/**
	 * 添加历史记录
	 */
	public void addToHistory(StationModel stationModel) {
		// Created lazily, because loadHistory leaves it null when no history has been saved.
		if (stationHistory == null)
			stationHistory = new ArrayList<StationModel>();
		// Removes an earlier entry with the same stationCode so that a station appears only once;
		// at most one match is removed.
		for (int i = 0; i < stationHistory.size(); i++) {
			StationModel model = stationHistory.get(i);
			if (model.stationCode.equals(stationModel.stationCode)) {
				stationHistory.remove(i);
				break;
			}
		}
		// Caps the list at three: from [A,B,C], picking D drops C and gives [D,A,B], while picking
		// B first removes B and gives [B,A,C].
		if (stationHistory.size() > 2) {
			stationHistory.remove(2);
		}
		stationHistory.add(0, stationModel);
		// The whole list is rewritten under history_list each time, replacing the earlier save.
		PreferenceUtil.putString(this, "history_list", JsonHelper.toJson(stationHistory));
	}

	public void readIntentExtras() {
		title = getIntent().getStringExtra("title");
	}

	public void initActionBar() {
		// If the title extra is absent, title is null and Java string concatenation shows it as
		// the text null.
		getTitleBar().setTitle((CharSequence) ("\u9009\u62e9" + title));
		View rightButton = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
		((TextView) rightButton.findViewById(R.id.cancel)).setText("\u53d6\u6d88");
		// The cancel view is placed on the left of the title bar, and tapping it behaves like the
		// back button.
		getTitleBar().setLeftView(rightButton);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void initSearch() {
		// The fragment is created before the watcher is registered, because onTextChanged calls
		// into searchFragment.
		showSearchFragment();
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = searchEditText.getText();
				// The text is read from the field and trimmed, so input made only of spaces counts
				// as empty and hides the results instead of searching.
				if (!TextUtils.isEmpty(editable.toString().trim())) {
					// 显示结果列表界面
					showSearchResults();
					// 搜索
					searchFragment.searchStation(editable.toString().trim());
				} else {
					// 显示基础列表界面
					showStationList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	public void loadHistory() {
		String jsonString = PreferenceUtil.getString(this, "history_list", "");
		if (!TextUtils.isEmpty(jsonString)) {
			// History is replaced only when a saved string exists; otherwise stationHistory stays
			// null.
			stationHistory = (ArrayList) JsonHelper.fromJson(jsonString, new TypeToken<List<StationModel>>() {}.getType());
		}
	}

	/**
	 * May return null when no history has been saved or picked yet.
	 */
	public ArrayList<StationModel> getStationHistory() {
		return stationHistory;
	}

	@Override
	public void onBackPressed() {
		// finishWithTransition and hiding the keyboard both run after the default back handling.
		super.onBackPressed();
		finishWithTransition(4);
		hideKeyboard(searchEditText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_station_activity);
		ButterKnife.inject(this);
		// History loads first, and the title must be read before initActionBar uses it; initSearch
		// depends on the views injected just above.
		loadHistory();
		readIntentExtras();
		initActionBar();
		initSearch();
	}

	public void showSearchFragment() {
		// Adds a new fragment each time it is called; initSearch calls it once, and the later show
		// and hide calls act on that instance.
		searchFragment = new SearchStationFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.station_fragment_container, searchFragment);
		// Starts hidden so that only the base view shows until text is typed.
		transaction.hide(searchFragment).commit();
	}

	public void showSearchResults() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Each text change commits a separate transaction, so typing repeatedly shows or hides the
		// same fragment again.
		transaction.show(searchFragment).commit();
	}

	public void showStationList() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.hide(searchFragment).commit();
	}
}
