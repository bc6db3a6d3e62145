/*
 * Builds the row view for each cost-center tree node and picks a layout by the type of the node
 * value. Project rows hide the expand icon. Cost-center rows indent the icon by depth and show it
 * only when the node has children. Title rows use a separate layout that holds just a title. The
 * injected fields are rebound to each project or cost-center row as it is built, and toggle
 * switches the open or closed icon on whichever row imageView points at.
 */
package com.zalmevio.columbus.cost.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.List;

public class ProfileHolder extends TreeNode.BaseNodeViewHolder<ProfileNode.ProfileNodeValue> {

    @InjectView(R.id.profile_node_img) ImageView imageView;
    @InjectView(R.id.profile_node_title_text) TextView titleText;
    @InjectView(R.id.profile_node_serial_no_text) TextView serialNoText;
    @InjectView(R.id.profile_node_img_layout) LinearLayout imgLayout;
    private Context context;

    public ProfileHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getContainerStyle() {
        // 设置树状结构目录样式
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(TreeNode node, ProfileNode.ProfileNodeValue value) {

        // Stays null when the type matches none of the three branches, and that null is returned.
        View nodeView = null;
        List<TreeNode> childs = node.getChildren();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (value.costCenter.type == CostCenterModel.TYPE_PROJECT) {

            nodeView = inflater.inflate(R.layout.layout_profile_node, null);
            ButterKnife.inject(this, nodeView);

            // Project rows use GONE, so the icon gives up its space entirely.
            imageView.setVisibility(View.GONE);
            serialNoText.setText(value.costCenter.serialNo);
            titleText.setText(value.costCenter.title);

        } else if (value.costCenter.type == CostCenterModel.TYPE_COST_CENTER){

            nodeView = inflater.inflate(R.layout.layout_profile_node, null);
            ButterKnife.inject(this, nodeView);

            // indent the expand icon by the node's depth in the tree
            int imageLeftPadding = ScreenUtils.dpToPx(context,15.0F)+ScreenUtils.dpToPx(context, (node.getLevel()-1)*25);
            // The icon box is 25dp wide, fills the row's height and is centred vertically.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context,25.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
            imgParams.setMargins(imageLeftPadding,0,0,0);
            imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgLayout.setLayoutParams(imgParams);

            // A leaf keeps the icon's space but hides it (INVISIBLE, not GONE), so leaf and parent
            // titles at the same level line up.
            if (childs == null || childs.size() == 0) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            serialNoText.setText(value.costCenter.serialNo);
            titleText.setText(value.costCenter.title);
        } else if (value.costCenter.type == CostCenterModel.TYPE_TITLE) {
            nodeView = inflater.inflate(R.layout.layout_profile_title,null);
            // The title layout is not injected; a local TextView shadows the field, and the
            // injected fields keep their earlier binding.
            TextView titleText = (TextView) nodeView.findViewById(R.id.title_text);
            titleText.setText(value.costCenter.title);
        }

        return nodeView;
    }

    @Override
    public void toggle(boolean isExpand) {
        // imageView is null until this holder has bound a project or cost-center row, so toggle
        // does nothing before then.
        if (imageView != null) {
            imageView.setImageResource(isExpand ? R.drawable.icons_costcenter_open : R.drawable.icons_costcenter_close);
        }
    }

}
