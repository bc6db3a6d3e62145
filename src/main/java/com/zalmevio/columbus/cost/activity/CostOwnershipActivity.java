/*
 * Lets the user pick a cost center from a tree and hands it back to the calling screen. onCreate
 * starts two requests at once, one for recently used centers and one search with an empty keyword,
 * and every later edit of the search box sends a new search. handleResponse matches each reply to
 * the current searchRequest or projectRequest by reference, stores it in centerList or recentList,
 * rebuilds displayList from both and redraws it with showResults, so whichever reply arrives last
 * decides the combined view. Leaf clicks in the resulting tree return the chosen model as the
 * "tree_node_model" extra with RESULT_OK.
 */
package com.zalmevio.columbus.cost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.widget.ProfileHolder;
import com.zalmevio.columbus.cost.widget.ProfileNode;
import com.zalmevio.columbus.costcenter.model.CostCenterListModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostOwnershipActivity extends BaseActivity implements com.unnamed.b.atv.model.TreeNode.TreeNodeClickListener, RequestListener {

    @InjectView(R.id.container)
    ViewGroup containerView;

    @InjectView(R.id.search_edit_text)
    EditText searchEditText;

	@InjectView(R.id.hint_text)
	TextView hintText;

    @InjectView(R.id.loading_view)
    LoadingView loadingView;

    @InjectView(R.id.hint_layout)
    LinearLayout hintLayout;

    /**
     * Only the latest requests are held; handleResponse and handleError compare by reference, so
     * replies to superseded searches match neither field and are dropped.
     */
    ApiRequest searchRequest;
    ApiRequest projectRequest;

    /**
     * Read from the "item_type" extra, default 0, and passed to loadRecentCentres.
     */
    int itemType = 0;

    /**
     * True while the search box holds any character, spaces included; handleError uses it to
     * choose between the loading view's failed state and an inline network hint.
     */
    boolean searchActive = false;

    private List<CostCenterModel> centerList = new ArrayList<CostCenterModel>();

    /**
     * One list reused by buildDisplayList: it is cleared and refilled on each call, so references
     * returned earlier see the new contents.
     */
    private List<CostCenterModel> displayList = new ArrayList<CostCenterModel>();

    /**
     * Recently used centers, each one retagged as TYPE_PROJECT when loaded.
     */
    private List<CostCenterModel> recentList = new ArrayList<CostCenterModel>();


    /**
     * Bundle from onCreate, read by showResults to restore the tree's expansion after recreation.
     */
    Bundle savedState;

    private com.unnamed.b.atv.view.AndroidTreeView treeView;


    /**
     * Mirrors the model tree recursively: each model becomes a node with a ProfileHolder view, its
     * own children are built under it first, then it is added to root. A null root starts from
     * TreeNode.root(); null or empty models leave root as given. For example [A with children [A1,
     * A2], B] gives root with A and B, and A with A1 and A2.
     */
    public com.unnamed.b.atv.model.TreeNode buildTree(List<CostCenterModel> models, com.unnamed.b.atv.model.TreeNode root) {
        if (root == null) {
            root = com.unnamed.b.atv.model.TreeNode.root();
        }
        if (models != null && models.size() != 0) {
            for (int i=0; i<models.size(); i++) {
                CostCenterModel model = models.get(i);
                com.unnamed.b.atv.model.TreeNode child = new com.unnamed.b.atv.model.TreeNode(new ProfileNode.ProfileNodeValue(model)).setViewHolder(new ProfileHolder(this));
                buildTree(model.children, child);
                root = root.addChild(child);
            }
        }

        return root;
    }

    /**
     * Rebuilds displayList from recentList and centerList and dismisses the loading view, since
     * both callers show the outcome next. With needRecent true and recents present the order is a
     * "recently" title, the recents, an "all" title, then the centers; 2 recents and 3 centers
     * yield 7 rows. Otherwise only the centers appear.
     */
    public List<CostCenterModel> buildDisplayList(Boolean needRecent) {
        displayList.clear();
        loadingView.dismiss();
        if (needRecent && recentList.size() > 0) {
            // Title rows are plain CostCenterModel instances marked TYPE_TITLE that carry only a
            // label.
            CostCenterModel title = new CostCenterModel();
            title.title = getString(R.string.cost_center_recently);
            title.type = CostCenterModel.TYPE_TITLE;
            if (recentList != null) {
                displayList.add(title);
                displayList.addAll(recentList);
            }

            title = new CostCenterModel();
            title.title = getString(R.string.cost_center_all);
            title.type = CostCenterModel.TYPE_TITLE;
            displayList.add(title);
        }

        if (centerList != null) {
            displayList.addAll(centerList);
        }
        return displayList;
    }

    public void loadRecentCentres(int type) {
        Map<String, String> params = new HashMap<String, String>();

        // Sent with an empty parameter map; the reply is routed by the projectRequest reference in
        // handleResponse.
        projectRequest = new ApiRequest(ApiEndpoints.costCenterRecent, "POST", 5);
        projectRequest.setParams(params);
        getApiClient().execute(projectRequest, this);

    }

    /**
     * Collapses every descendant of root, depth first; root itself is left as it is.
     */
    public void removeNodes(com.unnamed.b.atv.model.TreeNode root) {
     		List<com.unnamed.b.atv.model.TreeNode> children = root.getChildren();
        for (com.unnamed.b.atv.model.TreeNode child : children) {
            treeView.collapseNode(child);
            removeNodes(child);
        }
    }

    @Override
    public void onClick(com.unnamed.b.atv.model.TreeNode node, Object value) {
        // Only leaves can be picked; clicking a node that has children collapses all nodes beneath
        // it instead.
        List<com.unnamed.b.atv.model.TreeNode> children = node.getChildren();
        if (children == null || children.size() == 0) {
            ProfileNode.ProfileNodeValue nodeValue = (ProfileNode.ProfileNodeValue) value;
            if (nodeValue != null && nodeValue.costCenter != null) {
                // nodes of type 3 cannot be selected
                if (nodeValue.costCenter.type == 3) {
                    return;
                }

                hideKeyboard(searchEditText);
                Intent data = new Intent();
                // The caller receives the clicked model under "tree_node_model" with RESULT_OK.
                data.putExtra("tree_node_model", nodeValue.costCenter);
                setResult(Activity.RESULT_OK, data);
                finishWithTransition(4);
            }
        } else {
            removeNodes(node);
        }

    }

    /**
     * Bridges the generic listener callbacks to the BaseRequest/BaseResponse overloads; a request
     * or response of any other class fails the cast with ClassCastException.
     */
    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest)request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        onRequestProgress((BaseRequest)request,bytesWritten,totalSize);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {
    }

    /**
     * On success of the current search, centerList is replaced only when the JSON parses to a
     * non-null list model, and recents are shown above it only when the keyword sent was empty. A
     * failed status shows the server message, empties displayList and shows the empty-result hint.
     * A recent-list success rebuilds with recents, so it also redraws the current centers; its
     * failure only shows a toast.
     */
    public void handleResponse(BaseRequest req, BaseResponse resp) {
        ResultModel result = resp.getResult();
        if (req == searchRequest) {
            if (result.status == 0) {
                CostCenterListModel costCentListModel = JsonHelper.fromJson(result.data, CostCenterListModel.class);
                if (costCentListModel != null) {
                    centerList = costCentListModel.list;
                }

                List<CostCenterModel> displayList;
                ApiRequest request = (ApiRequest) req;
                // The keyword is read back from the request's own params, so it reflects the text
                // at send time rather than the box now.
                String keyword = request.getParams().get("keyword");
                if (TextUtils.isEmpty(keyword)) {
                    displayList = buildDisplayList(true);
                } else {
                    displayList = buildDisplayList(false);
                }

                showResults(displayList);
            } else {
                showToast(result.message);
                displayList.clear();
                loadingView.dismiss();
                showResults((List<CostCenterModel>)null);
            }
        } else if (req == projectRequest) {
            if (result.status == 0) {
                CostCenterListModel costCentListModel = JsonHelper.fromJson(result.data, CostCenterListModel.class);
                recentList.clear();
                if (costCentListModel != null && costCentListModel.list != null) {
                    for (CostCenterModel model : costCentListModel.list) {
                        model.type = CostCenterModel.TYPE_PROJECT;
                        recentList.add(model);
                    }
                }
                List<CostCenterModel> displayList = buildDisplayList(true);
                showResults(displayList);
            } else {
                showToast(result.message);
            }
        }
    }

    /**
     * Discards the previous tree and builds a new tree view on each call; a null or empty list
     * shows the empty-result hint instead.
     */
    public void showResults(List<CostCenterModel> models) {
        containerView.removeAllViews();
        if (models == null || models.size() == 0) {
            hintText.setText(getString(R.string.search_result_empty));
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
            treeView = new com.unnamed.b.atv.view.AndroidTreeView(this,
                    buildTree(models, null));

            treeView.setDefaultAnimation(true);

            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);

            treeView.setDefaultNodeClickListener(CostOwnershipActivity.this);
            View root = treeView.getView();
            containerView.addView(root);
            // Reapplies the expansion that onSaveInstanceState stored under "tState", when a
            // non-empty one exists.
            if (savedState != null) {
                String state = savedState.getString("tState");
                if (!TextUtils.isEmpty(state)) {
                    treeView.restoreState(state);
                }
            }
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * For the current search: with an empty box, a failure before anything was drawn turns the
     * loading view into its failed state with retry, and a failure over existing results only
     * shows a toast; while searching, results are cleared and a network hint is shown. Clearing
     * the request field makes any late reply to it be ignored.
     */
    public void handleError(BaseRequest req, BaseResponse resp) {
        if (req == searchRequest) {
            loadingView.dismiss();
            if (!searchActive) {
                if (containerView.getChildCount() == 0) {
                    loadingView.showFailed(resp.getError(), null);
                } else {
                    showToast(getString(R.string.abnormal));
                }
            } else {
                containerView.removeAllViews();
                hintText.setText(getString(R.string.network_anomaly));
                hintLayout.setVisibility(View.VISIBLE);
            }
            searchRequest = null;
        }
        if (req == projectRequest) {
            projectRequest = null;
        }
    }

    /**
     * Each call replaces searchRequest, so earlier searches still in flight are no longer matched.
     * An empty keyword asks for the full list.
     */
    public void searchCostCenters(String keyword) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        searchRequest = new ApiRequest(ApiEndpoints.costCenterList, "POST", 5);
        searchRequest.setParams(params);
        getApiClient().execute(searchRequest, this);
    }

    public void setupToolbar(){
        // The title resource is formatted with the caller's "title" extra.
        getTitleBar().setTitle(getString(R.string.cost_ownership_title, getIntent().getStringExtra("title")));
        View cancel = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        getTitleBar().setLeftView(cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithTransition(4);
                hideKeyboard(view);
            }
        });
    }

    public void setupLoadingView() {
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {

            }

            @Override
            public void OnLoadingFailedClick(View v) {
                // Retry repeats both startup requests, as onCreate does.
                loadingView.showLoading();
                loadRecentCentres(itemType);
                searchCostCenters("");
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishWithTransition(4);
    }

    /**
     * Keeps which tree nodes are expanded; showResults reads "tState" back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (treeView != null) {
            outState.putString("tState", treeView.getSaveState());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any request starts so that showResults can restore the tree state.
        savedState = savedInstanceState;
        setContentView(R.layout.cost_ownership_activity);
        // Must come before every use of the injected views below.
        ButterKnife.inject(this);

        setupToolbar();

        itemType = getIntent().getIntExtra("item_type", 0);

        searchEditText.setHint(getString(R.string.cost_center_search_hint));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // searchActive tests the raw text while the query is trimmed: typing two spaces
                // sets searchActive true but sends "", so a success shows recents as for an empty
                // box, yet a failure shows the network hint.
                if (editable.toString().length() > 0) {
                    searchActive = true;
                }else {
                    searchActive = false;
                }
                searchCostCenters(searchEditText.getText().toString().trim());
            }
        });

        // The loading view stays up until buildDisplayList dismisses it on a successful reply or
        // handleError dismisses it on a failed search.
        loadingView.showLoading();
        setupLoadingView();
        loadRecentCentres(itemType);
        // default loading
        searchCostCenters("");
    }

}
