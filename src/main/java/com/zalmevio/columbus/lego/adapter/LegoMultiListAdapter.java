/*
 * Feeds a paged, multi-select list from a server. loadData posts the request params plus
 * next_start_index. A successful reply for index 0 replaces items, and later pages are appended.
 * While nextStartIndex is above 0, one extra row past the last item is either a loading row or a
 * failure row. Rendering the loading row fetches the next page, and tapping the failure row turns
 * it back into a loading row. checkedItems holds the selection by equality, and changes are
 * reported through countListener with the new size.
 */
package com.zalmevio.columbus.lego.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.callback.ViewCallback;
import com.zalmevio.columbus.lego.model.LegoMultiSelectListModel;
import com.zalmevio.columbus.lego.model.LegoMultiSelectValueModel;
import com.zalmevio.columbus.lego.model.LegoRequestModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoMultiListAdapter extends BaseListAdapter implements RequestListener {
    /**
     * 0 asks for the first page. Only non-cached replies move it forward, to the index the server
     * returns, and resetSelection sets it back to 0.
     */
    int nextStartIndex = 0;
    Context context;
    LayoutInflater inflater;
    public ViewCallback statusListener;
    /**
     * Membership goes through contains, so the models' equals decides what counts as already
     * checked. It may also hold models that are not in items.
     */
    ArrayList<LegoMultiSelectValueModel> checkedItems = new ArrayList<LegoMultiSelectValueModel>();
    public OnCountChangeListener countListener;
    LegoRequestModel requestModel;
    List<LegoMultiSelectValueModel> items;
    /**
     * Rebuilt on every getSelectedItems call.
     */
    private ArrayList<LegoMultiSelectValueModel> selectedItems;
    /**
     * Newest page request; replies to any other request are ignored.
     */
    ApiRequest netRequest;
    /**
     * Set to false by a failed later page, which turns the extra row from loading into failed.
     */
    boolean canLoadMore = true;

    public LegoMultiListAdapter(Context context, LegoRequestModel requestModel) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<LegoMultiSelectValueModel>();
        this.context = context;
        this.requestModel =  requestModel;
    }
    
    /**
     * Walks items rather than checkedItems, so the result follows list order and leaves out
     * checked models not loaded. Example: checked {B, X} with items [A, B, C] gives [B].
     */
    public ArrayList<LegoMultiSelectValueModel> getSelectedItems() {
    	 selectedItems = new ArrayList<LegoMultiSelectValueModel>();
    	 for (LegoMultiSelectValueModel model : items) {
    		 if (checkedItems.contains(model)) {
    			 selectedItems.add(model);
    		 }
    	 }
    	 return selectedItems;
    }

    public void setStatusListener(ViewCallback statusListener) {
        this.statusListener = statusListener;
    }

    public void setCountListener(OnCountChangeListener listener) {
        this.countListener = listener;
    }

    public void setChecked(LegoMultiSelectValueModel item, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps a model from being added twice here. The listener hears the
            // new count before the list is redrawn.
            if (!checkedItems.contains(item))
                checkedItems.add(item);
        } else {
            checkedItems.remove(item);
        }
        if (countListener != null)
            countListener.onSelectedCountChanged(checkedItems.size());
        notifyDataSetChanged();
    }

    @Override
    public void onRequestStart(Request request) {
        // The cast selects the BaseRequest overload instead of calling this method again.
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int totalLength, int finishedLength) {
        onRequestProgress((BaseRequest) request, totalLength, finishedLength);
    }

    /**
     * The generic callbacks go to their typed forms, as in the single-select screen.
     */
    @Override
    public void handleResponse(Request request, Response response) {
        onRequestFinished((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int totalLength, int finishedLength) {
    }

    public void onRequestFinished(BaseRequest request, BaseResponse response) {
        if (request == netRequest) {
            ResultModel result = response.getResult();
            if (result.status == 0) {
                LegoMultiSelectListModel resultModel = JsonHelper.fromJson(result.data, LegoMultiSelectListModel.class);
                // On the first page an empty or missing list reports the empty state, unless the
                // reply came from cache, and returns with items untouched.
                if (nextStartIndex == 0) {
                    if (resultModel == null || resultModel.list == null || resultModel.list.size() == 0) {
                        if (statusListener != null && !response.isFromCache())
                         	statusListener.showError(R.drawable.all_list_empty, context.getString(R.string.content_not_set),"");
                        return;
                    }
                    
                    items.clear();
                    if (countListener!= null)
                    	countListener.onSelectedCountChanged(checkedItems.size());
                }

                if (resultModel.list != null) {
                    canLoadMore = true;
                    if (nextStartIndex == 0) {
                    	items.clear();
                    }
                    items.addAll(resultModel.list);
                    
                    if (items.size() > 0) {
                        if (statusListener != null) {
                            if (!response.isFromCache()) {
                                // A cached reply leaves the index unchanged, so the next reply for
                                // index 0 still replaces items instead of appending. The index
                                // also moves only when a status listener is set.
                                nextStartIndex = resultModel.nextStartIndex;
                            }
                            statusListener.showResultWithCode(response, items.size());
                           
                            if (countListener != null)
                            	countListener.onSelectedCountChanged(checkedItems.size());
                        }
                        notifyDataSetChanged();
                    }
                }
            } else {
                // A non-zero status shows the message. With items already loaded, the extra row
                // switches to the failed state so the user can retry.
                showToast(context, result.message);
                if (statusListener != null) {
                    if (items.size() == 0) {
                        statusListener.showResult(response);
                    } else {
                        canLoadMore = false;
                        statusListener.showResultWithCode(response, items.size());
                        notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Adds every given model, even ones already present. It neither notifies countListener nor
     * redraws.
     */
    public void addCheckedItems(ArrayList<LegoMultiSelectValueModel> checkeds) {
        checkedItems.addAll(checkeds);
    }

    public boolean isChecked(LegoMultiSelectValueModel item) {
        return checkedItems.contains(item);
    }

    public void resetSelection() {
        // Only the selection and paging index are reset; items stay until the next first-page
        // reply replaces them, and the list is not redrawn here.
        checkedItems = new ArrayList<LegoMultiSelectValueModel>();
        if (countListener != null)
        	countListener.onSelectedCountChanged(0);
        nextStartIndex = 0;
    }
    
    @Override
    public void handleError(Request request, Response response) {
        onRequestFailed((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        if (request == netRequest) {
            // A count of 0 means no items and no extra row, so the whole screen shows the result.
            // Otherwise the loaded rows stay, and the extra row turns into a retry row.
            if (getCount() == 0) {
                statusListener.showResult(response);
            } else {
                ((BaseActivity)context).showToast(context.getString(R.string.abnormal));
                statusListener.showResultWithCode(response, items.size());
                canLoadMore = false;
                notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        if (requestModel.params != null)
            params.putAll(requestModel.params);
        // The context must be a BaseActivity, since the request is sent through its API client.
        params.put("next_start_index", "" + nextStartIndex);
        if (nextStartIndex == 0)
            netRequest = new ApiRequest("/" + requestModel.url, "POST", 5);
        else
            netRequest = new ApiRequest("/" + requestModel.url, "POST");
        netRequest.setParams(params);
        ((BaseActivity) context).getApiClient().execute(netRequest, this);
    }

    @Override
    public int getCount() {   
    	// Adds one row for loading or failure when more pages are expected. Example: 20 items with
    	// nextStartIndex 20 give 21 rows, and position 20 is that row.
    	if (items != null && nextStartIndex > 0) {
    		return items.size() + 1;
    	} else {
    		return items.size();
    	}
    }

    @Override
    public Object getItem(int position) {
    	// The extra row returns the shared TAG_FAILED or TAG_LOADING objects, which getView
    	// compares by identity.
    	if (position == items.size() && nextStartIndex > 0 && !canLoadMore) {
    		return TAG_FAILED;
    	} else if (position == items.size() && nextStartIndex > 0) {
    		return TAG_LOADING;
    	} else {
    		return items.get(position);
    	}
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Showing the loading row starts the next page, so paging follows scrolling. Each time
    	// this row is drawn, a new request replaces netRequest.
    	if (getItem(position) == TAG_LOADING) {
            loadData();
            convertView = getLoadingItemView(parent, convertView);
        } else if (getItem(position) == TAG_FAILED) {
        	convertView = getLoadFailedView(parent, convertView, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Setting canLoadMore and redrawing makes the last row a loading row again,
                    // whose rendering calls loadData.
                    canLoadMore = true;
                    notifyDataSetChanged();
                }
            });
        } else {
	        final ViewHolder holder;
	        // Only a view tagged with a ViewHolder is reused; any other view, such as a recycled
	        // loading or failed row, is replaced by a fresh inflate.
	        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
	            holder = (ViewHolder) convertView.getTag();
	        } else {
	            convertView = inflater.inflate(R.layout.lego_multi_select_list_item, parent, false);
	            holder = new ViewHolder(convertView);
	            convertView.setTag(holder);
	        }
	        LegoMultiSelectValueModel model = items.get(position);
	       
	        holder.itemTxt.setText(model.optionTitle);
	        
	        if (isChecked(model))
	            holder.imageView.setImageResource(R.drawable.choose_checked);
	        else
	            holder.imageView.setImageResource(R.drawable.choose_unchecked);
        }

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.item_image)
        public ImageView imageView;
        @InjectView(R.id.item_txt)
        public TextView itemTxt;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the number of checked models after each change, or 0 after resetSelection.
     */
    public interface OnCountChangeListener {
        public void onSelectedCountChanged(int count);
    }
}
