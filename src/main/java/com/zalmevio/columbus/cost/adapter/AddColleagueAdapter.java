/*
 * Shows a searchable list of users as colleague candidates, keeping three kinds of row in one
 * mixed list: user profiles, non-empty initial strings used as pinned section headers, and an
 * empty string used as the no-results row. search stores the keyword and sends a request through
 * the hosting activity's API client, with this adapter as the listener. handleResponse applies
 * only the latest request's reply: it rebuilds items and sectionTitles, reports the row count
 * through callback and refreshes the list. getView shows the marker label for users found in
 * existingColleagues or already flagged by imgStatus. The context must be a BaseActivity for
 * search to work, and callback must be set before a reply arrives.
 */
package com.zalmevio.columbus.cost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.callback.ViewCallback;
import com.zalmevio.columbus.common.model.UserProfileListModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.widget.view.PinnedSectionListView;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddColleagueAdapter extends BaseListAdapter implements SectionIndexer, PinnedSectionListView.PinnedAdapter, RequestListener<BaseRequest, BaseResponse> {

    /**
     * Initials in the order their headers were added to items, used by the SectionIndexer methods;
     * filled only when the keyword is empty.
     */
    ArrayList<String> sectionTitles = new ArrayList<String>();

    Context context;
    LayoutInflater inflater;
    public ViewCallback callback;

    /**
     * Mixed rows: a UserProfileModel, a non-empty String header, or "" for the no-results row;
     * getItemViewType maps these to 0, 2 and 1.
     */
    List<Object> items;

    /**
     * Latest request sent; replies to any other request are ignored, and clear() sets it to null
     * so a pending reply is not applied.
     */
    ApiRequest request;

    String emptyText;

    String imageLabel;

    /**
     * Last query given to search; it decides whether headers or the no-results row get built.
     */
    String keyword;

    /**
     * Colleagues already chosen, compared by userId in getView to show the marker.
     */
    ArrayList<UserProfileModel> existingColleagues;

    public AddColleagueAdapter(Context context,ArrayList<UserProfileModel> existingColleagues) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.existingColleagues=existingColleagues;
    }

    public void clear() {
        request = null;
        items.clear();
        notifyDataSetChanged();
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    /**
     * request
     */

    @Override
    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        // The identity check keeps the reply to an older or cleared request from overwriting the
        // list.
        if (request == this.request) {
            ResultModel result = response.getResult();
            // Status 0 is taken as success; any other status goes to callback.showResult and
            // leaves items untouched.
            if (result.status == 0) {
                UserProfileListModel userProfileListModel = JsonHelper.fromJson(result.data, UserProfileListModel.class);
                items.clear();
                sectionTitles.clear();
                // With no users, the "" row is added only for a keyword search, so the empty
                // layout shows then; browsing with no keyword leaves the list empty.
                if (userProfileListModel == null || userProfileListModel.userList == null || userProfileListModel.userList.size() == 0) {
                    if (!TextUtils.isEmpty(keyword)) {
                        items.add("");
                    }
                } else {
                    String prevInitial = null;
                    for (UserProfileModel userProfile : userProfileListModel.userList) {
                        String initial = userProfile.initial;
                        if (TextUtils.isEmpty(initial)) {
                            // Users without an initial are grouped under "#".
                            initial = "#";
                        }
                        // Headers are built only when there is no keyword, one each time the
                        // initial differs from the previous user's, so initials A, A, B, A give
                        // headers A, B, A and sectionTitles holds A twice; grouping follows the
                        // server's order.
                        if (TextUtils.isEmpty(keyword)) {
                            if(prevInitial==null||!prevInitial.equals(initial)){
                                sectionTitles.add(initial);
                                items.add(initial);
                                prevInitial = initial;
                            }
                        }
                        items.add(userProfile);
                    }
                }
                // The count includes header and empty rows, e.g. three users under A and B report
                // 5.
                callback.showResultWithCode(response, items.size());
                notifyDataSetChanged();
            } else {
                callback.showResult(response);
            }
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse error) {
        if (request == this.request) {
            callback.showResult(error);
        }
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setImageLabel(String imageLabel) {
        this.imageLabel = imageLabel;
    }

    /**
     * public function
     */
    public void search(String query) {
        // Both endpoints get the same params; an empty query uses the summary endpoint with the
        // extra argument 5, and any other query uses the search endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        this.keyword = query;
        params.put("keyword", query);
        if(TextUtils.isEmpty(query)){
            request = new ApiRequest(ApiEndpoints.userSummary, "POST", 5);
        }else{
            request = new ApiRequest(ApiEndpoints.userSearch, "POST");
        }
        request.setParams(params);
        ((BaseActivity)context).getApiClient().execute(request, this);
    }

    /**
     * Sets imgStatus on each user row whose userId matches and refreshes once per match.
     */
    public void updateImgStatus(String userId,boolean isExist){
        for(int i=0;i<items.size();i++){
            if(items.get(i) instanceof UserProfileModel){
                if(((UserProfileModel) items.get(i)).userId.equals(userId)){
                    ((UserProfileModel) items.get(i)).imgStatus=isExist;
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 2, the initial header, stays pinned.
        return viewType==2;
    }

    /** BaseListAdapter way: start **/


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a user row, 1 the no-results row, 2 a section header.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof UserProfileModel) {
            return 0;
        } else if (items.get(position) instanceof String) {
            if (!items.get(position).equals("")) {
                return 2;
            }
            return 1;
        }

        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section 0 and out-of-range sections give position 0, which is where the first header
        // sits; a repeated initial maps to its first header.
        if (section > 0 && section < sectionTitles.size()) {
            for (int i = 0; i < getCount(); i++) {
                if (getItemViewType(i) == 2) {
                    if (sectionTitles.get(section).equals(getItem(i))) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the first section whose title equals the user's initial; header and empty rows
        // give 0, and so does a user with an empty initial, since "#" is substituted only while
        // items are built.
        for (int i = 0; i < sectionTitles.size(); i++) {
            Object object = getItem(position);
            if (object instanceof UserProfileModel) {
                UserProfileModel temp = (UserProfileModel) getItem(position);
                if (sectionTitles.get(i).equals(temp.initial)) {
                    return i;
                }
            }

        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // The array is sized to sectionTitles, so toArray fills it in place.
        String[] strings = new String[sectionTitles.size()];
        return sectionTitles.toArray(strings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder cellHolder;
                // Rows of the other types carry no ViewHolder tag, so a recycled view of another
                // type is replaced by a fresh inflate.
                if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                    convertView = inflater.inflate(R.layout.add_colleague_list_item, viewGroup, false);
                    cellHolder = new ViewHolder(convertView);
                    convertView.setTag(cellHolder);
                } else {
                    cellHolder = (ViewHolder) convertView.getTag();
                }
                UserProfileModel userModel = (UserProfileModel) items.get(position);
                cellHolder.colleagueName.setText(userModel.fullName);
                cellHolder.colleagueEmail.setText(userModel.email);
                boolean isAdded=false;
                // Linear scan of existingColleagues on every bind, matched by userId.
                for(int i=0;i<existingColleagues.size();i++){
                    if(existingColleagues.get(i).userId.equals(userModel.userId)){
                        isAdded=true;
                        break;
                    }
                }
                cellHolder.colleagueImg.setText(imageLabel);
                // Writing imgStatus back makes the flag match what is shown, so an existing
                // colleague stays marked as true.
                if (userModel.imgStatus||isAdded) {
                    cellHolder.colleagueImg.setVisibility(View.VISIBLE);
                    userModel.imgStatus=true;
                } else {
                    cellHolder.colleagueImg.setVisibility(View.GONE);
                    userModel.imgStatus=false;
                }
                break;
            case 1:
                // The empty and header rows are inflated fresh on each call and ignore
                // convertView.
                convertView = LayoutInflater.from(context).inflate(R.layout.search_empty, viewGroup, false);
                TextView searchEmptyTxt = (TextView) convertView.findViewById(R.id.search_empty_txt);
                searchEmptyTxt.setText(emptyText);
                break;
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.superior_list_view_title, viewGroup, false);
                convertView.setBackgroundColor(context.getResources().getColor(R.color.layout_background));
                TextView titleTxt = (TextView) convertView.findViewById(R.id.superior_list_title);
                // Concatenating with "" turns the header string into the row text.
                titleTxt.setText(items.get(position) + "");
                break;
            default:
                convertView = null;
                break;
        }
        return convertView;
    }


    /** BaseListAdapter way: end **/


    /** ViewHolder **/
    class ViewHolder {
        /**
         * These fields are filled by ButterKnife.inject in the constructor from views in the
         * inflated row.
         */
        @InjectView(R.id.colleague_name)
        TextView colleagueName;
        @InjectView(R.id.colleague_email)
        TextView colleagueEmail;
        @InjectView(R.id.colleague_img)
        TextView colleagueImg;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
