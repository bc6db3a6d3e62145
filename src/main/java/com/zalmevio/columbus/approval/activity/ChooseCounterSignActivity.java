/*
 * Lets the user pick a counter-signer from a searchable list and returns the chosen
 * UserProfileModel as the result. ListPresenter drives loading, with ApproverListLoader as its
 * callback and ApproverListAdapter receiving each page through setData. Typing in the search box
 * sets the loader keyword and reloads, while searchState decides whether section headers appear.
 * The flat items list mixes strings and users, which getItemViewType sorts into pinned headers,
 * user rows and an empty-result row.
 */
package com.zalmevio.columbus.approval.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.ApproverListModel;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.base.list.ListPresenter;
import com.zalmevio.columbus.databinding.ChooseCounterSignActivityBinding;
import com.zalmevio.columbus.list.ApproverListLoader;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择加签人页面
 */
public class ChooseCounterSignActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListPresenter approverAdapter;
	private ChooseCounterSignActivityBinding binding;
	private ApproverListLoader adapterData;
	/**
	 * 0 when the search is blank and 1 otherwise; setData reads it to leave out headers during a
	 * search.
	 */
	private int searchState = 0;

	// 取消标题
	private void initCancelTitle() {
		getTitleBar().setTitle((CharSequence) getString(R.string.approve_select_approval_person));
		getTitleBar().setLeftView(R.layout.title_left_cancel);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard of the search field rather than of the clicked view.
				hideKeyboard(binding.searchEdit);
				finishWithTransition(4);
			}
		});
	}

	private void initView() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_counter_sign);
		adapterData = new ApproverListLoader();
		approverAdapter = new ListPresenter(this, getLoadingView(),
				binding.listView);
		// The loader and adapter must be attached before loadData, which fills the adapter through
		// setData.
		approverAdapter.bindCallback(adapterData);
		approverAdapter
				.setDataSource(new ChooseCounterSignActivity.ApproverListAdapter());
		approverAdapter.setShowNetworkStatus(false);
		approverAdapter.loadData();
		binding.listView.setOnItemClickListener(this);
		binding.searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String search = s.toString().trim();
				// Trimming means whitespace-only input counts as no search: "  " gives searchState
				// 0 and an empty keyword.
				if (TextUtils.isEmpty(search))
					searchState = 0;
				else
					searchState = 1;
				adapterData.setKeyword(search);
				approverAdapter.loadData();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finishWithTransition(4);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCancelTitle();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels loads still pending when the screen is destroyed.
		approverAdapter.cancelRequests();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only user rows (type 1) react to a tap; header and empty rows are ignored.
		if (parent.getAdapter().getItemViewType(position) == 1) {
			UserProfileModel colleague = (UserProfileModel) parent.getAdapter()
					.getItem(position);
			// A non-zero disable shows a toast and keeps the screen open. The same flag shows
			// superiorTxt in the row.
			if (colleague.disable != 0) {
				showToast(getString(R.string.approve_your_branch));
				return;
			}
			Intent intent = new Intent();
			// The caller reads the chosen profile from the "user_mode" extra.
			intent.putExtra("user_mode", colleague);
			setResult(RESULT_OK, intent);
			finishWithTransition(4);
		}
	}

	public class ApproverListAdapter extends BaseListAdapter implements
			DataSource<ApproverListModel>, PinnedSectionListView.PinnedAdapter {
		private List<Object> items = new ArrayList<Object>();

		@Override
		public void setData(ApproverListModel data, boolean isReset) {
			// A null page leaves items unchanged.
			if (data == null)
				return;
			// A reset replaces the content; otherwise the page is appended.
			if (isReset)
				items.clear();
			// Recent users appear only on a reset with no search. For example, 2 recent and 5
			// listed users give 9 items: header, 2 users, header, 5 users.
			if (data.recentList != null && data.recentList.size() > 0
					&& searchState == 0) {
				if (isReset) {
					items.add(getString(R.string.approve_lately_select_approval_person));
					items.addAll(data.recentList);
				}
			}
			if (data.list != null && data.list.size() > 0) {
				if (searchState == 0 && isReset)
					items.add(getString(R.string.approve_all_select_approval_person));
				items.addAll(data.list);
			} else {
				// An empty or null list appends a blank string, which is shown as the empty-result
				// row.
				items.add("");
			}

			notifyDataSetChanged();
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only section headers (type 0) stay pinned while scrolling.
			return viewType == 0;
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
			// Must match the three values getItemViewType returns.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = getItem(position);
			if (item instanceof UserProfileModel) {
				return 1;
			} else {
				// Non-user items are strings: a blank one gives 2 (empty row), any other gives 0
				// (header).
				return TextUtils.isEmpty(item.toString()) ? 2 : 0;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (getItemViewType(position)) {
			case 0:// 分割栏
				// Header and empty rows are inflated fresh each time, without reusing convertView.
				convertView = LayoutInflater.from(ChooseCounterSignActivity.this)
						.inflate(R.layout.city_list_section, parent, false);
				TextView title = (TextView) (convertView
						.findViewById(R.id.section_name));
				title.setText((String) getItem(position));
				break;
			case 1:// 加签人信息
				ViewHolder viewHolder;
				// convertView is reused only when its tag is a ViewHolder; otherwise a new row is
				// inflated and tagged.
				if (convertView != null
						&& convertView.getTag() instanceof ViewHolder) {
					viewHolder = (ViewHolder) convertView.getTag();
				} else {
					convertView = LayoutInflater.from(
							ChooseCounterSignActivity.this).inflate(
							R.layout.add_superior_list_item, parent, false);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				}
				UserProfileModel colleague = (UserProfileModel) getItem(position);
				viewHolder.colleagueName.setText(colleague.fullName);
				viewHolder.colleagueEmail.setText(colleague.email);
				if (colleague.disable == 0)
					viewHolder.superiorTxt.setVisibility(View.GONE);
				else
					viewHolder.superiorTxt.setVisibility(View.VISIBLE);

				// The divider shows only when the next item is a user. It is hidden on the last
				// row and before a header or the blank entry.
				if (position + 1 == items.size())
					viewHolder.addSuperiorLine.setVisibility(View.GONE);
				else if (position + 1 < items.size()
						&& getItem(position + 1) instanceof UserProfileModel) {
					viewHolder.addSuperiorLine.setVisibility(View.VISIBLE);
				} else
					viewHolder.addSuperiorLine.setVisibility(View.GONE);
				break;
			case 2:// 空白页
				convertView = LayoutInflater.from(ChooseCounterSignActivity.this)
						.inflate(R.layout.search_empty, parent, false);
				TextView emptyText = (TextView) convertView
						.findViewById(R.id.search_empty_txt);
				emptyText.setText(getString(R.string.approve_not_search));
				break;
			}
			return convertView;
		}
	}

	class ViewHolder {
		@InjectView(R.id.superior_name)
		TextView colleagueName;
		@InjectView(R.id.superior_email)
		TextView colleagueEmail;
		@InjectView(R.id.superior_txt)
		TextView superiorTxt;
		@InjectView(R.id.add_superior_line)
		View addSuperiorLine;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
