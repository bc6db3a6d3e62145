/*
 * A row that collects several option choices through LegoMultiListActivity and keeps them in
 * selectedValues. A tap sends the current selection, label, key, maximum and request model with
 * request code 9000. onActivityResult replaces the list with the returned "product_list" and
 * refreshes. The same list is written to the bundle in saveState and read back in restoreState,
 * and getParams sends it to the server as JSON.
 */
package com.zalmevio.columbus.lego.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.lego.activity.LegoMultiListActivity;
import com.zalmevio.columbus.lego.model.LegoMultiSelectModel;
import com.zalmevio.columbus.lego.model.LegoMultiSelectValueModel;
import com.zalmevio.columbus.lego.model.LegoRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * lego专属多选控件，能在一个控件里多次选择返回结果
 * 
 */
public class LegoMultiSelectView extends LegoBaseView<LegoMultiSelectModel> implements View.OnClickListener {

    @InjectView(R.id.title_txt)
    TextView titleTxt;

    @InjectView(R.id.content_text)
    TextView contentText;

    @InjectView(R.id.img)
    ImageView img;

    /**
     * 记录多次选择返回的结果
     */
    ArrayList<LegoMultiSelectValueModel> selectedValues = new ArrayList<LegoMultiSelectValueModel>();

    //请求数据model
    LegoRequestModel request;

    // 最大个数
    int maximum;

    /**
     * refresh runs here after createView in the base constructor, so the injected views
     * already exist.
     */
    public LegoMultiSelectView(Context context, LegoMultiSelectModel model) {
        super(context, model);
        request = model.request;
        maximum = model.maximum;
        // A null model value leaves the initial empty list in place.
        setSelectedValues(model.value);
        refresh();
    }

    @Override
    public View createView(LegoMultiSelectModel model) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_multi_view, null);
        ButterKnife.inject(this, contentView);
        setTitle(model.title);
        setHint(model.hint);
        // The whole row is clickable, and refresh disables it when the row is read-only, so taps
        // do nothing then.
        contentView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LegoPartnerView uses the same request code, 9000, so this flag, not the code, tells
        // whether this row opened the picker. It is cleared on any result.
        if (awaitingResult) {
            if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
                // A result without this extra gives null, and setSelectedValues then keeps the old
                // selection.
                ArrayList<LegoMultiSelectValueModel> values = data.getParcelableArrayListExtra("product_list");
                setSelectedValues(values);
                refresh();
            }
            awaitingResult = false;
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putParcelableArrayList(getKey(), selectedValues);
    }

    /**
     * Null is ignored so selectedValues is never null. The list is kept by reference and nothing
     * is redrawn, so callers call refresh themselves.
     */
    public void setSelectedValues(ArrayList<LegoMultiSelectValueModel> values) {
        if (values != null) {
            this.selectedValues = values;
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // A missing key gives null, which keeps the current selection.
        setSelectedValues(bundle.<LegoMultiSelectValueModel> getParcelableArrayList(getKey()));
        refresh();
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
        if (selectedValues.size() == 0 && isRequired()) {
            showToast(context.getString(R.string.lego_no_select_toast, getLabel()));
            return false;
        }
        return true;
    }

    /**
     * 传给lego服务器的数据是json
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> p = new HashMap<String, String>();
        p.put(getKey(), JsonUtils.toJson(selectedValues));
        return p;
    }

    @Override
    public void refresh() {
        super.refresh();
        setImageVisible(isEditable());
        getContentView().setEnabled(isEditable());
        String text = "";
        // Titles "A" and "B" become "A  B  ", with the two-space separator also after the last
        // title.
        for (int i = 0; i < selectedValues.size(); ++i) {
            text += selectedValues.get(i).optionTitle + "  ";
        }
        // An empty editable row keeps "" so the hint shows, while a read-only row shows the
        // no_text string.
        if (!isEditable() && TextUtils.isEmpty(text)) {
            text = context.getString(R.string.no_text);
        }
        contentText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Without a request model a tap does nothing.
        if (request != null) {
            Intent intent = new Intent(context, LegoMultiListActivity.class);
            intent.putParcelableArrayListExtra("product_list", selectedValues);
            intent.putExtra("title", getLabel());
            intent.putExtra("key", getKey());
            intent.putExtra("maximum", maximum);
            intent.putExtra("request", request);
            startForResultWithCode(intent, 9000, 1);
        }
    }
}
