/*
 * Shows the signed-in user's profile, refreshes it from the server, changes the user's superior
 * and lists bank cards. The profile is read from the UserSession singleton at construction and
 * kept in userProfile. Profile and superior responses write the raw result data back to the
 * session, then pass a model to updateProfile, which replaces the field and redraws. Three request
 * fields are matched by identity in handleResult and handleFailure, so each response reaches only
 * its own branch and unmatched ones are dropped. destroy cancels only the profile request and
 * clears all three.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.user.model.BankCardListModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.user.view.UserInfoView;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;

public class UserProfilePresenter extends BasePresenter<UserInfoView> implements RequestListener {
    private ApiRequest profileRequest;
    private ApiRequest superiorRequest;
    private ApiRequest bankCardRequest;

    private NetworkManager sender;
    private UserProfileModel userProfile;
    private UserSession userManager;

    public UserProfilePresenter(NetworkManager sender) {
        this.sender = sender;
        userManager = UserSession.getInstance();
        // Cached copy that showProfile draws before the server reply arrives and that
        // changeSuperior compares against.
        userProfile = userManager.getProfile();
    }

    public void showProfile() {
        // The refreshing flag follows the configuration check; then the cached profile is drawn
        // and a reload is started.
        getView().setRefreshing(canChangeSuperior());
        getView().showUserInfo(userProfile);
        loadProfile();
    }

    public void showBankCards(BankCardListModel bankCardListModel) {
        // A null model or a total of 0 shows the no-cards state.
        if (bankCardListModel == null || bankCardListModel.total == 0) {
            getView().showNoBankCards();
        } else {
            getView().showBankCardList(bankCardListModel);
        }
    }

    public void updateProfile(UserProfileModel userProfile) {
        this.userProfile = userProfile;
        getView().showUserInfo(userProfile);
    }

    @Override
    public void onRequestStart(Request req) {
        onResponse((BaseRequest) req);
    }

    @Override
    public void onRequestProgress(Request req, int cur, int total) {
        onProgress((BaseRequest) req, cur, total);
    }

    @Override
    public void handleResponse(Request req, Response res) {
        handleResult((BaseRequest) req, (BaseResponse) res);
    }

    public void onResponse(BaseRequest request) {
    }

    public void onProgress(BaseRequest request, int cur, int total) {
    }

    public void handleResult(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == profileRequest) {
            if (result.status == 0) {
                UserProfileModel profile = JsonHelper.fromJson(result.data, UserProfileModel.class);
                // Saved only when parsing gives a model with a userId, so an empty or unparsable
                // payload never overwrites the stored profile; the raw data string is stored, not
                // the model.
                if (profile != null && !TextUtils.isEmpty(profile.userId)) {
                    userManager.saveProfile(result.data);
                    updateProfile(profile);
                }
            }
        } else if (request == bankCardRequest) {
            // Progress is dismissed and the data parsed regardless of result.status; showBankCards
            // chooses between the list and the no-cards state from what parses.
            getView().dismissProgress();
            showBankCards(JsonHelper.fromJson(result.data, BankCardListModel.class));
        } else if (request == superiorRequest) {
            if (result.status == 0) {
                userManager.saveProfile(result.data);
                // The profile is re-read from the session after saving, so the view shows the
                // stored copy rather than a separate parse.
                updateProfile(userManager.getProfile());
            }
        }
    }

    public void loadProfile() {
        profileRequest = new ApiRequest(ApiEndpoints.userProfile, "POST");
        sender.execute(profileRequest, this);
    }

    public void changeSuperior(UserProfileModel upper) {
        // A request is sent when clearing the superior, when none is set yet, or when the new
        // userId differs; current superior "7" and new "7" sends nothing. userProfile must be
        // non-null, and a non-null upper must have a userId.
        if (upper == null || userProfile.upper == null || !upper.userId.equals(userProfile.upper.userId)) {
            superiorRequest = new ApiRequest(ApiEndpoints.userUpdate, "POST");
            HashMap<String, String> params = new HashMap<>();
            if (upper == null) {
                // "-1" is the value this code sends to clear the superior.
                params.put("superior", "-1");
            } else {
                params.put("superior", upper.userId);
            }
            superiorRequest.setParams(params);
            sender.execute(superiorRequest, this);
        }
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        // Profile and superior failures only show the page title as a toast; a card failure also
        // dismisses the progress started by loadBankCards.
        if (request == profileRequest || request == superiorRequest) {
            getView().showToast(getView().getPageTitle());
        } else if (request == bankCardRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (profileRequest != null) {
            // Only the profile request is cancelled through the sender; the others are just
            // dropped, so their callbacks match no branch.
            sender.cancel(profileRequest, this, false);
            profileRequest = null;
        }
        superiorRequest = null;
        bankCardRequest = null;
    }

    public void loadBankCards() {
        getView().showProgress(true);
        bankCardRequest = new ApiRequest(ApiEndpoints.cardList, "POST");
        sender.execute(bankCardRequest, this);
    }

    public boolean canChangeSuperior() {
        // True for any configured superior value other than 2.
        return ConfigurationManager.getInstance().getUCenterConfig().superior != 2;
    }
}
