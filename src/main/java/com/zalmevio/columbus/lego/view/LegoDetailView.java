/*
 * Shows a repeatable set of form entries: each entry is a LegoGroupView built from a copy of the
 * model's children and, when model.value is a non-empty JSON array, filled from one element of
 * that array. The constructor fills the template, then buildGroups adds the entries and calls
 * refresh, which attaches the add button and numbers each header. Adding through the button and
 * deleting through a header both change the entry list and then call refresh again. getParams
 * returns one key whose value is a JSON list holding one map per entry.
 */
package com.zalmevio.columbus.lego.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.LegoViewFactory;
import com.zalmevio.columbus.lego.model.LegoDetailModel;
import com.zalmevio.columbus.lego.model.LegoGroupModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.widget.util.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoDetailView extends LegoGroupView<LegoDetailModel> {
    /**
     * Shared pattern for every entry; buildModel only hands out JSON copies of it, so entries do
     * not share child models.
     */
    LegoGroupModel template = new LegoGroupModel();

    TextView addButton;

    public LegoDetailView(Context context, LegoDetailModel model) {
        super(context, model);

        // Must be set before buildGroups, because every buildModel call copies this template.
        template.key = "template";
        template.children = model.children;

        buildGroups();
    }

    /**
     * Copies the template through a JSON round trip. For each child whose key is present in value,
     * it sets that child's own declared field named value by reflection, parsing the element's
     * JSON into the field's generic type. For example, value {"name":"A"} gives the child keyed
     * name the string parsed from "\"A\"". A child class without its own value field throws
     * NoSuchFieldException, which is printed, and that child keeps its template value.
     */
    private LegoGroupModel buildModel(JsonObject value) {
        LegoGroupModel groupModel = (LegoGroupModel) JsonHelper.fromJson(JsonUtils.toJson(template), LegoGroupModel.class);

        if (value != null) {
            for (LegoViewModel item : groupModel.children) {
                if (value.has(item.key)) {
                    try {
                        Field valueField = item.getClass().getDeclaredField("value");
                        String json = value.get(item.key).toString();
                        // An empty string, JSON null and an empty array all leave the field null
                        // instead of being parsed.
                        if("\"\"".equals(json) || "null".equals(json) || "[]".equals(json)){
                            json = null;
                        }
                        valueField.set(item, json == null ? null : JsonHelper.fromJson(json, valueField.getGenericType()));
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return groupModel;
    }

    private void addGroup(LegoGroupModel groupModel) {
        // A template with no children yields no entry at all, not even a header.
        if (groupModel.children == null || groupModel.children.size() < 1) {
            return;
        }

        LegoGroupView group = new LegoGroupView(context, groupModel);

        addHeader(group);

        for (LegoViewModel item : groupModel.children) {
            group.addChild(LegoViewFactory.createView(context, item));
        }

        addChild(group);
    }

    /**
     * The delete listener reads the group's position at click time, so after earlier deletions the
     * dialog still names the current number; for example, title Item at position 1 gives Item2.
     * Confirming removes the group, and refresh renumbers the rest.
     */
    private void addHeader(final LegoGroupView group) {
        View view = LayoutInflater.from(context).inflate(R.layout.lego_detail_header, null);
        View deleteView = view.findViewById(R.id.detail_delete);
        deleteView.setVisibility(View.VISIBLE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.lego_detail_delete_alert,
                                model.title + (indexOfChild(group) + 1)))
                        .setPositiveButton(context.getString(R.string.lego_detail_delete_confirm), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeChild(group);
                                        refresh();
                                    }
                                })
                        .setNegativeButton(context.getString(R.string.cancel), null)
                        .show();
            }
        });
        group.setHeader(view);
    }

    private void buildGroups() {
        initAddButton();

        // Only a non-empty JSON array is read; null, an object or an empty array gives one blank
        // entry. Each element must be a JSON object, or Gson's getAsJsonObject throws.
        if (model.value instanceof JsonArray && ((JsonArray) model.value).size() > 0) {
            for (JsonElement item : (JsonArray) model.value) {
                addGroup(buildModel(item.getAsJsonObject()));
            }
        } else {
            addGroup(buildModel(null));
        }

        refresh();
    }

    private void initAddButton() {
        addButton = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addButton.setLayoutParams(params);
        addButton.setPadding(0, ScreenUtils.dpToPx(context, 10), 0, ScreenUtils.dpToPx(context, 10));
        addButton.setGravity(Gravity.CENTER);
        addButton.setTextColor(context.getResources().getColor(R.color.system_public_color));
        addButton.setTextSize(12);
        addButton.setText(context.getString(R.string.lego_detail_group_add));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most 20 entries can be added.
                if (getChildCount() >= 20) {
                    showToast(context.getString(R.string.lego_detail_item_max_toast));
                } else {
                    // A new entry starts blank from the template; refresh then numbers it and
                    // shows its delete control.
                    addGroup(buildModel(null));
                    refresh();
                }
            }
        });
    }

    /**
     * Merges the params of each entry's children into one map per entry, with a later child
     * overwriting an equal key. The list is stored as JSON under this view's key, for example
     * {key: "[{\"name\":\"A\"}]"}. The cast holds because, within this class, only addGroup adds
     * children.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<String, String>();

        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

        for (LegoBaseView item : children) {
            Map<String, String> materials = new HashMap<String, String>();

            for (LegoBaseView group : ((LegoGroupView<LegoGroupModel>) item).children) {
                materials.putAll(group.getParams());
            }

            mapList.add(materials);
        }

        paramsMap.put(getKey(), JsonUtils.toJson(mapList));

        return paramsMap;
    }

    @Override
    public void refresh() {
        super.refresh();

        // Setting the same button again removes it with its separator and appends it, which keeps
        // it last; null drops it when the view is not editable.
        setFooter(isEditable() ? addButton : null);

        for(int i = 0; i < getChildCount(); i ++){
            LegoGroupView group = (LegoGroupView) getChild(i);
            if(group.header != null){
                ((TextView)group.header.findViewById(R.id.detail_title)).setText(model.title + (i + 1));
                View deleteView = group.header.findViewById(R.id.detail_delete);
                // The first entry never gets a delete control, so deleting through headers cannot
                // empty the list.
                if(isEditable() && i > 0){
                    deleteView.setVisibility(View.VISIBLE);
                }else{
                    deleteView.setVisibility(View.GONE);
                }
            }
        }
    }
}
