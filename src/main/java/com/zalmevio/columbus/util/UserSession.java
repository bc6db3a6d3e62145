/*
 * Process-wide singleton holding the signed-in user's profile, cached as JSON in preferences under
 * user_profile_model and reloaded when the instance is first created. It is the RequestListener
 * for its own login, profile, push bind, push unbind and push token update requests, and it tells
 * responses apart by comparing the request object with the field that last stored it. A successful
 * login merges the returned profile, saves the account and phone, binds the push token, refetches
 * the full profile and notifies LoginListeners; logout unbinds the token, clears the profile,
 * cancels pending responses and sends the current activity back to MainTabActivity.
 */
package com.zalmevio.columbus.util;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalmevio.base.BaseActivity;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.user.model.CompanyModel;
import com.zalmevio.columbus.user.model.DepartmentModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.util.PreferenceUtil;
import com.zalmevio.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserSession implements RequestListener {

    private BaseApplication application;

    private UserProfileModel profile;
    private ArrayList<LoginListener> loginListeners;

    private ApiRequest loginRequest;
    private ApiRequest profileRequest;
    private ApiRequest logoutRequest;

    private ApiRequest pushTokenRequest;
    private ApiRequest pushTokenUpdateRequest;

    /**
     * The token sent as new_token in the latest update request; it is written to push_token only
     * when that request's response arrives.
     */
    private String pendingToken;

    public static UserSession getInstance() {
        return SingletonHolder.instance;
    }

    private UserSession() {
        application = (BaseApplication) BaseApplication.getInstance();
        loginListeners = new ArrayList<LoginListener>();
        profile = new UserProfileModel();

        // An empty stored string keeps the fresh empty profile created above; otherwise the parsed
        // profile replaces it.
        String profileString = PreferenceUtil.getString(application, "user_profile_model", "");
        if (!TextUtils.isEmpty(profileString)) {
            profile = JsonHelper.fromJson(profileString, UserProfileModel.class);
        }
    }

    /**
     * The holder class defers building the instance until getInstance is first called, and class
     * initialization runs the constructor exactly once even when several threads call getInstance.
     */
    private static class SingletonHolder {
        private static final UserSession instance = new UserSession();
    }

    /**
     * 存储最新获取到的push token
     * @param token 更新到的额新token
     */
    private void savePushToken(String token) {
        PreferenceUtil.putString(BaseApplication.getInstance(), "push_token", token);
    }

    public void saveProfile(JsonElement data) {
        UserProfileModel profileModel = JsonHelper.fromJson(data, UserProfileModel.class);
        // Merges into the existing profile through UserProfileModel.merge instead of replacing it,
        // then writes the whole merged profile back as JSON.
        profile.merge(profileModel);

        PreferenceUtil.putString(BaseApplication.getInstance(), "user_profile_model", new Gson().toJson(profile));
    }

    public void addLoginListener(LoginListener listener) {
        // Duplicates by equals are logged and ignored, so a listener is notified once per event.
        if (loginListeners.contains(listener)) {
            Logger.warn("Login listener with same instance already exits");
        } else {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    public void updatePushToken(String token) {
        // Three cases: with no stored token the new one is saved at once and bound if the user is
        // signed in; a different token is sent together with the old one to pushUpdate and stored
        // only after a response; an equal token does nothing.
        if (TextUtils.isEmpty(getPushToken())) {
            savePushToken(token);
            if (!TextUtils.isEmpty(getToken())) {
                registerPushToken();
            }
        } else if (!getPushToken().equals(token)) {
            pendingToken = token;
            pushTokenUpdateRequest = new ApiRequest(ApiEndpoints.pushUpdate, "POST");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("new_token", token);
            params.put("old_token", getPushToken());
            pushTokenUpdateRequest.setParams(params);

            NetworkManager networkManager = (NetworkManager)BaseApplication.getInstance().getService("api");
            networkManager.execute(pushTokenUpdateRequest, this);
        }
    }

    public void login(String account, String password) {
        // The password goes only into the request params; the account name is read back from those
        // params when the response arrives.
        loginRequest = new ApiRequest(ApiEndpoints.login, "POST");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", account);
        params.put("password", password);
        loginRequest.setParams(params);

        application.getNetworkManager().execute(loginRequest, this);
    }

    public String getAccount(){
        return PreferenceUtil.getString(BaseApplication.getInstance(), "account", "");
    }

    public String getPhone(){
        return PreferenceUtil.getString(BaseApplication.getInstance(), "phone", "");
    }

    /**
     * 用户 token，未登录时为空字符串
     * @return token
     */
    public String getToken() {
        // Returns "" instead of null when no token is stored, so callers can test sign-in with
        // isEmpty.
        return TextUtils.isEmpty(profile.token) ? "" : profile.token;
    }

    public String getUserId() {
        return profile.userId;
    }

    public String getFullName() {
        return profile.fullName;
    }

    public String getTelephone() {
        return profile.telephone;
    }

    public String getCompanyShortName() {
        // Creates and keeps an empty CompanyModel when none exists, so this getter does not throw
        // on a missing company, though the returned name may still be null.
        if (profile.company == null) {
            profile.company = new CompanyModel();
        }
        return profile.company.shortName;
    }

    public String getDepartmentName() {
        // Same pattern as the company: an empty DepartmentModel is created and kept when the
        // profile has none.
        if (profile.department == null) {
            profile.department = new DepartmentModel();
        }
        return profile.department.name;
    }

    public UserProfileModel getUpperProfile() {
        // Never returns null; a missing superior profile is replaced by an empty one that stays
        // attached to profile.
        if (profile.upper == null) {
            profile.upper = new UserProfileModel();
        }
        return profile.upper;
    }

    public UserProfileModel getProfile() {
        return profile;
    }

    public boolean isCostCenterOwner() {
        // costCenterOwner is a numeric flag, and only the value 1 counts as true.
        return profile.costCenterOwner == 1;
    }

    public void requestProfile() {
        profileRequest = new ApiRequest(ApiEndpoints.userProfile, "POST");
        application.getNetworkManager().execute(profileRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        // The generic callbacks downcast to BaseRequest and BaseResponse and forward to the
        // overloads below; a request of any other type would throw ClassCastException.
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int percent, int totalSize) {
        onProgress((BaseRequest) request, percent, totalSize);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {}
    public void onProgress(BaseRequest request, int percent, int totalSize) {}

    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel resultModel = response.getResult();

        // Requests are matched by identity against the fields, so if a second login replaces
        // loginRequest, the first login's response matches nothing and is ignored; bind and unbind
        // responses are not matched either.
        if (request == loginRequest) {
            if (resultModel.status == 0) {
                // The profile is merged first, so profile.telephone below and the listeners see
                // the logged-in data.
                saveProfile(resultModel.data);

                final Map<String, String> params = ((ApiRequest)request).getParams();
                PreferenceUtil.putString(application, "account", params.get("username"));

                PreferenceUtil.putString(application, "phone", profile.telephone);

                // Binds whatever push token is stored, even an empty one.
                registerPushToken();

                requestProfile();

                // Iterates over a copy, so a listener may add or remove listeners inside its
                // callback without a ConcurrentModificationException.
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginSucceeded();
                }
            } else {
                for (LoginListener listener : new ArrayList<>(loginListeners)) {
                    listener.onLoginFailed(resultModel.message);
                }
            }

            // Cleared so that no later response can match as a login.
            loginRequest = null;
        } else if (request == profileRequest) {
            if (resultModel.status == 0) {
                saveProfile(resultModel.data);
            }
        } else if (request == pushTokenUpdateRequest) {
            // Stored whatever resultModel.status is; only a request error leaves the old token in
            // place.
            PreferenceUtil.putString(application, "push_token", pendingToken);
        }
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        // Only login errors are reported, with the network_error_alert string; errors of profile
        // and push requests are dropped.
        if (request == loginRequest) {
            loginRequest = null;

            for (LoginListener listener : new ArrayList<>(loginListeners)) {
                listener.onLoginFailed(application.getString(R.string.network_error_alert));
            }
        }
    }

    public void clearProfile() {
        // Also blanks the stored JSON, so the next process start builds an empty profile.
        profile = new UserProfileModel();
        PreferenceUtil.putString(BaseApplication.getInstance(), "user_profile_model", "");
    }

    public void logout() {
        unregisterPushToken();
        clearProfile();

        // cancelAll drops the answers of all requests, the unbind request just queued among them;
        // the request itself still goes out.
        application.getNetworkManager().cancelAll();

        // With no current activity the session is still cleared, but no screen change happens.
        BaseActivity activity = (BaseActivity) BaseApplication.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity,  MainTabActivity.class);
        // Carries log_out=true to MainTabActivity, and CLEAR_TOP removes the activities above an
        // existing instance of it.
        intent.putExtra("log_out", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityWithTransition(intent, 2);
    }

    /**
     * 用户登录后，注册推送的TOKEN
     */
    public void registerPushToken(){
        pushTokenRequest = new ApiRequest(ApiEndpoints.pushBind, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the token from preferences, which is "" if none has been stored yet.
        params.put("token", getPushToken());
        pushTokenRequest.setParams(params);
        application.getNetworkManager().execute(pushTokenRequest, this);
    }
    /**
     * 用户退出登录，解绑定PUSH-TOKEN
     */
    public void unregisterPushToken(){
        logoutRequest = new ApiRequest(ApiEndpoints.pushUnbind, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", getPushToken());
        logoutRequest.setParams(params);
        application.getNetworkManager().execute(logoutRequest, this);
    }

    public String getPushToken(){
        // An empty result is what updatePushToken treats as the first token.
        return PreferenceUtil.getString(BaseApplication.getInstance(), "push_token", "");
    }

    /**
     * onLoginFailed receives the server message when a login is rejected, or the
     * network_error_alert string when the request fails.
     */
    public interface LoginListener {
        void onLoginSucceeded();
        void onLoginFailed(String message);
    }

}
