/*
 * Holds language rows and one selected index for the language setting list, showing a mark on the
 * selected row. Neither setter redraws; the caller calls notifyDataSetChanged after changing them.
 * Row data is read straight from the list passed to setLanguages.
 */
package com.zalmevio.columbus.user.adapter;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.databinding.LanguageSettingItemBinding;
import com.zalmevio.columbus.user.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseListAdapter {

	private Context context;
	private List<LanguageModel> languages;
	private int selectedIndex;
	
	public LanguageAdapter(Context context) {
		super();
		this.languages = new ArrayList<>();
		// -1 means no row is selected, so no row shows the mark until an index is set.
		this.selectedIndex = -1;
		this.context = context;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setLanguages(List<LanguageModel> languages) {
		// The passed list is used as is, not copied.
		this.languages = languages;
	}

	public LanguageModel getLanguage(int position) {
		return this.languages.get(position);
	}
	
	@Override
	public int getCount() {
		return this.languages.size();
	}

	@Override
	public Object getItem(int position) {
		return getLanguage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LanguageSettingItemBinding binding;
		if (convertView == null) {
			binding = (LanguageSettingItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.language_setting_item, parent, false);
		} else {
			binding = (LanguageSettingItemBinding) DataBindingUtil.bind(convertView);
		}

		LanguageModel language = getLanguage(position);
		binding.setLanguage(language);
		
		if (this.selectedIndex == position) {
			binding.languageSelected.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space in the layout, unlike GONE.
			binding.languageSelected.setVisibility(View.INVISIBLE);
		}
		
		// The line is hidden for the last row and shown again on a recycled view that was last.
		if (position == getCount() - 1) {
			binding.languageListLine.setVisibility(View.GONE);
		} else {
			binding.languageListLine.setVisibility(View.VISIBLE);
		}
		return binding.getRoot();
	}
}
