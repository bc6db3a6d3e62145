/*
 * Runs a dialog where the user ticks departure stations, arrival stations and a seat type, then
 * reports the lists through FilterListener. The constructor inflates and binds the layout once,
 * and setData gives each grid an adapter. Each adapter keeps the list parsed back from the JSON
 * form of the list it was given, and row taps flip isSelected flags on that list. OK or confirm
 * passes the three adapter lists on, cancel calls cancel, and clear resets every flag; none of
 * them dismisses the dialog.
 */
package com.zalmevio.columbus.train.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.train.model.SeatModel;
import com.zalmevio.columbus.train.model.StationModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.widget.CustomDialog;

import java.util.List;

/**
 * 火车票筛选site/seatType view
 */
public class TrainFilterView implements View.OnClickListener {

    /**
     * All three adapters stay null until setData succeeds, and clearSelections and onClick check
     * for that.
     */
    private StationAdapter fromStationAdapter;
    private StationAdapter toStationAdapter;
    private SeatTypeAdapter seatTypeAdapter;
    private Context context;
    private CustomDialog dialog;
    private View contentView;

    /**
     * May stay null, in which case the ok, confirm and cancel buttons do nothing.
     */
    private FilterListener listener;

    @InjectView(R.id.title)
    TextView titleTxt;

    @InjectView(R.id.from_station_title)
    TextView fromStationTitleTxt;

    @InjectView(R.id.from_station_grid_view)
    GridView fromStationGridView;

    @InjectView(R.id.to_station_title)
    TextView toStationTitleTxt;

    @InjectView(R.id.to_station_grid_view)
    GridView toStationGridView;

    @InjectView(R.id.seat_type_title)
    TextView seatTypeTitleTxt;

    @InjectView(R.id.seat_type_grid_view)
    GridView seatTypeGridView;

    public TrainFilterView(Context context) {
        this.context = context;
        dialog = new CustomDialog(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.train_filter_view, null);
        // Binds the @InjectView fields and the @OnClick buttons; setData relies on the grid view
        // fields set here.
        ButterKnife.inject(this, contentView);
    }

