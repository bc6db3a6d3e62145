/*
 * Shows a searchable tree of options fetched from a server and returns the leaf the user taps as
 * the "option" extra with RESULT_OK. onCreate binds the views, reads the "request" extra and
 * starts an unfiltered search, and every later edit of the search box starts a new one. A reply is
 * handled only if it belongs to the newest request in netRequest. A successful reply replaces
 * options and rebuilds the whole tree through showOptionTree and the recursive buildNode. Tapping
 * a node collapses everything beneath it, and tapping a node with no children ends the screen with
 * that node's model.
 */
package com.zalmevio.columbus.lego.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.lego.model.LegoRequestModel;
import com.zalmevio.columbus.lego.model.LegoSingleSelectOptionListModel;
import com.zalmevio.columbus.lego.model.LegoSingleSelectOptionModel;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LegoSingleSelectListActivity extends BaseActivity implements TreeNode.TreeNodeClickListener,
		RequestListener {
	/**
	 * The five view fields are filled by ButterKnife.inject in onCreate and are null before it
	 * runs.
	 */
	@InjectView(R.id.container)
	ViewGroup containerView;
	@InjectView(R.id.search_edit_text)
	EditText searchEdit;
	@InjectView(R.id.hint_layout)
	LinearLayout hintLayout;
	@InjectView(R.id.hint_text)
	TextView hintText;
	@InjectView(R.id.loading_view)
	LoadingView loadingView;

	/**
	 * Comes from the "request" extra, and its url and params feed every search, so searchOptions
	 * needs it to be non-null.
	 */
	LegoRequestModel requestModel;
	/**
	 * Starts empty and is replaced only by a successful reply whose list is non-null, so a reply
	 * without a list keeps the previous options.
	 */
	List<LegoSingleSelectOptionModel> options = new ArrayList<LegoSingleSelectOptionModel>();
	/**
	 * Rebuilt by each showOptionTree, and clicks reach onClick through its view, so clearNodes
	 * works on the current tree.
	 */
	com.unnamed.b.atv.view.AndroidTreeView treeManager;

	/**
	 * Identity of the newest search: replies to any earlier request fail the == checks and are
	 * dropped.
	 */
	ApiRequest netRequest;
	
	/**
	 * Recursive and depth-first: each option gets its own TreeNode carrying the model as its value
	 * and a fresh view holder, and an option with null or empty children becomes a leaf.
	 */
	public TreeNode buildNode(LegoSingleSelectOptionModel option) {
		TreeNode parent = new TreeNode(option).setViewHolder(new TreeNodeViewHolder(this));
		if (option.children != null && option.children.size() > 0) {
			for (LegoSingleSelectOptionModel childOption : option.children) {
				parent.addChild(buildNode(childOption));
			}
		}
		return parent;
	}

	// Walks every descendant of the given node and hands it to the tree view.
	public void clearNodes(TreeNode root) {
		List<TreeNode> children = root.getChildren();
		// Each child is collapsed before its own subtree is walked, so every level under the node
		// ends up closed, and recursion stops at nodes without children.
		for (TreeNode child : children) {
			treeManager.collapseNode(child);
			clearNodes(child);
		}

	}

	/**
	 * The option argument is the node's value, which buildNode always sets to a
	 * LegoSingleSelectOptionModel, so the cast holds for nodes built here. A node with children
	 * only has its descendants collapsed. A leaf hides the keyboard, puts the model in the result
	 * and finishes.
	 */
	@Override
	public void onClick(TreeNode node, Object option) {
		List<TreeNode> children = node.getChildren();
		clearNodes(node);
		if (children == null || children.size() == 0) {
			hideKeyboard(searchEdit);
			LegoSingleSelectOptionModel optionModel = (LegoSingleSelectOptionModel) option;
			Intent intent = new Intent();
			intent.putExtra("option", optionModel);
			setResult(Activity.RESULT_OK, intent);
			finishWithTransition(4);
		}
	}

	@Override
	public void onRequestStart(Request request) {
		// The cast selects the BaseRequest overload; passing the Request unchanged would call this
		// same method again without end.
		onRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int totalLength,
			int finishedLength) {
		onRequestProgress((BaseRequest) request, totalLength, finishedLength);
	}

	/**
	 * The generic callbacks go to their typed forms: a finished request to onRequestFinished, a
	 * failed one to onRequestFailed.
	 */
	@Override
	public void handleResponse(Request request, Response response) {
		onRequestFinished((BaseRequest) request, (BaseResponse) response);
	}

	@Override
	public void handleError(Request request, Response response) {
		onRequestFailed((BaseRequest) request, (BaseResponse) response);
	}

	public void onRequestStart(BaseRequest request) {
	}

	public void onRequestProgress(BaseRequest request, int totalLength,
			int finishedLength) {
	}

	public void onRequestFinished(BaseRequest request, BaseResponse response) {
		// A status other than 0 counts as a failure: its message is toasted and the loading view
		// shows the error.
		ResultModel result = response.getResult();
		if (request == netRequest) {
			if (result.status != 0) {
				showToast(result.message);
				loadingView.showFailed(response.getError(), null);
			} else {
				loadingView.dismiss();
				LegoSingleSelectOptionListModel model = JsonHelper.fromJson(
						result.data, LegoSingleSelectOptionListModel.class);
				if (model != null && model.list != null) {
					options = model.list;
				}

				// An empty result with search text shows the "no results" hint and returns before
				// the tree is rebuilt. Without search text the empty state is shown and the code
				// goes on to hide the hint and build an empty tree.
				if (options.isEmpty()) {
					if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
						hintText.setText(getString(R.string.search_result_empty));
						hintLayout.setVisibility(View.VISIBLE);
						return;
					} else {
						loadingView.showEmpty(R.drawable.all_list_empty, getString(R.string.content_not_set), "");
					}
				}
				hintLayout.setVisibility(View.GONE);
				showOptionTree();
			}
		}
	}

	public void onRequestFailed(BaseRequest request, BaseResponse response) {
		// The failed view is used only when nothing has been loaded yet; otherwise a toast appears
		// and the current tree stays. Clearing netRequest makes any later reply for this request
		// fail the identity check.
		if (request == netRequest) {
			if (options.isEmpty()) {
				loadingView.showFailed(response.getError(), null);
			} else {
				showToast(getString(R.string.abnormal));
			}
			netRequest = null;
		}
	}

	/**
	 * Posts the requestModel params, plus the search text as "keyword" when there is one. Each
	 * call replaces netRequest, and only the newest reply is handled.
	 */
	public void searchOptions(String title) {
		Map<String, String> params = new HashMap<String, String>();
		// Params are copied first, so a search text puts its "keyword" over any "keyword" already
		// present in requestModel.params.
		if (requestModel.params != null)
			params.putAll(requestModel.params);
		if (!TextUtils.isEmpty(title))
			params.put("keyword", title);
		netRequest = new ApiRequest("/" + requestModel.url, "POST", 5);
		netRequest.setParams(params);
		getApiClient().execute(netRequest, this);
	}

	/**
	 * The title comes from the "title" extra, and the cancel view at the left goes through
	 * onBackPressed, so it leaves the screen without a result.
	 */
	public void initTitleBar() {
		String title = getIntent().getStringExtra("title");
		getTitleBar().setTitle(title);
		View leftView = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
		getTitleBar().setLeftView(leftView);
		getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void showOptionTree() {
		// The old tree view is removed first so only the newly built tree stays in the container.
		containerView.removeAllViews();
		TreeNode root = TreeNode.root();
		for (LegoSingleSelectOptionModel option : options) {
			root.addChild(buildNode(option));
		}
		treeManager = new com.unnamed.b.atv.view.AndroidTreeView(this, root);
		treeManager.setDefaultAnimation(true);
		treeManager.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
		treeManager.setDefaultNodeClickListener(this);
		containerView.addView(treeManager.getView());
	}

	@Override
	public void onBackPressed() {
		// No setResult happens here, so the caller receives RESULT_CANCELED with no data.
		finishWithTransition(4);
		hideKeyboard(searchEdit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inject, and inject must run before any view is used below.
		setContentView(R.layout.lego_single_select_list_activity);
		ButterKnife.inject(this);
		initTitleBar();
		requestModel = getIntent().getParcelableExtra("request");

		loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingFailedClick(View view) {
				// A retry searches with an empty keyword, whatever the search box holds.
				loadingView.showLoading();
				searchOptions("");
			}

			@Override
			public void OnLoadingEmptyClick(View view) {
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit sends a request right away. The trimmed text is used, so leading or
				// trailing spaces do not change the keyword.
				searchOptions(searchEdit.getText().toString().trim());
			}
		});

		loadingView.showLoading();
		searchOptions("");
	}

	/**
	 * Builds one row of the option tree. Its fields are bound in createNodeView, so toggle relies
	 * on that view having been created first.
	 */
	class TreeNodeViewHolder extends TreeNode.BaseNodeViewHolder<LegoSingleSelectOptionModel> {
		@InjectView(R.id.option_node_img)
		ImageView marker;
		@InjectView(R.id.option_node_title_text)
		TextView titleView;
		@InjectView(R.id.option_node_img_layout)
		LinearLayout markerLayout;

		public TreeNodeViewHolder(Context context) {
			super(context);
		}

		@Override
		public void toggle(boolean expanded) {
			// The expanded state picks the downward arrow, and the collapsed state picks the
			// upward one.
			marker.setImageResource(expanded ? R.drawable.profile_arrow_bottom : R.drawable.profile_arrow_top);
		}

		@Override
		public int getContainerStyle() {
			return R.style.TreeNodeStyleCustom;
		}

		@Override
		public View createNodeView(TreeNode node, LegoSingleSelectOptionModel option) {
			List<TreeNode> children = node.getChildren();
			LayoutInflater inflater = LayoutInflater.from(context);
			// The row is inflated without a parent, which is why the marker's layout params are
			// set by hand below.
			View itemView = inflater.inflate(R.layout.lego_single_select_node_layout, null);
			ButterKnife.inject(this, itemView);
	
			// Every row starts with a fixed 15dp margin. At getLevel() == 1 the marker column of
			// 25dp begins right after it.
			int layoutLeftMarginPx = ScreenUtils.dpToPx(context, 15f);
			// The indent assumes node.getLevel() is 1 at the top level. For example, at getLevel() == 3 this
			// gives 50dp of indent plus the fixed 15dp left margin.
			int markerLeftMarginPx = ScreenUtils.dpToPx(context, (node.getLevel() - 1) * 25);
			int markerWidthPx = ScreenUtils.dpToPx(context, 25f);
			
			final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
					markerWidthPx, ViewGroup.LayoutParams.MATCH_PARENT);
			lps.setMargins(layoutLeftMarginPx + markerLeftMarginPx, 0, 0, 0);
			lps.addRule(RelativeLayout.CENTER_VERTICAL);
			markerLayout.setLayoutParams(lps);

			if (children == null || children.size() == 0) {
				// INVISIBLE rather than GONE keeps the marker's space, so leaf titles line up with
				// those of expandable siblings.
				marker.setVisibility(View.INVISIBLE);
			} else {
				marker.setVisibility(View.VISIBLE);
			}

			titleView.setText(option.title);

			return itemView;
		}
	}
}
