/*
 * Shows a start city and, for the multi-city type, an end city, and lets the user pick each one in
 * CitySelectorActivity. A tap on a row starts the selector with a request code. onActivityResult
 * reads the chosen CityModel back for the matching code, and refresh redraws the labels from
 * startCity and endCity. saveState and restoreState keep both cities in a Bundle under getKey(),
 * and getParams sends them as JSON under the same key.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.lego.LegoViewType;
import com.zalmevio.columbus.lego.model.LegoCityModel;
import com.zalmevio.columbus.lego.model.LegoCityValueModel;
import com.zalmevio.columbus.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class LegoCityView extends LegoBaseView<LegoCityModel> implements
		View.OnClickListener {

	@InjectView(R.id.start_city_txt)
	TextView startCityTxt;
	@InjectView(R.id.end_city_txt)
	TextView endCityTxt;
	@InjectView(R.id.start_city_title)
	TextView startCityTitle;
	@InjectView(R.id.end_city_title)
	TextView endCityTitle;
	@InjectView(R.id.city_line)
	View cityLine;
	@InjectView(R.id.city_img)
	ImageView cityImg;

	@InjectView(R.id.start_city_layout)
	LinearLayout startCityLayout;
	@InjectView(R.id.end_city_layout)
	LinearLayout endCityLayout;

	CityModel startCity;
	CityModel endCity;

	public LegoCityView(Context c, LegoCityModel m) {
		super(c, m);
		// The model's stored value is applied before refresh, so a preset start or end city shows
		// at once.
		setCityValue(m.value);
		refresh();
	}

	@Override
	public View createView(LegoCityModel m) {
		View v = LayoutInflater.from(context).inflate(R.layout.lego_city_view,
				null);
		ButterKnife.inject(this, v);

		startCityTitle.setText(m.startCityTitle);
		endCityTitle.setText(m.endCityTitle);
		startCityTxt.setHint(m.startCityHint);
		endCityTxt.setHint(m.endCityHint);

		startCityLayout.setOnClickListener(this);
		endCityLayout.setOnClickListener(this);

		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are taken only while awaitingResult is set. It is cleared after any result, OK
		// or not.
		if (awaitingResult) {
			if (resultCode == Activity.RESULT_OK) {
				// 9000 and 9001 are the codes onClick uses for the start and end rows, so each
				// result updates only the city its row asked for.
				if (requestCode == 9000) {

					// Only a type of 1, which is also the default when the extra is missing, is
					// handled. Any other type leaves the city unchanged.
					switch (data.getIntExtra("type", 1)) {
					case 1:
						startCity = data
								.getParcelableExtra("selected_city");
						startCityTxt.setText(startCity.cityName);
						break;
					}

				} else if (requestCode == 9001) {
					switch (data.getIntExtra("type", 1)) {
					case 1:
							endCity = data
									.getParcelableExtra("selected_city");
							endCityTxt.setText(endCity.cityName);
						break;
					}
				}
			}
			awaitingResult = false;
		}
	}

	@Override
	public void saveState(Bundle savedInstanceState) {
		super.saveState(savedInstanceState);
		LegoCityValueModel legoCityValue = new LegoCityValueModel();
		legoCityValue.startCity = startCity;
		legoCityValue.endCity = endCity;
		savedInstanceState.putParcelable(getKey(), legoCityValue);
	}

	public void setCityValue(LegoCityValueModel legoCityValue) {
		// A null value leaves both cities as they were, so restoring from a Bundle without this
		// key keeps the current choice.
		if (legoCityValue != null) {
			this.startCity = legoCityValue.startCity;
			this.endCity = legoCityValue.endCity;
		}
	}
	
	public boolean isMultiCity(){
		 return getType() == LegoViewType.MULTI_CITY_VIEW;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		LegoCityValueModel legoCityValue = savedInstanceState
				.getParcelable(getKey());
		setCityValue(legoCityValue);
		// refresh is needed here because setCityValue changes only the fields, not the labels.
		refresh();
	}

	@Override
	public boolean isValid() {
		// Only a required view is checked. The start city is always needed, and the end city only
		// for the multi-city type. The toast names the missing row by its title text.
		if(isRequired()){
			if(startCity==null){
				showToast(context.getString(R.string.lego_no_select_toast,
						startCityTitle.getText()));
				return false;
			}else if(isMultiCity()&&endCity == null){
				showToast(context.getString(R.string.lego_no_select_toast,
						endCityTitle.getText()));
				return false;
			}
		}
		
		return true;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> mPairs = new HashMap<String, String>();
		LegoCityValueModel legoCityValue = new LegoCityValueModel();
		legoCityValue.startCity = startCity;
		legoCityValue.endCity = endCity;
		// The key is added even when both cities are null; the value is then the JSON of a model
		// with null cities.
		mPairs.put(getKey(), JsonUtils.toJson(legoCityValue));
		return mPairs;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Only the multi-city type changes the line, end row and image here. For a single city
		// they keep the visibility the layout gives them.
		if(isMultiCity()){
			cityLine.setVisibility(View.VISIBLE);
			endCityLayout.setVisibility(View.VISIBLE);
			cityImg.setVisibility(View.GONE);
		}
		// Editable views keep the row listeners and show a name only for a chosen city, so the
		// hint shows otherwise. Read-only views drop the listeners, hide the image and show the
		// no_text string for a missing city.
		if(isEditable()){
			startCityLayout.setOnClickListener(this);
			endCityLayout.setOnClickListener(this);
			if(startCity != null){
				startCityTxt.setText(startCity.cityName);
			}
			if(endCity != null){
				endCityTxt.setText(endCity.cityName);
			}
		}else{
			startCityLayout.setOnClickListener(null);
			endCityLayout.setOnClickListener(null);
			cityImg.setVisibility(View.GONE);
			if (startCity == null) {
				startCityTxt.setText(context.getString(R.string.no_text));
			} else {
				startCityTxt.setText(startCity.cityName);
			}
			if (endCity == null) {
				endCityTxt.setText(context.getString(R.string.no_text));
			} else {
				endCityTxt.setText(endCity.cityName);
			}
		}
	}

	@OnClick({ R.id.start_city_layout, R.id.end_city_layout })
	@Override
	public void onClick(View v) {
		// Both rows open the same selector and differ only in request code.
		switch (v.getId()) {
		case R.id.start_city_layout:
			Intent intentStart = new Intent(context, CitySelectorActivity.class);
			intentStart
					.putExtra("title_name", context.getString(R.string.city_select));
			
			startForResultWithCode(intentStart, 9000, 1);
			break;

		case R.id.end_city_layout:
			Intent intentEnd = new Intent(context, CitySelectorActivity.class);
			intentEnd.putExtra("title_name", context.getString(R.string.city_select));
			startForResultWithCode(intentEnd, 9001,
					1);
			break;
		}
	}

}