    public void show() {
        // Sets the same contentView on every show, so the view and the current flags are reused
        // across showings.
        dialog.setCustomView(contentView);
        dialog.show();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing unless all three lists are non-null, leaving any earlier adapters in place. A
     * successful call replaces all three adapters, so flags ticked on the old ones are no longer
     * what onClick reports.
     */
    public void setData(List<StationModel> fromSites, List<StationModel> toSites, List<SeatModel> seatTypes) {
        if (fromSites != null && seatTypes != null && toSites != null) {
            fromStationAdapter = new StationAdapter(fromSites);
            toStationAdapter = new StationAdapter(toSites);
            seatTypeAdapter = new SeatTypeAdapter(seatTypes);

            fromStationGridView.setAdapter(fromStationAdapter);
            toStationGridView.setAdapter(toStationAdapter);
            seatTypeGridView.setAdapter(seatTypeAdapter);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Safe to call before setData; each adapter clears its own flags and redraws its grid.
     */
    public void clearSelections() {
        if (fromStationAdapter != null) {
            fromStationAdapter.clearSelection();
        }

        if (toStationAdapter != null) {
            toStationAdapter.clearSelection();
        }

        if (seatTypeAdapter != null) {
            seatTypeAdapter.clearSelection();
        }
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.clear_search_condition, R.id.btn_confirm})
    public void onClick(View v) {
        // btn_ok and btn_confirm are handled the same way.
        switch (v.getId()) {
            case R.id.btn_ok:
            case R.id.btn_confirm:
                // Confirm needs a listener and a completed setData. Otherwise the tap is ignored
                // silently.
                if (listener != null && fromStationAdapter != null && toStationAdapter != null && seatTypeAdapter != null) {
                    // Passes every item, ticked or not; the receiver has to filter on isSelected,
                    // where 1 means ticked and 0 means not.
                    listener.confirm(fromStationAdapter.getStations(), toStationAdapter.getStations(), seatTypeAdapter.getSeats());
                }
                break;
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.clear_search_condition:
                clearSelections();
                break;
        }
    }

    public interface FilterListener {

        void confirm(List<StationModel> fromStations, List<StationModel> toStations, List<SeatModel> seats);

        void cancel();
    }

    /**
     * Single-choice list: a tap leaves at most one seat with isSelected 1.
     */
    class SeatTypeAdapter extends BaseListAdapter {

        List<SeatModel> seats;

        public SeatTypeAdapter(List<SeatModel> orignal) {
            String json = JsonHelper.toJson(orignal);
            // The TypeToken keeps the generic element type so the JSON parses back into a List of
            // SeatModel.
            seats = JsonHelper.fromJson(json, new TypeToken<List<SeatModel>>() {
            }.getType());
        }

        public SeatModel getSeat(int index) {
            return seats.get(index);
        }

        public List<SeatModel> getSeats() {
            return seats;
        }

        public void clearSelection() {
            // A null or empty list returns early without refreshing the grid.
            if (seats == null || seats.size() == 0) {
                return;
            }
            for (int i = 0; i < seats.size(); i++) {
                seats.get(i).isSelected = 0;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return seats.size();
        }

        @Override
        public Object getItem(int position) {
            return getSeat(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable id, so the position stands in for it.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SeatTypeHolder holder;
            // A recycled row already carries its holder in the tag; only a new row is inflated and
            // bound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.train_search_grid_view_item, parent, false);
                holder = new SeatTypeHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SeatTypeHolder) convertView.getTag();
            }

            SeatModel seat = getSeat(position);
            if (seat.isSelected == 0) {
                holder.image.setImageResource(R.drawable.train_search_checkbox_default);
            } else {
                holder.image.setImageResource(R.drawable.train_search_checkbox_check);
            }
            holder.content.setText(seat.seatName);
            // The listener is set again on every bind because a recycled row now shows a different
            // position, which the listener captures.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the tapped seat's flag to its opposite and every other flag to 0.
                    // Example: with flags 0,1,0, tapping index 2 gives 0,0,1; tapping index 2
                    // again gives 0,0,0, so no seat is chosen.
                    for (int i = 0; i < seats.size(); i++) {
                        if (position == i) {
                            if (seats.get(i).isSelected == 0) {
                                seats.get(i).isSelected = 1;
                            } else {
                                seats.get(i).isSelected = 0;
                            }
                        } else {
                            seats.get(i).isSelected = 0;
                        }

                    }
                    // Redraws all rows so each checkbox image matches its new flag.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Binds the row's checkbox image and seat name label with ButterKnife when the row is
         * first inflated.
         */
        class SeatTypeHolder {

            @InjectView(R.id.image)
            ImageView image;

            @InjectView(R.id.content)
            TextView content;

            public SeatTypeHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Multiple-choice list: each tap toggles only the tapped station, so any number can be ticked.
     */
    class StationAdapter extends BaseListAdapter {

        List<StationModel> stations;

        public StationAdapter(List<StationModel> orignal) {
            String json = JsonHelper.toJson(orignal);
            stations = JsonHelper.fromJson(json, new TypeToken<List<StationModel>>() {
            }.getType());
        }

        public StationModel getStation(int index) {
            return stations.get(index);
        }

        public List<StationModel> getStations() {
            return stations;
        }

        public void clearSelection() {
            // A null or empty list returns early without refreshing the grid.
            if (stations == null || stations.size() == 0) {
                return;
            }
            for (int i = 0; i < stations.size(); i++) {
                stations.get(i).isSelected = 0;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return stations.size();
        }

        @Override
        public Object getItem(int position) {
            return getStation(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StationHolder holder;
            if (convertView == null) {
                // Inflated with the parent but not attached, so the grid's layout params apply and
                // the grid still adds the row itself.
                convertView = LayoutInflater.from(context).inflate(R.layout.train_search_grid_view_item, parent, false);
                holder = new StationHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (StationHolder) convertView.getTag();
            }

            StationModel station = getStation(position);
            if (station.isSelected == 0) {
                holder.image.setImageResource(R.drawable.train_search_checkbox_default);
            } else {
                holder.image.setImageResource(R.drawable.train_search_checkbox_check);
            }
            holder.content.setText(station.stationName);
            // Set again on each bind so the captured position matches the row's current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: flags 1,0,0 and a tap on index 1 give 1,1,0; other stations keep
                    // their flags.
                    if (stations.get(position).isSelected == 0) {
                        stations.get(position).isSelected = 1;
                    } else {
                        stations.get(position).isSelected = 0;
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Binds the row's checkbox image and station name label with ButterKnife when the row is
         * first inflated.
         */
        class StationHolder {

            @InjectView(R.id.image)
            ImageView image;

            @InjectView(R.id.content)
            TextView content;

            public StationHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

}
