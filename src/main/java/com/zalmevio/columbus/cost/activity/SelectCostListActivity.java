/*
 * Reuses the list and selection of UnclassCostListActivity, changing only the title, the button
 * text and the button's action, which hands the adapter's selected costs to the presenter's
 * submitCosts.
 */
package com.zalmevio.columbus.cost.activity;

import com.zalmevio.columbus.R;

/**
 * Picks recorded costs that are on no expense form yet and attaches them to the form being viewed
 * ("expense_id"). A special form passes mode 1 and its cost type ids ("cost_type_id", comma
 * separated), which narrow the list to those types. The costs are attached at once, and the
 * screens showing the form or the costs are told.
 */
public class SelectCostListActivity extends UnclassCostListActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.cost_select_title);
    }

    @Override
    protected String getAddButtonText() {
        return getString(R.string.confirm);
    }

    @Override
    protected void addSelectedCosts() {
        presenter.submitCosts(adapter.getSelectedCosts());
    }
}
