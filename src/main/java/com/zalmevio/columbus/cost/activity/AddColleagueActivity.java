/*
 * Lets the user choose up to 30 colleagues from a searchable, sectioned list and hands the choice
 * back to the caller. Preselected users arrive as the "user_list" extra and are drawn as removable
 * chips in a flow layout. Every add or removal is mirrored to the adapter through updateImgStatus
 * with the user's ID. Text in the search box drives adapter.search, and the adapter reports back
 * through the ViewCallback methods, which settle the loading view and the index bar. Save returns
 * the list under the same "user_list" key with RESULT_OK; onCreate must inject the views before
 * setupViews touches them.
 */
package com.zalmevio.columbus.cost.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.callback.ViewCallback;
import com.zalmevio.columbus.cost.adapter.AddColleagueAdapter;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.widget.view.ListIndexBar;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.widget.QCFlowLayout;

import java.util.ArrayList;

public class AddColleagueActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ViewCallback {

	@InjectView(R.id.add_colleagu_loading_view)
	LoadingView addColleaguLoadingView;
	@InjectView(R.id.colleague_edit_search)
	EditText colleagueEditSearch;
	@InjectView(R.id.add_colleague_list_view)
	PinnedSectionListView addColleagueListView;
	@InjectView(R.id.colleague_wrap_view)
	QCFlowLayout wrapView;
	@InjectView(R.id.colleague_scrollview)
	ScrollView colleagueScrollview;
	@InjectView(R.id.colleague_hint_txt)
	TextView colleagueHintTxt;
	@InjectView(R.id.index_bar)
	ListIndexBar indexBar;
	AddColleagueAdapter adapter;
	/**
	 * Replaced in setupViews by the intent's list; that same reference is given to the adapter and
	 * drives the chips, the 30-user cap and the save result.
	 */
	ArrayList<UserProfileModel> selectedUsers = new ArrayList<UserProfileModel>();

	/**
	 * Adds only users whose imgStatus is false and only while fewer than 30 are selected: with 29
	 * chosen a click makes 30, and at 30 further clicks are ignored without a message.
	 */
	public void addColleague(final UserProfileModel model) {
		if (!model.imgStatus && (selectedUsers.size() != 30)) {
			adapter.updateImgStatus(model.userId, true);
			selectedUsers.add(model);
			addColleagueChip(model);
			// Posted so the scroll runs after the new chip is laid out; scrolling at once would
			// stop at the old bottom and leave the new chip out of view.
			colleagueScrollview.post(new Runnable(){ 

		          @Override 

		          public void run() { 

		              colleagueScrollview.fullScroll(ScrollView.FOCUS_DOWN); 

		          } 

			});
		}
	}

	@Override
	public void showError(int errorCode, String title, String message) {
		addColleaguLoadingView.showEmpty(errorCode, title, message);
	}

	@Override
	public void showResult(BaseResponse baseResponse) {
		addColleaguLoadingView.showFailed(baseResponse.getError(), null);
	}

	/**
	 * Success path of the adapter's load: the index bar indexes the adapter's sections and is
	 * shown only when the search box is empty, so it stays hidden while a query filters the list.
	 */
	@Override
	public void showResultWithCode(BaseResponse baseResponse, int requestCode) {
		addColleaguLoadingView.dismiss();
		indexBar.setSectionIndexer(adapter);
		if (TextUtils.isEmpty(colleagueEditSearch.getText().toString())) {
			indexBar.setVisibility(View.VISIBLE);
		} else {
			indexBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws chips only; it neither adds to selectedUsers nor calls updateImgStatus, so it suits
	 * users already in the list, as in setupViews.
	 */
	public void addColleagues(ArrayList<UserProfileModel> userList) {
		for (int i = 0; i < userList.size(); i++) {
			addColleagueChip(userList.get(i));
		}
	}

	public void addColleagueChip(final UserProfileModel model) {
		TextView textView = new TextView(this);
		Drawable drawable = getResources().getDrawable(R.drawable.delete);
		// setCompoundDrawables draws with the drawable's own bounds, so without this the delete
		// icon would have empty bounds and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setText(model.fullName);
		textView.setBackgroundResource(R.drawable.round_min_frame);
		textView.setCompoundDrawables(null, null, drawable, null);
		textView.setTextSize(13);
		textView.setCompoundDrawablePadding(20);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.text_lan));
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wrapView.removeView(v);
				// Removes the first element equal to model, so undoing a chip depends on
				// UserProfileModel equality or on this being the same instance that was added.
				selectedUsers.remove(model);
				if (selectedUsers.size() == 0) {
					colleagueHintTxt.setVisibility(View.VISIBLE);
				}
				adapter.updateImgStatus(model.userId, false);
			}
		});
		wrapView.addView(textView);
	}

	public void setupViews() {
		getTitleBar().setTitle(
				(CharSequence) getString(R.string.colleague_add));
		getTitleBar().setLeftView(R.layout.title_left_cancel);
		// Read before the adapter is built and before addColleagues runs at the end, since both
		// use this list.
		selectedUsers = getIntent().getParcelableArrayListExtra(
				"user_list");
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard(colleagueEditSearch);
				finishWithTransition(4);
			}
		});

		getTitleBar().addRightViewItem("save_person",
				createTextSubmitView(getString(R.string.save)),
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (selectedUsers.size() > 0) {
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("user_list",
									selectedUsers);
							setResult(Activity.RESULT_OK, intent);
							finishWithTransition(4);
							hideKeyboard(colleagueEditSearch);
						} else {
							showToast(getString(R.string.colleague_add_toast));
						}

					}
				});

		addColleagueListView.setShadowVisible(false);
		indexBar.setVisibility(View.GONE);
		indexBar.setListView(addColleagueListView);
		colleagueEditSearch
				.setCompoundDrawablePadding(15);

		adapter = new AddColleagueAdapter(this, selectedUsers);
		adapter.setEmptyText(getString(R.string.search_result_empty));
		adapter.setImageLabel(getString(R.string.colleague_item_added));
		adapter.setCallback(this);
		addColleagueListView.setAdapter(adapter);
		// An empty query loads the whole list; the text watcher reuses the same call when the box
		// is cleared.
		adapter.search("");

		addColleagueListView.setOnItemClickListener(this);

		addColleagueListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int state) {
				switch(state) {
					// Dragging the list hides the soft keyboard; flings and idle states do
					// nothing.
					case SCROLL_STATE_TOUCH_SCROLL:
						hideKeyboard(colleagueEditSearch);
						break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		colleagueEditSearch.addTextChangedListener(new TextWatcher() {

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
				// Whitespace-only text counts as empty: "  " clears the adapter and searches with
				// "", while any other text is searched untrimmed.
				if (TextUtils.isEmpty(s.toString().trim())) {
					adapter.clear();
					adapter.search("");
				} else {
					adapter.search(s.toString());
				}
			}
		});
		addColleagues(selectedUsers);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		hideKeyboard(colleagueEditSearch);
		finishWithTransition(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_colleague_activity);
		// Fields are null until this injection, so it must come before setupViews.
		ButterKnife.inject(this);

		setupViews();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Rows that are not UserProfileModel are ignored; for user rows the hint is hidden even
		// when addColleague declined the user.
		if (adapterView.getAdapter().getItem(i) instanceof UserProfileModel) {
			addColleague((UserProfileModel) adapterView.getAdapter()
					.getItem(i));
			colleagueHintTxt.setVisibility(View.GONE);
		}
	}

}
