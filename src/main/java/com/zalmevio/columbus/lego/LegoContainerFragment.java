/*
 * A fragment that holds an ordered list of LegoPage form items, usually built by addModels through
 * LegoViewFactory, and lays their content views out in a vertical container when rebuildViews is
 * called. As a LegoSaveable it reports valid only when every item is valid, merges each item's
 * params into one map, and on save uploads the photo views one after another before reporting
 * success. Activity results and bundle state save and restore are passed to each item in list
 * order. onCreateView must run before rebuildViews, because containerLayout is assigned there.
 */
package com.zalmevio.columbus.lego;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.base.ActivityResultHandler;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoPage;
import com.zalmevio.columbus.lego.callback.LegoSaveable;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.lego.view.LegoBaseView;
import com.zalmevio.columbus.lego.view.LegoPhotoView;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoContainerFragment extends ActivityResultHandler implements LegoSaveable {

    /**
     * Assigned in onCreateView and null before it; rebuildViews depends on it.
     */
    LinearLayout containerLayout;

    /**
     * Insertion order sets both the display order in rebuildViews and the merge order in
     * getParams.
     */
    List<LegoPage> legoItems = new ArrayList<>();

    /**
     * Types are compared by enum identity. The cast to T is unchecked, so a wrong T surfaces as a
     * ClassCastException where the caller uses the element, not here.
     */
    public <T extends LegoPage> List<T> getItemsOfType(LegoViewType type) {
        List<T> results = new ArrayList<>();
        for (LegoPage item : legoItems) {
            if (item.getType() == type) {
                results.add((T) item);
            }
        }

        return results;
    }

    /**
     * Calls each item's saveState, which writes the item's state into the bundle.
     */
    public void saveItemStates(Bundle bundle) {
        for (LegoPage item : getItems()) {
            item.saveState(bundle);
        }
    }

    // Uploads the photo views one after another, starting at index
    private void uploadPhotosFrom(int index, LegoCallback<Void> callback) {

        // The photo list is recomputed on each step, and an index past its end reports success, so
        // a form with no photo views succeeds at once. With two photo views the chain runs 0, 1
        // and then index 2, which reaches onSuccess; an error at any step goes to onError and
        // stops the remaining uploads.
        if (index >= getPhotoViews().size()) {
            callback.onSuccess(null);
        } else {

            LegoPhotoView photoView = getPhotoViews().get(index);
            photoView.uploadPhotos(new LegoCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    uploadPhotosFrom(index + 1, callback);
                }

                @Override
                public void onError(Exception exception) {
                    callback.onError(exception);
                }
            });
        }
    }

    @Override
    public void save(LegoCallback<Void> callback) {

        // Only photo uploads happen here; isValid and getParams are separate calls.
        uploadPhotosFrom(0, callback);
    }

    public void addItem(final LegoPage item) {
        legoItems.add(item);
    }

    /**
     * 增加表单模型
     *
     * @param models      表单模型列表
     * @param editable    true 可编辑，false 仅显示
     */
    public void addModels(List<LegoViewModel> models, boolean editable) {

        // A null or empty list is a no-op.
        if (models == null || models.size() < 1) {
            return;
        }

        for (LegoViewModel model : models) {
            if (model != null) {
                // The factory returns null for unknown type ids and for reflection failures, so
                // those models are skipped without any error.
                LegoBaseView legoView = LegoViewFactory.createView(getActivity(), model);
                if (legoView != null) {
                    // The same editable flag is applied to every view added by this call.
                    legoView.setDisplayEnabled(editable);
                    addItem(legoView);
                }
            }
        }
    }

    /**
     * 清空表单视图
     */
    public void clearItems() {
        // Only the list is cleared; views already in containerLayout remain there until the next
        // rebuildViews.
        legoItems.clear();
    }

    /**
     * Calls each item's restoreState, which reads the item's state back from the bundle.
     */
    public void restoreItemStates(Bundle bundle) {
        for (LegoPage item : getItems()) {
            item.restoreState(bundle);
        }
    }

    public boolean hasItemOfType(LegoViewType type) {
        for (LegoPage item : legoItems) {
            if (item.getType() == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when no item key equals name.
     */
    public LegoPage findItemByName(String name) {
        for (LegoPage item : legoItems) {
            // Throws if an item's key is null; the first match wins when keys repeat.
            if (item.getKey().equals(name)) {
                return item;
            }
        }

        return null;
    }

    public void rebuildViews() {
        // Every view is removed and re-added, so calling this again after changing legoItems gives
        // a layout that matches the list.
        containerLayout.removeAllViews();

        for (LegoPage item : legoItems) {
            View view = item.getContentView();
            // A view can have only one parent, and addView throws if it still has one, for example
            // a shadow wrapper from an earlier rebuild, so it is detached first.
            if (view.getParent() != null) {
                //将view从父控件移除
                ((ViewGroup) view.getParent()).removeView(view);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The child count grows as this loop adds views, so the first item gets a top margin
            // of 0 and each later one gets 10dp.
            lp.setMargins(0, containerLayout.getChildCount() < 1
                    ? 0 : ScreenUtils.dpToPx(getActivity(), 10.0F), 0, 0);

            // Available items are placed inside a shadow frame and the rest are added bare; either
            // way lp is the layout used in the container.
            if (item.isAvailable()) {
                containerLayout.addView(ShadowWrapper.wrapWithShadow(view), lp);
            } else {
                containerLayout.addView(view, lp);
            }
        }
    }

    public List<LegoPage> getItems() {
        return legoItems;
    }

    public List<LegoPhotoView> getPhotoViews() {
        return getItemsOfType(LegoViewType.PHOTO_VIEW);
    }

    public int getItemCount() {
        return legoItems.size();
    }

    @Override
    public boolean isValid() {
        for (LegoPage item : getItems()) {
            if (!item.isValid()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Map<String, String> getParams() {
        // putAll lets a later item overwrite an earlier item's value under the same key.
        Map<String, String> params = new HashMap<>();
        //将数据转成map类型
        for (LegoPage item : getItems()) {
            params.putAll(item.getParams());
        }

        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent lastIntent) {
        // Each item receives the same result, and each decides from requestCode whether the result
        // is meant for it.
        super.onActivityResult(requestCode, resultCode, lastIntent);

        for (LegoPage item : getItems()) {
            item.onActivityResult(requestCode, resultCode, lastIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        containerLayout = (LinearLayout) inflater.inflate(
                R.layout.lego_view_container, container, false);
        return containerLayout;
    }
}
