package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.LanguageModel;

import java.util.List;

/**
 * Language picker page; position marks which entry in the list is selected.
 */
public interface LanguageView extends PageView {
    void showLanguages(List<LanguageModel> languages, int position);

    String getSelectedLanguage();

    void setConfirmEnabled(boolean enabled);

    void showLanguageLoading();

    void hideLanguageLoading();

    /**
     * Takes an int, so the title is passed as a resource id or code, not as text.
     */
    void setTitle(int title);

    @Override
    String getPageTitle();

    void showLoading();

    void hideLoading();

    /** The load failed: shows the message, over the page while nothing is listed yet. */
    void showErrorMessage(String message);
}
