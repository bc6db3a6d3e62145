/*
 * Holds one alert title item and edits its mode and channel statuses in memory for an alerts title
 * view, then posts them to the server. showTitleItem renders the item and defaults selectedMode to
 * "0". selectMode and toggleChannel mutate the shared titleItem and then ask the view to refresh.
 * selectedMode is a string holding an index into the mode list, parsed wherever a mode is looked
 * up. submitSelection serializes the channels into comma-joined strings and sends them with no
 * listener, so no reply reaches this presenter.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.AlertsChannelModel;
import com.zalmevio.columbus.user.model.AlertsModeModel;
import com.zalmevio.columbus.user.model.AlertsTitleItemModel;
import com.zalmevio.columbus.user.view.AlertsTitleView;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;

public class AlertsTitlePresenter extends BasePresenter<AlertsTitleView> {
    private NetworkManager sender;
    AlertsTitleItemModel titleItem;

    public AlertsTitlePresenter(NetworkManager sender, AlertsTitleItemModel titleModel) {
        this.sender = sender;
        titleItem = titleModel;
    }

    public AlertsTitleItemModel getTitleItem() {
        return titleItem;
    }

    public void toggleChannel(AlertsChannelModel channelModel, int position) {
        // An enabled channel takes the selected mode's status, or "1" when the item has no modes.
        // With selectedMode "1" and mode 1 status "2", a channel at "0" becomes "2", while any
        // non-"0" channel becomes "0".
        String activeStatus = "1";
        if (titleItem.mode != null) {
            activeStatus = titleItem.mode.get(Integer.parseInt(titleItem.selectedMode)).status;
        }
        if (channelModel.status.equals("0")) {
            channelModel.status = activeStatus;
        } else {
            channelModel.status = "0";
        }
        getView().refreshAlerts();
    }

    public void selectMode(AlertsModeModel modeModel, int position) {
        // The position becomes the stored index, so it must be a valid index into titleItem.mode
        // for later lookups.
        titleItem.selectedMode = String.valueOf(position);
        getView().showStatus(titleItem.selectedMode);
        getView().setHint(modeModel.hint);
        // An empty or "1" hide flag unchecks the switch; any other value checks it.
        if (TextUtils.isEmpty(modeModel.hide) || modeModel.hide.equals("1")) {
            getView().setChecked(false);
        } else {
            getView().setChecked(true);
        }

        if (titleItem.channel != null) {
            for (int i = 0; i < titleItem.channel.size(); i++) {
                // Only channels that are already enabled take the new mode's status; disabled ones
                // stay "0".
                if (!titleItem.channel.get(i).status.equals("0")) {
                    titleItem.channel.get(i).status = modeModel.status;
                }
            }
        }

        getView().refreshAlerts();
    }

    public void submitSelection(AlertsTitleItemModel titleItemModel) {
        String action = "";
        String status = "";
        if (titleItemModel.channel != null) {
            for (int i = 0; i < titleItemModel.channel.size(); i++) {
                // Actions and statuses are joined in the same order so they pair up by position.
                // Channels with actions a, b and statuses 1, 0 give "a,b" and "1,0", and no
                // channels give two empty strings.
                action = action + titleItemModel.channel.get(i).action;
                status = status + titleItemModel.channel.get(i).status;
                if (i + 1 < titleItemModel.channel.size()) {
                    action = action + ",";
                    status = status + ",";
                }
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("status", status);
        params.put("selected_mode", titleItemModel.selectedMode);

        ApiRequest request = new ApiRequest(ApiEndpoints.messageUpdate, "POST");
        request.setParams(params);
        sender.execute(request, null);
    }

    public void showTitleItem() {
        getView().showTitle(titleItem.title);
        // Defaulted before the mode lookup below, which parses it as an index.
        if (TextUtils.isEmpty(titleItem.selectedMode)) {
            titleItem.selectedMode = "0";
        }
        if (titleItem.mode == null || titleItem.mode.size() == 0) {
            // Without modes, the switch is disabled and no hint or mode list is shown, but the
            // channels still are.
            getView().setSwitchEnabled(false);
        } else {
            AlertsModeModel mode = titleItem.mode.get(Integer.parseInt(titleItem.selectedMode));
            getView().setHint(mode.hint);
            // Unlike selectMode, this only unchecks; a hide flag that would check the switch
            // leaves the switch as the view has it.
            if (TextUtils.isEmpty(mode.hide) || mode.hide.equals("1")) {
                getView().setChecked(false);
            }
            getView().showModes(titleItem);
        }
        getView().showChannels(titleItem);
    }
}
