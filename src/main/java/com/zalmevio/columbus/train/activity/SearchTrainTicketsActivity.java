/*
 * Screen for choosing a departure station, an arrival station and a travel date, then opening a
 * train-number search. onCreate binds the views, restores the last stations and date from
 * preferences, and requests recent search history; the reply fills a list whose rows copy their
 * stations back when tapped. Station picks return through onActivityResult under request codes 0
 * and 1. The search button saves state and starts the next activity with all choices as extras.
 * selectedDate is kept at or after today by initData, onResume and the picker's start date.
 */
package com.zalmevio.columbus.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.train.model.SearchTrainListItemModel;
import com.zalmevio.columbus.train.model.SearchTrainListModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.CalendarDialogView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.widget.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SearchTrainTicketsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestListener {

	@InjectView(R.id.list_view)		ListView listView;
	@InjectView(R.id.date_text)		TextView dateText;
	@InjectView(R.id.today_txt)		TextView todayTxt;
	@InjectView(R.id.week_txt)		TextView weekTxt;
	@InjectView(R.id.prior_image)	ImageView priorImage;
	
	@InjectView(R.id.from_station)	TextView fromStationTxt;
	@InjectView(R.id.to_station)	TextView toStationTxt;
	@InjectView(R.id.list_view_header)	LinearLayout listViewHeader;
	
	private SearchTrainTicketsAdapter adapter;
	private CalendarDay selectedDate;

	private StationModel fromStation;
	private StationModel toStation;
	
	private JsonRequest request;
	
	
	/**
	 * Starts true and is flipped by togglePrior; its current value goes out as the "is_prior"
	 * extra on search.
	 */
	private boolean prior = true;
	
	/**
	 * Every date change goes through here, so the field and the labels stay in step. The today
	 * label is set to GONE rather than hidden so it takes no space on other days.
	 */
	private void showDate(CalendarDay date){
		selectedDate = date;
		Calendar calendar = selectedDate.toCalendar();
		dateText.setText(DateUtils.formatDate(calendar.getTime(),14));
		if(date.isToday()){
			todayTxt.setVisibility(View.VISIBLE);
			todayTxt.setText("今天");
		}else{
			todayTxt.setVisibility(View.GONE);
		}
		weekTxt.setText(DateUtils.formatWeekdayAbbr(calendar.getTime()));
	}
	
	private void initTitle(){
		getTitleBar().setTitle((CharSequence) "搜索火车票");
	}
	
	private void initData(){
		selectedDate = CalendarDay.fromCalendar(Calendar.getInstance());
		// The default is today's own JSON, so on a first run the parsed date equals today and
		// today is kept.
		String selectedDateJson = PreferenceUtil.getString(this, "ticket_date", JsonHelper.toJson(selectedDate));
		if(!TextUtils.isEmpty(selectedDateJson)){
			CalendarDay date = JsonHelper.fromJson(selectedDateJson, CalendarDay.class);
			// A stored date wins only if it is strictly later than today. A past saved date, for
			// example yesterday, is replaced by today.
			if(date.isAfter(selectedDate)){
				selectedDate = date;
			}
		}
		showDate(selectedDate);
		
		// An empty default leaves the station null, and refreshStations then substitutes its fixed
		// default.
		String fromStationJson =  PreferenceUtil.getString(this, "from_station","");
		if(!TextUtils.isEmpty(fromStationJson)){
			fromStation = JsonHelper.fromJson(fromStationJson, StationModel.class);
		}
		String toStationJson =  PreferenceUtil.getString(this, "to_station","");
		if(!TextUtils.isEmpty(toStationJson)){
			toStation = JsonHelper.fromJson(toStationJson, StationModel.class);
		}
		refreshStations();

		// This runs after ButterKnife.inject in onCreate, because listView must already be bound.
		adapter = new SearchTrainTicketsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private void loadTrainList(){
		// The request is kept in a field so onTrainListLoaded can tell this call's reply apart
		// from others. The limit asks for at most 10 history rows.
		request = new JsonRequest(ApiEndpoints.trainHistory,"POST");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("limit", 10);
		request.setParams(params);
		getApiClient().execute(request,this);
	}
	
	private void showDatePicker(){
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance(); 
		// The picker allows dates from today up to three months ahead.
		end.add(Calendar.MONTH, 3);
		
		final CalendarDialogView dialog = new CalendarDialogView(this,CalendarDay.fromCalendar(start),CalendarDay.fromCalendar(end));
		dialog.setSelectedDate(selectedDate);
		dialog.show();
		dialog.setOnDateSelectListener(new CalendarDialogView.OnDateSelectListener() {
			@Override
			public void onDateSelected(CalendarDay date,CalendarDay date2) {
				dialog.dismiss();
				showDate(date);
			}
		});
	}
	
	/**
	 * Fills any null station with a fixed default before display. This keeps both stations
	 * non-null for the stationCode comparison in onClick, including after a swap or a returned
	 * result.
	 */
	private void refreshStations(){
		if(fromStation == null){
			fromStation = new StationModel();
			fromStation.stationName = "上海";
			fromStation.stationCode = "SHH";
		}
		
		if(toStation == null){
			toStation = new StationModel();
			toStation.stationName = "北京";
			toStation.stationCode = "BJP";
		}
		
		fromStationTxt.setText(fromStation.stationName);
		toStationTxt.setText(toStation.stationName);
	}

	private void togglePrior(){
		if(prior){
			prior = false;
			priorImage.setImageResource(R.drawable.btn_default_off);
		}else{
			prior = true;
			priorImage.setImageResource(R.drawable.btn_check_off);
		}
	}

	
	/**
	 * These callbacks cast to BaseRequest and BaseResponse, so the API client must pass those
	 * types or a ClassCastException follows.
	 */
	@Override
	public void onRequestStart(Request req) {
		onRequestSent((BaseRequest) req);
	}

	@Override
	public void onRequestProgress(Request req, int current, int total) {
		onProgress((BaseRequest) req,current,total);
	}

	@Override
	public void handleError(Request req, Response resp) {
		onRequestFailed((BaseRequest) req, (BaseResponse) resp);
	}

	public void onRequestSent(BaseRequest request){}

	public void onProgress(BaseRequest request, int current, int total) {}

	public void onTrainListLoaded(BaseRequest request, BaseResponse resp) {
		ResultModel result = resp.getResult();
		// Only status 0 is handled. A reply for a request other than the stored one is dropped,
		// but the stored request is still cleared.
		if(result.status == 0){
			if(request == this.request){
				SearchTrainListModel model = JsonHelper.fromJson(result.data, SearchTrainListModel.class);
				// A missing or empty list hides the list view and returns without touching the
				// adapter.
				if(model == null || model.list == null || model.list.size() == 0){
					listView.setVisibility(View.GONE);
					return;
				}
				listViewHeader.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				adapter.setItems(model.list);
			}
			this.request = null;
		}
	}

	@Override
	public void handleResponse(Request req, Response resp) {
		onTrainListLoaded((BaseRequest) req,(BaseResponse) resp);
	}

	public void onRequestFailed(BaseRequest request, BaseResponse resp){}
	
	public void saveState(){
		// Stations and date are written as JSON under the same keys that initData reads back.
		PreferenceUtil.putString(this, "from_station", JsonHelper.toJson(fromStation));
		PreferenceUtil.putString(this, "to_station", JsonHelper.toJson(toStation));
		PreferenceUtil.putString(this, "ticket_date", JsonHelper.toJson(selectedDate));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing. Request code 0 fills the departure station and 1 fills
		// the arrival station, matching the codes sent from onClick.
		if(resultCode == RESULT_OK){
			if(requestCode == 0){
				//fromStation returned by SelectStationActivity
				fromStation = data.getParcelableExtra("station_model");
			}else if(requestCode == 1){
				//toStation returned by SelectStationActivity
				toStation = data.getParcelableExtra("station_model");
			}
			refreshStations();
		}
	}

	@Override
	@OnClick({
		R.id.from_station_layout,
		R.id.to_station_layout,
		R.id.change_image,
		R.id.date_layout,
		R.id.prior_image,
		R.id.search_btn
			})
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.from_station_layout:
				Intent fromIntent = new Intent(this,SelectStationActivity.class);
				fromIntent.putExtra("title", "出发站");
				startActivityForResultWithTransition(fromIntent, 0, 1);
			break;
			case R.id.to_station_layout:
				Intent toIntent = new Intent(this,SelectStationActivity.class);
				toIntent.putExtra("title", "目的站");
				startActivityForResultWithTransition(toIntent, 1, 1);
			break;
			case R.id.change_image:
				// Swaps the two stations through a temporary, then redraws both labels.
				StationModel temp = fromStation;
				fromStation = toStation;
				toStation = temp;
				refreshStations();
			break;
			case R.id.date_layout:
				showDatePicker();
			break;
			case R.id.prior_image:
				togglePrior();
			break;
			case R.id.search_btn:
				// Stations are compared by code, so equal codes show a toast and nothing is saved
				// or started. State is saved only when a search is actually launched.
				if(!fromStation.stationCode.equals(toStation.stationCode)){
					saveState();
					Intent intent = new Intent(this,TrainNumberListActivity.class);
					intent.putExtra("from_station", fromStation);
					intent.putExtra("to_station", toStation);
					intent.putExtra("calendar_day", selectedDate);
					intent.putExtra("is_prior", prior);
					startActivity(intent);
				}else{
					showToast("出发地和目的地不能相同");
				}
			break;
		default:
		break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_train_tickets_activity);
		// Views must be bound before initData, which writes to the labels and the list.
		ButterKnife.inject(this);
		initTitle();
		initData();
		loadTrainList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Object model = parent.getAdapter().getItem(position);
		// The type check skips any item that is not a history entry, such as one from a header
		// adapter.
		if(model instanceof SearchTrainListItemModel){
			SearchTrainListItemModel todo = ((SearchTrainListItemModel)parent.getAdapter().getItem(position));
			fromStation = todo.fromStation;
			toStation = todo.toStation;
			refreshStations();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CalendarDay currentDay = CalendarDay.fromCalendar(Calendar.getInstance());
		// If the day has rolled past the selection while the screen was paused, the selection
		// moves to today.
		if(currentDay.isAfter(selectedDate)){
			showDate(currentDay);
		}
	}
	
	/**
	 * Shows history entries as rows with a start and an end station. The item list is replaced
	 * whole and never becomes null, because setItems ignores null.
	 */
	class SearchTrainTicketsAdapter extends BaseListAdapter{
		
		Context context;
		List<SearchTrainListItemModel> items;

		public SearchTrainTicketsAdapter(Context context) {
			super();
			this.context = context;
			items = new ArrayList<SearchTrainListItemModel>();
		}

		public SearchTrainListItemModel itemAt(int position){
			return items.get(position);
		}
		
		public void setItems(List<SearchTrainListItemModel> items){
			if(items != null){
				this.items = items;
				this.notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return itemAt(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TrainTicketsHolder holder;
			
			// Reuses recycled rows: a new row is inflated only when none is offered, and its
			// holder is stored as the view tag so later calls skip the lookups.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.search_train_tickets_list_item,parent,false);
				holder = new TrainTicketsHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (TrainTicketsHolder) convertView.getTag();
			}
			
			SearchTrainListItemModel item = SearchTrainTicketsAdapter.this.itemAt(position);
			holder.startStation.setText(item.fromStation.stationName);
			holder.endStation.setText(item.toStation.stationName);
			return convertView;
		}
		

		class TrainTicketsHolder{
			@InjectView(R.id.start_station) TextView startStation;
			@InjectView(R.id.end_station) TextView endStation;

			
			/**
			 * Binds the two labels from the given row view through ButterKnife.
			 */
			public TrainTicketsHolder(View view){
				ButterKnife.inject(this,view);
			}
		}
	}
}
