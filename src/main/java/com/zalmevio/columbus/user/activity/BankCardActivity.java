/*
 * Shows the user's bank cards and opens an edit screen for a tapped card. BankCardListPresenter
 * loads the cards and answers through showBankCards, showBankCardsEmpty or showErrorMessage. With
 * no cards the screen shows a toast and closes itself. Editing runs under request code 1000, and a
 * RESULT_OK return makes the presenter load the list again.
 */
package com.zalmevio.columbus.user.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.PersonalCenterBankCardActivityBinding;
import com.zalmevio.columbus.databinding.PersonalCenterBankcardListItemBinding;
import com.zalmevio.columbus.user.model.BankCardModel;
import com.zalmevio.columbus.user.presenter.BankCardListPresenter;
import com.zalmevio.columbus.user.view.BankCardView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends PresenterActivity implements AdapterView.OnItemClickListener, BankCardView {

	BankCardAdapter adapter;
	PersonalCenterBankCardActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupList reads binding.listView, so the layout is bound before it runs.
		binding =  DataBindingUtil.setContentView(this, R.layout.personal_center_bank_card_activity);

		setupTitle();
		setupList();
		((BankCardListPresenter)presenter).loadBankCards();
	}

	private void setupList() {
		adapter = new BankCardAdapter(this);
		binding.listView.setAdapter(adapter);
		binding.listView.setOnItemClickListener(this);
		getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

			@Override
			public void OnLoadingEmptyClick(View v) {
			}

			@Override
			public void OnLoadingFailedClick(View v) {
				((BankCardListPresenter)presenter).loadBankCards();
			}
		});
	}

	@Override
	public void showBankCards(List<BankCardModel> bankCards) {
		// A null list leaves the cards already shown in place.
		adapter.setCards(bankCards);
	}

	@Override
	public void showErrorMessage(String message) {
		// With nothing listed yet the failure takes over the page, where a tap loads again;
		// otherwise only a toast appears and the list stays.
		if (adapter.isEmpty()) {
			getLoadingView().showFailed(0, message);
		} else {
			showToast(TextUtils.isEmpty(message) ? getString(R.string.abnormal) : message);
		}
	}

	public BankCardListPresenter createPresenter() {
		return new BankCardListPresenter(getApiClient());
	}

	public void setupTitle() {
		getTitleBar().setTitle(getString(R.string.my_bank_card_title));
	}

	@Override
	public void showBankCardsEmpty() {
		// With no cards there is nothing to list, so the user is told and the screen closes.
		showToast(getString(R.string.user_phone_verify_data_error));
		finish();
	}

	class BankCardAdapter extends BaseListAdapter{
		LayoutInflater inflater;
		/**
		 * Owned by the adapter: setCards copies entries into it, so the list passed in is not
		 * shared.
		 */
		List<BankCardModel> cards = null;
		
		public BankCardAdapter(Context context){
			inflater = LayoutInflater.from(context);
			cards = new ArrayList<BankCardModel>();
		}
		
		public void setCards(List<BankCardModel> cards) {
			// Null input is ignored, while an empty list clears every card and redraws.
			if(cards!=null){
				this.cards.clear();
				this.cards.addAll(cards);
				notifyDataSetChanged();
			}
		}
		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PersonalCenterBankcardListItemBinding binding;
			// A recycled row already carries a binding, which bind attaches again instead of
			// inflating.
			if (convertView == null) {
				binding = DataBindingUtil.inflate(inflater, R.layout.personal_center_bankcard_list_item, parent, false);
			} else {
				binding = (PersonalCenterBankcardListItemBinding) DataBindingUtil.bind(convertView);
			}

			binding.setBankCard(cards.get(position));
			return binding.getRoot();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankCardModel model = (BankCardModel) parent.getAdapter().getItem(position);
		// 编辑银行卡
		Intent intent = new Intent(this, EditBankCardActivity.class);
		// The edit screen gets the card under "bankCardModel" and the mode "update" under
		// "status".
		intent.putExtra("bankCardModel", model);
		intent.putExtra("status", "update");
		startActivityForResultWithTransition(intent, 1000, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK return from the edit screen reloads; a cancelled edit leaves the list as it
		// is.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			((BankCardListPresenter)presenter).loadBankCards();
		}
	}
	public Presenter providePresenter() {
		return createPresenter();
	}
}
