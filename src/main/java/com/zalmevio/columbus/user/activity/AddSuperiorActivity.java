/*
 * Lets the user pick a superior from a searchable list and returns the choice as the activity
 * result. A ListPresenter loads results through UserProfileSearchLoader into the inner adapter,
 * and each edit of the search field sets the loader's keyword and loads again. searchState records
 * whether the trimmed keyword is non-empty, and the adapter reads it to decide whether an empty
 * result gets a "not found" row. A tap on a selectable profile returns it under "user_model" with
 * RESULT_OK, while a disabled one only opens a notice dialog.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.databinding.AddSuperiorActivityBinding;
import com.zalmevio.columbus.databinding.AddSuperiorListItemBinding;
import com.zalmevio.columbus.list.UserProfileSearchLoader;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

public class AddSuperiorActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private AddSuperiorActivityBinding binding;
	/**
	 * 0 while the trimmed keyword is empty, 1 otherwise; read by the adapter's setData.
	 */
	private int searchState = 0;
	private ListPresenter listLoader;
	private UserProfileSearchLoader searchHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupTitle();
		setupContent();
	}
	
	private void setupTitle() {
		getTitleBar().setTitle(getString(R.string.user_add_superior_title));
		View cancelView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
		getTitleBar().setLeftView(cancelView);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(binding.editText);
				finishWithTransition(4);
			}
		});
	}

	private void setupContent() {
		binding = DataBindingUtil.setContentView(this, R.layout.add_superior_activity);
		
		searchHelper = new UserProfileSearchLoader();
		listLoader = new ListPresenter(this, getLoadingView(), binding.listView);
		listLoader.bindCallback(searchHelper);
		listLoader.setDataSource(new SuperiorListAdapter());
		listLoader.setShowNetworkStatus(false);
		// The first load runs once here; every later load comes from the text watcher below.
		listLoader.loadData();

		binding.listView.setOnItemClickListener(this);
		
		binding.editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trimming makes a field of only spaces behave like an empty one and leaves
				// searchState at 0.
				String textStr = s.toString().trim();
				if (TextUtils.isEmpty(textStr)) {
					searchState = 0;
				} else {
					searchState = 1;
				}
				searchHelper.setKeyword(textStr);
				listLoader.loadData();
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		finishWithTransition(4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled so no result is delivered to the list of a destroyed
		// activity.
		listLoader.cancelRequests();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Type 1 is the "not found" placeholder row, which has no profile to return.
		if (parent.getAdapter().getItemViewType(position) != 0) {
			return;
		}
		hideKeyboard(binding.editText);
		UserProfileModel model = (UserProfileModel) parent.getAdapter().getItem(position);

		// disable 0 marks a selectable superior; any other value only explains why it can't be
		// chosen.
		if (model.disable == 0) { /* 可选 */
			Intent intent = new Intent();
			intent.putExtra("user_model", model);
			setResult(Activity.RESULT_OK, intent);
			finishWithTransition(4);	
		} else { /* 不可选 */
			showConfirmDialog(getString(R.string.user_contact_superior),
					getString(R.string.expense_got_it),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	private class SuperiorListAdapter extends BaseListAdapter implements DataSource<List<UserProfileModel>> {
		/**
		 * Holds UserProfileModel rows plus, after an empty search, one String placeholder;
		 * getItemViewType tells them apart by class.
		 */
		private List<Object> items;


		public SuperiorListAdapter() {
			items = new ArrayList<>();
		}
		@Override
		public void setData(List<UserProfileModel> data, boolean reset) {
			// With reset the old rows are dropped first; otherwise new data is appended after the
			// existing rows.
			if(reset)
				items.clear();

			if (data != null && data.size() != 0) {
				items.addAll(data);
				notifyDataSetChanged();
			} else {
				// an empty search result shows a "nothing found" row
				if (searchState == 1) {
					items.add("");
				}
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a profile row, type 1 anything else, which here is only the placeholder
			// string.
			return getItem(position) instanceof UserProfileModel ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			switch (getItemViewType(position)) {
				case 0:
				{
					AddSuperiorListItemBinding listBinding;
					// Because getViewTypeCount returns 2, ListView only hands back a recycled view
					// of the same type, so convertView here is a profile row.
					if (convertView == null) {
						listBinding = DataBindingUtil.inflate(LayoutInflater.from(AddSuperiorActivity.this), R.layout.add_superior_list_item,
										parent, false);
					} else {
						listBinding = (AddSuperiorListItemBinding) DataBindingUtil.bind(convertView);
					}

					UserProfileModel model = (UserProfileModel) getItem(position);
					listBinding.setUserProfile(model);
					if (model.disable == 0) { // 可选
						listBinding.superiorText.setVisibility(View.GONE);
					} else { // 不可选
						listBinding.superiorText.setVisibility(View.VISIBLE);
					}
					// The last row hides its divider; a recycled view that was last gets it back
					// on any other position.
					if (position+1 == items.size()) {
						listBinding.addSuperiorLine.setVisibility(View.GONE);
					} else {
						listBinding.addSuperiorLine.setVisibility(View.VISIBLE);
					}
					listBinding.executePendingBindings();
					view = listBinding.getRoot();
					break;
				}
				case 1:
					// The placeholder is inflated fresh on every call rather than reusing
					// convertView.
					view = LayoutInflater.from(AddSuperiorActivity.this)
							.inflate(R.layout.search_empty, parent, false);
					((TextView) view.findViewById(R.id.search_empty_txt)).setText(getString(R.string.approve_not_search));
					break;
			}
			return view;
		}
	}
}
