/*
 * Edits one alert item received in the "model" extra: the user picks a single mode from one list
 * and switches channels on or off in another. createPresenter builds AlertsTitlePresenter around
 * that item, and onCreate then calls showTitleItem; the presenter fills the screen through
 * showTitle, showModes, showChannels, setSwitchEnabled, setChecked and setHint. Taps go back to
 * the presenter as selectMode and toggleChannel, which answer with showStatus and refreshAlerts.
 * Leaving by the back key or the title bar's left button submits the item and returns it to the
 * caller as RESULT_OK under "model".
 */
package com.zalmevio.columbus.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.databinding.ChannelListItemBinding;
import com.zalmevio.columbus.databinding.ModeListItemBinding;
import com.zalmevio.columbus.databinding.NotificationModeActivityBinding;
import com.zalmevio.columbus.main.view.CommonShadowView;
import com.zalmevio.columbus.user.model.AlertsChannelModel;
import com.zalmevio.columbus.user.model.AlertsModeModel;
import com.zalmevio.columbus.user.model.AlertsTitleItemModel;
import com.zalmevio.columbus.user.presenter.AlertsTitlePresenter;
import com.zalmevio.columbus.user.view.AlertsTitleView;
import com.zalmevio.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationModeActivity extends PresenterActivity implements AdapterView.OnItemClickListener, AlertsTitleView {
    private NotificationModeActivityBinding binding;
    ModeListAdapter modeAdapter;
    ChannelListAdapter channelAdapter;

    @Override
    public void onBackPressed(){
        saveAndFinish();
    }

    /**
     * Submits the presenter's current item, then returns that same item as the result so the
     * calling list can swap its row; setResult runs before finish so the caller receives it.
     */
    public void saveAndFinish() {
        ((AlertsTitlePresenter) presenter).submitSelection(((AlertsTitlePresenter) presenter).getTitleItem());
        Intent intent = new Intent();
        intent.putExtra("model", ((AlertsTitlePresenter) presenter).getTitleItem());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before showTitleItem, because the view callbacks the presenter
        // triggers all write to it.
        binding = DataBindingUtil.setContentView(this, R.layout.notification_mode_activity);
        ((AlertsTitlePresenter) presenter).showTitleItem();
    }

    public AlertsTitlePresenter buildPresenter() {
        return new AlertsTitlePresenter(getApiClient(), getInitialModel());
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    /**
     * A missing extra falls back to an empty model, so the presenter is never built with null.
     */
    public AlertsTitleItemModel getInitialModel(){
        AlertsTitleItemModel model = getIntent().getParcelableExtra("model");
        if(model == null) model = new AlertsTitleItemModel();
        return  model;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the shadow footer added in showModes yields no AlertsModeModel and is skipped;
        // with no header views, position equals the mode's index.
        if (parent.getAdapter().getItem(position) instanceof AlertsModeModel) {
            AlertsModeModel mode = (AlertsModeModel) parent.getAdapter().getItem(position);
            ((AlertsTitlePresenter) presenter).selectMode(mode, position);
        }
    }

    @Override
    public void showTitle(String title) {
        getTitleBar().setTitle((CharSequence) title);
        // The title bar's left button saves and returns the same way as the back key.
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    @Override
    public void showModes(AlertsTitleItemModel item) {
        modeAdapter = new ModeListAdapter(this);
        modeAdapter.setModes(item.mode);
        // selectedMode is matched against row positions as strings in ModeListAdapter.getView.
        modeAdapter.setSelectedKey(item.selectedMode);
        binding.modeListView.setAdapter(modeAdapter);

        CommonShadowView shadowView = new CommonShadowView(this);
        binding.modeListView.addFooterView(shadowView);
        binding.modeListView.setOnItemClickListener(this);
    }

    @Override
    public void showChannels(AlertsTitleItemModel item) {
        channelAdapter = new ChannelListAdapter(this);
        channelAdapter.setChannels(item.channel);
        binding.channelListView.setAdapter(channelAdapter);
        CommonShadowView shadowView = new CommonShadowView(this);
        binding.channelListView.addFooterView(shadowView);
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        if (enabled) {
            // setSwitchEnabled controls the mode section, while setChecked below controls the
            // channel section.
            binding.modeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.modeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            binding.channelLayout.setVisibility(View.VISIBLE);
        } else {
            binding.channelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHint(String hint) {
        // An empty hint hides the hint view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(hint)) {
            binding.totalSendHint.setVisibility(View.GONE);
        } else {
            binding.totalSendHint.setVisibility(View.VISIBLE);
        }
        binding.totalSendHint.setText(hint);
    }

    @Override
    public void refreshAlerts() {
        // channelAdapter exists only after showChannels has run.
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStatus(String status) {
        // modeAdapter exists only after showModes has run.
        modeAdapter.setSelectedKey(status);
        modeAdapter.notifyDataSetChanged();
    }

    class ModeListAdapter extends BaseListAdapter {
        Context context;
        List<AlertsModeModel> modes;
        /**
         * Position of the chosen mode as a string; for example, "2" marks the third row. getView
         * calls equals on it, so it must be set before the list draws.
         */
        String selectedKey;

        public ModeListAdapter(Context context) {
            this.context = context;
            modes = new ArrayList<>();
        }

        public void setSelectedKey(String key) {
            selectedKey = key;
        }

        public void setModes(List<AlertsModeModel> items) {
            // A null list keeps the current one, which starts out empty.
            if(items != null) modes = items;
        }

        @Override
        public int getCount() {
            return modes.size();
        }

        @Override
        public Object getItem(int position) {
            return modes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ModeListItemBinding binding;
            if(convertView == null){
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mode_list_item, parent, false);
            }else {
                binding = DataBindingUtil.getBinding(convertView);
            }

            AlertsModeModel item = modes.get(position);
            binding.titleText.setText(item.title);

            // The check mark appears only on the row whose position string equals selectedKey.
            if (selectedKey.equals(String.valueOf(position))) {
                binding.imageView.setVisibility(View.VISIBLE);
            } else {
                binding.imageView.setVisibility(View.GONE);
            }

            // The last row hides its divider line.
            if (position + 1 == modes.size()) {
                binding.lineView.setVisibility(View.GONE);
            } else {
                binding.lineView.setVisibility(View.VISIBLE);
            }

            return binding.getRoot();
        }
    }

    class ChannelListAdapter extends BaseListAdapter {
        Context context;
        List<AlertsChannelModel> channels;

        public ChannelListAdapter(Context context) {
            this.context = context;
            channels = new ArrayList<AlertsChannelModel>();
        }

        public void setChannels(List<AlertsChannelModel> items) {
            if(items != null) channels = items;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChannelListItemBinding binding;
            if(convertView == null){
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.channel_list_item, parent, false);
            }else {
                binding = DataBindingUtil.getBinding(convertView);
            }
            final AlertsChannelModel channel = channels.get(position);
            binding.messageText.setText(channel.title);
            final String status = channel.status;

            // Status "0" shows the default-off image, and any other status shows the check image.
            if (status.equals("0")) {
                binding.imageView.setImageResource(R.drawable.btn_default_off);
            } else {
                binding.imageView.setImageResource(R.drawable.btn_check_off);
            }
            if (position + 1 == channels.size()) {
                binding.lineView.setVisibility(View.GONE);
            } else {
                binding.lineView.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind because a recycled view would otherwise keep
            // a listener for the channel it showed before; channel and position are captured from
            // this bind.
            binding.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AlertsTitlePresenter) presenter).toggleChannel(channel, position);
                }
            });
            return binding.getRoot();
        }
    }
}
