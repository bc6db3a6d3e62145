/*
 * Builds the row view for one cost center in the tree. It inflates a node layout, binds its views,
 * indents the row by depth, fills in the name, serial number and total amount, and marks disabled
 * centers. The tree library calls createNodeView once per node and toggle when the node expands or
 * collapses. Tapping the row's go-next area hands the center to a CostCenterSelectListener. The
 * tree builder gives each node its own holder, so the bound view fields belong to one row.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterNewModelHolder.CostCenterNewModelNode;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.List;

public class CostCenterHolder extends TreeNode.BaseNodeViewHolder<CostCenterNewModelNode> {

    /**
     * Receives the model of the row whose go-next area was tapped.
     */
    public static interface CostCenterSelectListener {
        public void onCostCenterSelected(CostCenterNewModel model);
    }

    public CostCenterHolder(Context context, CostCenterSelectListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }
    private Context context;
    private CostCenterSelectListener listener;

    @InjectView(R.id.profile_node_img)
    ImageView imageView;

    @InjectView(R.id.profile_node_title_text)
    TextView titleText;

    @InjectView(R.id.profile_node_serial_no_text)
    TextView serialNoText;

    @InjectView(R.id.cost_center_first_layout)
    LinearLayout firstLayout;

    @InjectView(R.id.remaining_amount)
    TextView remainingAmountText;

    @InjectView(R.id.linearLayout_go_next)
    LinearLayout goNextLinearLayout;

    @InjectView(R.id.cost_center_disable)
    ImageView disableView;

    @InjectView(R.id.mask_view)
    View maskView;

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(TreeNode node, CostCenterNewModelNode data) {
        List<TreeNode> childNodes = node.getChildren();
        List<TreeNode> children = childNodes;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_costcenter_node, null);
        // Binding writes this holder's view fields, which toggle later reads.
        ButterKnife.inject(this, view);
        // The root is level 0 and top-level nodes are level 1, so this is 0 for them.
        int level = node.getLevel()-1;

        // Left padding is 15dp plus 15dp per level below the top, so a grandchild of a top-level
        // node (2 here) gets 15 + 30 = 45dp.
        view.setPadding(ScreenUtils.dpToPx(context, 15.0F) + ScreenUtils.dpToPx(context, level*15),
                0, 0, 0);

        titleText.setTextColor(context.getResources().getColor(R.color.black_1));
        serialNoText.setTextColor(context.getResources().getColor(R.color.black_2));
        serialNoText.setText(data.costCenter.serialNo);
        titleText.setText(data.costCenter.costCenterName);
        remainingAmountText.setText(context.getString(R.string.money)
                + NumberFormatUtils.formatCompact(data.costCenter.totalAmount));
        remainingAmountText.setTextColor(context.getResources().getColor(R.color.system_public_color));

        // A leaf hides the expand arrow but keeps its space, so its title lines up with those of
        // parent rows.
        if (children == null || children.size() == 0) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        // enable 0 marks a disabled center: the disabled icon and the mask cover the row; any
        // other value removes both from the layout.
        if(data.costCenter.enable == 0){
            disableView.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        }else{
            disableView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }

        // The anonymous listener can use only a final local, so the center is captured here once.
        final CostCenterNewModel costCenter = data.costCenter;
        goNextLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCostCenterSelected(costCenter);
            }
        });

        return view;
    }

    @Override
    public void toggle(boolean expand) {
        // imageView is null until createNodeView has bound the layout, so a toggle before that
        // changes nothing; afterwards the arrow shows the open or closed icon.
        if (imageView != null) {
            imageView.setImageResource(expand ? R.drawable.icons_costcenter_open
                    : R.drawable.icons_costcenter_close);
        }
    }

}
