/*
 * Holds the app-wide configuration as a lazily created singleton. It starts from a JSON copy
 * cached in preferences and replaces that copy when a POST to the home configuration endpoint
 * succeeds. requestConfiguration keeps at most one request pending. handleResponse and handleError
 * act only on that request: they clear it, then notify a snapshot of the registered listeners with
 * the parsed model or an error message. The accessors read flags and lists from whichever model is
 * current, and some create empty defaults so that callers get non-null values.
 */
package com.zalmevio.columbus.configration;

import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.booking.model.BookingManagerModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.model.ConfigUCenterModel;
import com.zalmevio.columbus.configration.model.ConfigurationModel;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ConfigurationManager implements RequestListener<BaseRequest, BaseResponse> {

    private BaseApplication app = (BaseApplication) BaseApplication.getInstance();

    /**
     * Non-null while a request is pending; callbacks for any other request object are ignored.
     */
    private ApiRequest request;
    /**
     * Duplicates are rejected by addListener using equals, so the same listener is never notified
     * twice.
     */
    private ArrayList<ConfigurationListener> listeners = new ArrayList();
    private ConfigurationModel configuration = new ConfigurationModel();

    private ConfigurationManager() {
        // restore the configuration cached from the last successful request
        String cacheJsonString = PreferenceUtil.getString(this.app, "key_configuration_model", "");
        if (!TextUtils.isEmpty(cacheJsonString)) {
            // Until a network load succeeds, every accessor reads from this cached model, or from
            // the all-zero default when there is no cache.
            this.configuration = JsonHelper.fromJson(cacheJsonString, ConfigurationModel.class);
        }
    }

    /**
     * The holder class is initialized on the first call, and the JVM makes that initialization
     * happen only once across threads.
     */
    public static ConfigurationManager getInstance() {
        return ConfigurationManager.InstanceHolder.INSTANCE;
    }

    public void addListener(ConfigurationListener listener) {
        if (this.listeners.contains(listener)) {
            Logger.warn("Configuration listener with same instance already exits");
        } else {
            this.listeners.add(listener);
        }

    }

    @Override
    public void onRequestStart(BaseRequest request) {
    }

    @Override
    public void onRequestProgress(BaseRequest request, int progress, int max) {
    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();
        if (request == this.request) {
            // Cleared before notifying, so a listener may call requestConfiguration again.
            this.request = null;
            // Status 0 means success; any other status is passed to listeners as the server's
            // message.
            if (resultModel.status == 0) {
                this.configuration = JsonHelper.fromJson(resultModel.data, ConfigurationModel.class);
                // Stores the raw data under the same key the constructor reads, so the next launch
                // starts from this configuration.
                PreferenceUtil.putString(this.app, "key_configuration_model", resultModel.data.toString());
                // Iterates over a copy, so listeners that add or remove listeners during the
                // callback do not disturb the loop.
                Iterator<ConfigurationListener> iterator = new ArrayList<>(this.listeners).iterator();
                while (iterator.hasNext()) {
                    ConfigurationListener listener = iterator.next();
                    // Listeners get the parsed model; they may add or remove listeners meanwhile.
                    listener.onConfigurationLoaded(this.configuration);
                }
            } else {
                Iterator<ConfigurationListener> iterator = new ArrayList<>(this.listeners).iterator();
                while (iterator.hasNext()) {
                    ConfigurationListener listener = iterator.next();
                    listener.onConfigurationError(resultModel.message);
                }
            }
        }
    }

    public void removeListener(ConfigurationListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            this.request = null;
            Iterator<ConfigurationListener> iterator = new ArrayList<>(this.listeners).iterator();
            while (iterator.hasNext()) {
                ConfigurationListener listener = iterator.next();
                // Transport failures give listeners a localized network prompt instead of a server
                // message.
                listener.onConfigurationError(this.app.getString(R.string.network_anomaly_prompt));
            }
        }
    }

    public boolean isApplyEnabled() {
        // A flag counts as on only when it is exactly 1; 0, which Gson leaves when the key is
        // absent, and any other value mean off.
        return this.configuration.enableApply == 1;
    }

    public boolean isExpenseEnabled() {
        return this.configuration.enableExpense == 1;
    }

    public boolean isCostEnabled() {
        return this.configuration.enableCost == 1;
    }

    public boolean isDailyReportEnabled() {
        // A missing calendar section means the daily report is off.
        return this.configuration.configCalendarModel != null && this.configuration.configCalendarModel.dailyReport == 1;
    }

    public ConfigUCenterModel getUCenterConfig() {
        if (this.configuration.configUCenterModel == null) {
            // The default is stored in the model, so later calls return the same object until a
            // new load replaces the model.
            this.configuration.configUCenterModel = new ConfigUCenterModel();
        }
        return this.configuration.configUCenterModel;
    }

    public ArrayList<FormTypeModel> getRequisitionTypes() {
        if (this.configuration.requisition == null) {
            // The empty list is stored in the model, so anything a caller adds to it stays there
            // until the next successful load.
            this.configuration.requisition = new ArrayList();
        }
        return this.configuration.requisition;
    }

    public ArrayList<FormTypeModel> getExpenseTypes() {
        if (this.configuration.expense == null) {
            this.configuration.expense = new ArrayList();
        }
        return this.configuration.expense;
    }

    public ArrayList<BookingManagerModel> getBookingList() {
        // Unlike the getters above, this one creates no default and returns null when the response
        // had no booking_list.
        return this.configuration != null ? this.configuration.bookingList : null;
    }

    public ArrayList<BookingManagerModel> getOrderList() {
        return this.configuration != null ? this.configuration.orderList : null;
    }

    public void requestConfiguration() {
        // A call made while a request is pending does nothing; registered listeners still receive
        // the pending result.
        if (this.request == null) {
            this.request = new ApiRequest(ApiEndpoints.homeConfiguration, "POST");
            this.app.getNetworkManager().execute(this.request, this);
        }
    }

    private static class InstanceHolder {
        private static final ConfigurationManager INSTANCE = new ConfigurationManager();
    }

    /**
     * Callbacks run on whatever thread the network manager uses to deliver responses.
     */
    public interface ConfigurationListener {
        void onConfigurationLoaded(ConfigurationModel configuration);

        void onConfigurationError(String error);
    }
}
