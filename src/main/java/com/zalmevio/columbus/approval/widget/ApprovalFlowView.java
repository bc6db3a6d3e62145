/*
 * Draws an approval chain as a horizontal row of equal-width slots, one per ApprovalModel, each
 * holding a two-ring circle coloured by the node's status, a connector to the previous circle, and
 * the approver's name centred beneath. setApproveNodes stores the list and records the first
 * waiting node's index. onMeasure sizes the view from the node count and the text metrics, and
 * onDraw lays out each slot from the same dimension fields, so a size changed in init affects
 * both.
 */
package com.zalmevio.columbus.approval.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ApprovalFlowView extends View{

    //节点间连线的宽度
    private int lineWidth;
    //节点的外层半径
    private int outerRadius;
    //内层半径
    private int innerRadius;
    //ApprovalNode宽度
    private  int nodeWidth;
    //文字大小
    private int textSize;
    //审批人名字的偏移位置
    private int textOffset;
    //连线停留位置
    private int lineGap = 3;

    //三种状态对应的填充色
    private SparseArray<Integer> fillColors = new SparseArray<>();
    //三种状态对应的外层边框颜色
    private SparseArray<Integer> borderColors = new SparseArray<>();
    //审批流程数据
    private List<ApprovalModel> approveNodes = new ArrayList<>();
    //正在进行的审批节点
    private int currentPosition = -1;


    private TextPaint textPaint;


    public ApprovalFlowView(Context context) {
        this(context,null);
    }

    public ApprovalFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        outerRadius = ScreenUtils.dpToPx(getContext(),9f) ;

        innerRadius = ScreenUtils.dpToPx(getContext(),5f) ;

        lineWidth = ScreenUtils.dpToPx(getContext(),2f) ;

        textSize = ScreenUtils.dpToPx(getContext(),12f) ;

        textOffset = ScreenUtils.dpToPx(getContext(),15f);

        nodeWidth = ScreenUtils.dpToPx(getContext(),90f);

        Resources res = getContext().getResources();
        fillColors.put(ApprovalModel.STATUS_APPROVAL_WAIT, res.getColor(R.color.approve_flow_node_waiting));//等待审批状态
        fillColors.put(ApprovalModel.STATUS_APPROVAL_THROUGH, res.getColor(R.color.approve_flow_node_pass));//通过状态
        fillColors.put(ApprovalModel.STATUS_APPROVA_declined, res.getColor(R.color.approve_flow_node_refuse));//拒绝状态
        borderColors.put(ApprovalModel.STATUS_APPROVAL_WAIT, res.getColor(R.color.approve_flow_node_waiting_out));//等待审批状态
        borderColors.put(ApprovalModel.STATUS_APPROVAL_THROUGH, res.getColor(R.color.approve_flow_node_pass_out));//通过状态
        borderColors.put(ApprovalModel.STATUS_APPROVA_declined, res.getColor(R.color.approve_flow_node_refuse_out));//拒绝状态

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(this.textSize);
    }
    //获取审批节点数量
    public int getApproveNodeCount(){
        // onMeasure multiplies this count by nodeWidth to get the view's width.
        return approveNodes.size();
    }
    //获取当前审批流程所在位置
    public int getCurrentApprovePosition(){return currentPosition;}
    public int getNodeWidth(){return nodeWidth;}

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint borderPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Every connector uses the waiting fill colour, whatever the status of the nodes it joins.
        linePaint.setColor(fillColors.get(ApprovalModel.STATUS_APPROVAL_WAIT));
        linePaint.setStrokeWidth(lineWidth);
        //绘制各审批节点
        for (int i = 0; i < approveNodes.size(); i++) {
            ApprovalModel approvalModel = approveNodes.get(i);

            int fillColor = fillColors.get(approvalModel.status);
            String name = approvalModel.fullName;
            fillPaint.setColor(fillColor);
            borderPaint.setColor(borderColors.get(approvalModel.status));
            // Each node is centred in its own nodeWidth slot; at 1dp = 1px nodeWidth is 90, so
            // node 2 sits at cx = 2*90 + 45 = 225.
            int cx = i * nodeWidth + nodeWidth/2;
            // The outer circle's top touches the top padding; the connector for node i runs
            // between the two circles, shortened by lineGap at each end: with cx 225, outerRadius
            // 9 and lineGap 3 it spans x 147 to 213.
            int cy = outerRadius + getPaddingTop();
//            绘制直线（第一个节点不绘制）
            if(i != 0)
              canvas.drawLine(cx - nodeWidth + outerRadius + lineGap,  cy,  cx - outerRadius - lineGap , cy, linePaint);
            //绘制外层圈
            canvas.drawCircle(cx,cy,outerRadius,borderPaint);
            //绘制内层圈
            canvas.drawCircle(cx, cy, innerRadius, fillPaint);
            //绘制底部文字
            {
                textPaint.setColor(getContext().getResources().getColor(R.color.black_1));
                textPaint.setTextSize(this.textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setLinearText(true);
                float nameLength = textPaint.measureText(name);
                // Wider names are cut using the average glyph width: a 10-character name measuring
                // 150px gives 15px per character, so 90/15 - 2 = 4 characters are kept before the
                // ellipsis.
                if(nameLength > nodeWidth ){
                    //按照文字个数计算截断位置
                    int widthPerWchar = (int)(nameLength/name.length());
                    name = name.substring(0,nodeWidth/widthPerWchar-2) + "...";
                }
                // ascent is negative, so subtracting it puts the top of the glyphs textOffset
                // below the circle centre.
                canvas.drawText(name, cx, cy + this.textOffset - textPaint.ascent(), textPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = 0;
        int h = 0;

        //宽度 - 节点总宽度
        w += getApproveNodeCount()*nodeWidth;
        //高度 rect高度 + 上下padding
        h += getPaddingTop() + getPaddingBottom();
        // Matches what onDraw paints: outerRadius down to the circle centre, textOffset to the
        // text top, then descent minus ascent for one line of text.
        h += outerRadius + textOffset + textPaint.descent() - textPaint.ascent();

        // MeasureSpec.UNSPECIFIED is zero, so no child state bits are merged; the parent spec may
        // still clamp or override w and h.
        int resultWidth = resolveSizeAndState(w, widthMeasureSpec, MeasureSpec.UNSPECIFIED);

        int resultHeight = resolveSizeAndState(h, heightMeasureSpec, MeasureSpec.UNSPECIFIED);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * 设置数据
     * @param nodes 审批流程节点
     */
    public void setApproveNodes(List<ApprovalModel> nodes){
        currentPosition = -1;
        if(nodes == null)
            return;
        // The caller's list is kept by reference, so later changes to it show up on the next
        // measure or draw.
        this.approveNodes = nodes;
        // Stops at the first waiting node: statuses through, through, wait, wait leave
        // currentPosition at 2; with no waiting node the loop ends on the last index.
        for (int i = 0; i < approveNodes.size(); i++) {
            ApprovalModel approvalModel = nodes.get(i);
            currentPosition = i;
            if(approvalModel.status == ApprovalModel.STATUS_APPROVAL_WAIT)
                break;
        }
    }

}
