/*
 * Sets up the whole app and reacts to its lifecycle. In the main process, onCreate registers a
 * JSON deserializer, the crash and analysis loggers, a debug activity, a response interceptor and
 * the locale. onAppStart sends a level config request. Each return to the foreground refreshes
 * configuration and profile when logged in, checks for an update and restores the debug tools.
 * Every alert goes through the single alertDialog field, so at most one alert is shown at a time.
 */
package com.zalmevio.columbus.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.DebugActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.lego.LegoViewModelDeserializer;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.main.model.UpdateModel;
import com.zalmevio.columbus.util.LocaleUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.util.AppInfoUtils;
import com.zalmevio.util.DeviceUtils;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.log.crash.CrashLogger;

import java.util.HashMap;

public class BaseApplication extends AppComponent implements RequestListener<BaseRequest, BaseResponse>{
    private AlertDialog alertDialog;
    private ApiRequest updateRequest;

    private void showAlert(String content, String buttonTxt, DialogInterface.OnClickListener listener){
        // Shows an untitled, non-cancelable alert with one button; the interceptor uses it for
        // responses with status 206.
        showAlertDialog(null, content, buttonTxt, listener,null,null,false);
    }

    private void showAlertDialog(String title,String content,String buttonTxt, DialogInterface.OnClickListener listener,
                                  String negativeTitle,DialogInterface.OnClickListener negativelistener,boolean isCancelable) {
        // While a dialog is showing, new requests are dropped, not queued; the field is reset in
        // onDismiss.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if(!TextUtils.isEmpty(title)){
                builder.setTitle(title);
            }
            builder.setMessage(content);
            builder.setPositiveButton(buttonTxt, listener);
            if(!TextUtils.isEmpty(negativeTitle)){
                builder.setNegativeButton(negativeTitle,negativelistener);
            }
            builder.setCancelable(isCancelable);
            alertDialog = builder.create();
            // The dialog is shown from the Application context with no activity window, so it
            // needs a system window type; TYPE_APPLICATION_OVERLAY is used on Android O and
            // TYPE_PHONE before it.
            alertDialog.getWindow().setType(DeviceUtils.isAndroidO()?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_PHONE);
            // Clearing the field on dismiss is what allows the next alert to appear; without it,
            // the first alert would block every later one.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    alertDialog = null;
                }
            });
            alertDialog.show();
        }
    }

    private void requestLevelConfig() {
        // Levels 2 to 2 are sent with a delay of 3 and no listener, so nothing here handles the
        // response. The Object map keeps the values as JSON numbers.
        JsonRequest request = new JsonRequest(ApiEndpoints.cityList, "POST",3);
        HashMap<String, Object> params = new HashMap<>();
        params.put("startLevel", 2);
        params.put("endLevel", 2);

        request.setParams(params);
        getNetworkManager().execute(request, null);

    }

    /**
     * 请求更新App
     */
    private void requestAppUpdate() {
        // Kept in a field so handleResponse can recognise it by identity. Each call replaces it,
        // so a response to an older update request no longer matches and is ignored.
        updateRequest = new ApiRequest(ApiEndpoints.updateBase, "POST");
        getNetworkManager().execute(updateRequest, this);
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int current, int total) {

    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // Only the update request is handled here; any other request that reports to this listener
        // is ignored.
        if (request == updateRequest) {
            if (result.data != null) {
                final UpdateModel updateModel = JsonHelper.fromJson(result.data, UpdateModel.class);
                // The prompt appears only when needUpdate is exactly 1. updateInfo is the message,
                // confirm opens updateUrl and cancel only dismisses. The dialog is cancelable, and
                // it is skipped if another alert is already showing.
                if (updateModel != null && updateModel.needUpdate == 1) {
                    showAlertDialog(getString(R.string.app_update_alert), updateModel.updateInfo, getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(updateModel.updateUrl);
                                    intent.setData(uri);
                                    // NEW_TASK is required because startActivity is called from
                                    // the application context rather than from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getInstance().startActivity(intent);
                                }
                            },getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            },true);
                }
            }
        }
    }
    
    @Override
    public void onAppStart() {
        super.onAppStart();
        // Runs after the superclass start work.
        requestLevelConfig();
    }

    public void handleError(BaseRequest request, BaseResponse response) {

    }
    
    @Override
    public void onEnterForeground(){
        super.onEnterForeground();

        // Configuration and profile are refreshed only when a token exists; the update check and
        // the debug restore run either way.
        if(isLoggedIn()){
            ConfigurationManager.getInstance().requestConfiguration();
            UserSession.getInstance().requestProfile();
        }
        
        requestAppUpdate();
        DebugManager debugManager = DebugManager.getInstance();
        debugManager.restore();

        // The float view may be absent after restore; when present, its title is set to the
        // current API domain's title.
        if(debugManager.getFloatView()!=null){
            debugManager.getFloatView().setTitle(ApiEndpoints.apiDomain.title);
        }

    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // Going to the background destroys the debug tools and dismisses any open alert, and the
        // dismiss listener then clears the field.
        DebugManager.getInstance().destroy();
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    public boolean isLoggedIn(){
        return !TextUtils.isEmpty(UserSession.getInstance().getToken());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale from LocaleUtils after every configuration change.
        LocaleUtils.updateLocale(LocaleUtils.getCurrentLocale());
    }

    @Override
    public void onCreate(){
        super.onCreate();

        // Setup runs only in the process whose name equals the package name, so other processes of
        // the app never initialise the loggers, the interceptor or the locale.
        if(this.getPackageName().equals(AppInfoUtils.getProcessName(this, android.os.Process.myPid()))){
            JsonHelper.registerAdapter(LegoViewModel.class, new LegoViewModelDeserializer());
            CrashLogger.init(ApiEndpoints.traceDomain.url + ApiEndpoints.logCrash);

            DebugManager.getInstance().setDebugActivity(DebugActivity.class);
            getNetworkManager().addInterceptor(new NetworkManager.Interceptor() {
                @Override
                public boolean beforeRequest(BaseRequest request, RequestListener<BaseRequest, BaseResponse> listener) {
                    return false;
                }

                @Override
                public boolean afterResponse(BaseRequest request, BaseResponse response, RequestListener<BaseRequest, BaseResponse> listener) {
                    // For any request, status 206 shows the server message in a non-cancelable
                    // alert whose confirm button logs the user out.
                    ResultModel result = response.getResult();
                    if (result.status == 206) {
                        showAlert(result.message, getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        UserSession.getInstance().logout();
                                    }
                                });
                    }
                    return false;
                }
            });

            AnalysisLogger.init(ApiEndpoints.traceDomain.url + ApiEndpoints.logDoLog);

            // With no saved language, the system language is adopted; otherwise the saved locale
            // is applied again.
            if(LocaleUtils.hasSavedLanguage()){
                LocaleUtils.updateLocale(LocaleUtils.getCurrentLocale());
            }else{
                LocaleUtils.setLanguage(LocaleUtils.getSystemLanguage());
            }
        }
    }
}
