/*
 * A row that picks colleagues through AddColleagueActivity and keeps them in selectedUsers. If the
 * model has no value, the current session user becomes the only entry. A tap sends the current
 * list as "user_list" with request code 9000, and onActivityResult replaces the list with the
 * returned one. Unlike the multi-select row, setSelectedUsers redraws by itself. The list goes
 * into the bundle on save and to the server as JSON in getParams.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.columbus.cost.activity.AddColleagueActivity;
import com.zalmevio.columbus.lego.model.LegoPartnerModel;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LegoPartnerView extends LegoBaseView<LegoPartnerModel> implements View.OnClickListener {
    @InjectView(R.id.title_txt)
    TextView titleTxt;

    @InjectView(R.id.personnel_text)
    TextView contentText;

    @InjectView(R.id.img)
    ImageView img;

    private ArrayList<UserProfileModel> selectedUsers = new ArrayList<UserProfileModel>();


    public LegoPartnerView(Context context, LegoPartnerModel model) {
        super(context, model);
        //没有数据源时，默认使用当前用户
        if (model.value == null) {
           	UserProfileModel user = new UserProfileModel();
        	user.fullName = UserSession.getInstance().getFullName();
        	user.userId = UserSession.getInstance().getUserId();
        	// The default list is written back into the model, so the model and this view share
        	// it.
        	model.value = new ArrayList<UserProfileModel>();
        	model.value.add(user);
        }
        // This redraws, so the views from createView must already be bound.
        setSelectedUsers(model.value);
    }

    @Override
    public View createView(LegoPartnerModel model) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_partner_view, null);
        ButterKnife.inject(this, contentView);
        setTitle(model.title);
        setHint(model.hint);
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag tells whether this row opened the picker, because LegoMultiSelectView uses the
        // same request code. It is cleared on any result.
        if (awaitingResult) {
            if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
                ArrayList<UserProfileModel> values = data.getParcelableArrayListExtra("user_list");
                setSelectedUsers(values);
            }
            awaitingResult = false;
        }
    }


    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putParcelableArrayList(getKey(), selectedUsers);
    }

    /**
     * Null is ignored so selectedUsers is never null. A non-null list is kept by reference and
     * redrawn.
     */
    public void setSelectedUsers(ArrayList<UserProfileModel> users) {
        if (users != null) {
            this.selectedUsers = users;
            refresh();
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // A missing key gives null, which keeps the current users.
        setSelectedUsers(bundle.<UserProfileModel> getParcelableArrayList(getKey()));
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    public void setImageVisible(boolean show) {
        if (show) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    public void setHint(String hint) {
        contentText.setHint(hint);
    }

    @Override
    public boolean isValid() {
        if (selectedUsers.size() == 0 && isRequired()) {
            showToast(context.getString(R.string.lego_no_select_toast, getLabel()));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> p = new HashMap<String, String>();
        p.put(getKey(), JsonUtils.toJson(selectedUsers));
        return p;
    }

    @Override
    public void refresh() {
        super.refresh();
        // A disabled row no longer runs onClick, so a read-only row cannot open the picker.
        getContentView().setEnabled(isEditable());
        setImageVisible(isEditable());
        String text = "";
        // Names "A" and "B" become "A  B  ", with the separator also after the last name.
        for (int i = 0; i < selectedUsers.size(); ++i) {
            text += selectedUsers.get(i).fullName + "  ";
        }
        contentText.setText(text);
    }

    @Override
    public void onClick(View v) {
       	// There is no request model here, so every tap on an enabled row opens the picker.
       	Intent intent = new Intent(context, AddColleagueActivity.class);
       	intent.putParcelableArrayListExtra("user_list", selectedUsers);
       	startForResultWithCode(intent, 9000, 1);	
    }
}
