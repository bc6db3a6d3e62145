/*
 * Backs the language picker for a LanguageView in one of two modes set at construction. In
 * STATE_ONE the app's own locale is read, and on confirm the new one is applied on the device and
 * the configuration reloaded. In STATE_TWO the current language comes from the server, and a
 * change is posted back to it. Both modes compare the Locale.getLanguage() codes of a fixed
 * two-entry list against currentLanguage to preselect a row and to enable the confirm button.
 */
package com.zalmevio.columbus.user.presenter;

import android.os.Handler;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.user.model.LanguageModel;
import com.zalmevio.columbus.user.view.LanguageView;
import com.zalmevio.columbus.util.AppConstants;
import com.zalmevio.columbus.util.LocaleUtils;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：语言中心presenter
 */
public class LanguagePresenter extends BasePresenter<LanguageView> implements
        RequestListener {
    private NetworkManager requestExecutor;
    private ApiRequest setLanguageRequest;
    private ApiRequest loadRequest;
    /**
     * Language code such as "zh" or "en". It stays empty until initView or the load response sets
     * it, so no entry matches before then.
     */
    private String currentLanguage = "";
    /**
     * Only AppConstants.STATE_ONE and STATE_TWO have effect. Any other value sets the title and
     * does nothing else in initView or changeLanguage.
     */
    private int mode;
    private List<LanguageModel> languages;

    public LanguagePresenter(NetworkManager requestExecutor, int mode) {
        this.requestExecutor = requestExecutor;
        this.mode = mode;

        initLanguages();
    }

    private void initLanguages() {
        languages = new ArrayList<>();
        LanguageModel language1 = new LanguageModel();
        language1.languageName = "简体中文";
        // Locale.CHINA reports "zh" from getLanguage() and Locale.ENGLISH reports "en"; these
        // codes are what currentLanguage is compared with.
        language1.languageType = Locale.CHINA;
        LanguageModel language2 = new LanguageModel();
        language2.languageName = "English";
        language2.languageType = Locale.ENGLISH;
        languages.add(language1);
        languages.add(language2);
    }

    public void initView() {
        getView().setTitle(mode);
        if (mode == AppConstants.STATE_ONE) {
            currentLanguage = LocaleUtils.getAppLanguage();
            selectCurrentLanguage();
        } else if (mode == AppConstants.STATE_TWO) {
            loadLanguageList();
        }
    }

    public void onLanguageSelected(int position) {
        // Confirm is enabled only when the picked row differs from the current language. Example:
        // with currentLanguage "zh", position 1 gives "en" and enables the button, while position
        // 0 disables it. A position outside 0..1 throws IndexOutOfBoundsException.
        Locale locale = languages.get(position).languageType;
        String language = locale.getLanguage();
        if (language.equals(currentLanguage)) {
            getView().setConfirmEnabled(false);
        } else {
            getView().setConfirmEnabled(true);
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int cur, int count) {
        onRequestProgress((BaseRequest) request, cur, count);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int cur, int count) {
    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        if (request == loadRequest) {
            getView().hideLoading();
            if (result.status == 0) {
                // Expects data to be a JSON object holding a string "lang". That code then decides
                // the preselected row.
                currentLanguage = result.data.getAsJsonObject()
                        .get("lang").getAsString();
                selectCurrentLanguage();
            } else {
                getView().showErrorMessage(response.getErrorMessage());
            }
        } else if (request == setLanguageRequest) {
            getView().dismissProgress();
            if (result.status == 0) {
                getView().showToast(getView().getSelectedLanguage());
                getView().hideLanguageLoading();
            } else {
                getView().showErrorMessage(response.getErrorMessage());
            }
        }
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == loadRequest) {
            getView().hideLoading();
            getView().showErrorMessage(response.getErrorMessage());
        } else if (request == setLanguageRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        setLanguageRequest = null;
    }

    public void selectCurrentLanguage() {
        // Stays -1 when currentLanguage matches no entry (for example "fr"), and -1 is then what
        // the view receives.
        int selectedIndex = -1;
        for (int i = 0; i < languages.size(); i++) {
            if (currentLanguage.equals(languages.get(i).languageType.getLanguage())) {
                selectedIndex = i;
                break;
            }
        }
        getView().showLanguages(languages, selectedIndex);
    }

    public void requestLanguageChange(String language) {
        getView().showProgress(true);
        setLanguageRequest = new ApiRequest(ApiEndpoints.configLangSet,
                "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lang", language);
        setLanguageRequest.setParams(params);
        requestExecutor.execute(setLanguageRequest, this);
    }

    public void loadLanguageList() {
        getView().showLoading();
        loadRequest = new ApiRequest(ApiEndpoints.configLang,
                "POST");
        requestExecutor.execute(loadRequest, this);
    }

    public void changeLanguage(Locale locale) {
        if (mode == AppConstants.STATE_ONE) {
            applyLocale(locale);
        } else if (mode == AppConstants.STATE_TWO) {
            // Server mode sends only the language part of the locale, so Locale.CHINA is posted as
            // "zh".
            String language = locale.getLanguage();
            requestLanguageChange(language);
        }

    }

    private void applyLocale(Locale locale) {
        getView().showProgress(true);
        LocaleUtils.applyLocale(locale);
        ConfigurationManager.getInstance().requestConfiguration();

        // The Handler is bound to the calling thread's Looper. After 1000 ms it dismisses the
        // progress and calls showLanguageLoading, whatever the configuration request has done by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().dismissProgress();
                getView().showLanguageLoading();
            }
        }, 1000);
    }
}
