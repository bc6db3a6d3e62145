/*
 * Binds the create-cost screen's thirty view slots to fields and wires a single click listener
 * onto ten of them: the four buttons, the cost amount row and sum text, the date and city rows,
 * and the minus and plus rows of the invoice counter. mapBindings fills slots 1 to 10 from view
 * tags and slots 11 to 29 from sViewsWithIds, and the constructor casts each slot to its field.
 * setClickHandler() stores the listener under bit 0x1, and invalidateAll() sets bit 0x2.
 * executeBindings() takes and clears the flags under the lock, and if either bit is set it gives
 * the same listener to all ten views. One handler therefore receives all ten clicks, and it gets
 * the clicked view as its argument.
 */
package com.zalmevio.columbus.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.NonFocusingScrollView;

public class ActivityCreateCostBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Mapped slots start at 11. Slots 1 to 10 are the clickable views, which are not in this
        // map and have their tags cleared in the constructor: 1 ll_cost_money, 2 tv_cost_sum,
        // 3 ll_cost_date, 4 ll_cost_city, 5 ll_invoices_minus, 6 ll_invoices_plus, 7 to 10 the
        // btn_create_cost, btn_repeat_cost, btn_edit_cost and btn_delete_cost buttons.
        sViewsWithIds.put(R.id.sv_create_cost, 11);
        sViewsWithIds.put(R.id.ll_credit_import_prompt, 12);
        sViewsWithIds.put(R.id.ll_create_cost_top, 13);
        sViewsWithIds.put(R.id.ll_cost_type, 14);
        sViewsWithIds.put(R.id.tv_cost_type, 15);
        sViewsWithIds.put(R.id.iv_cost_type, 16);
        sViewsWithIds.put(R.id.tv_cost_date, 17);
        sViewsWithIds.put(R.id.tv_cost_city, 18);
        sViewsWithIds.put(R.id.ll_invoice_count, 19);
        sViewsWithIds.put(R.id.tv_invoices_minus, 20);
        sViewsWithIds.put(R.id.et_invoices_count, 21);
        sViewsWithIds.put(R.id.tv_quantifier, 22);
        sViewsWithIds.put(R.id.tv_invoices_plus, 23);
        sViewsWithIds.put(R.id.et_cost_desc, 24);
        sViewsWithIds.put(R.id.ll_cost_over, 25);
        sViewsWithIds.put(R.id.tv_cost_over, 26);
        sViewsWithIds.put(R.id.container, 27);
        sViewsWithIds.put(R.id.ll_create_cost_bar, 28);
        sViewsWithIds.put(R.id.ll_edit_cost_bar, 29);
    }

    /**
     * The button fields are not in slot order. buttonFour is slot 7, buttonOne is 8, buttonTwo is
     * 9 and buttonThree is 10, so a field's name does not give its position.
     */
    public final Button buttonFour;
    public final Button buttonOne;
    public final Button buttonThree;
    public final Button buttonTwo;
    public final FrameLayout container;
    public final EditText etCostDesc;
    public final EditText etInvoicesCount;
    public final ImageView ivCostType;
    public final LinearLayout llInvoicesMinus;
    public final LinearLayout llCostCity;
    public final LinearLayout llCostDate;
    public final LinearLayout llInvoicesPlus;
    public final LinearLayout llCostMoney;
    public final LinearLayout llCostOver;
    public final LinearLayout llCostType;
    public final LinearLayout llCreateCostBar;
    public final LinearLayout llCreateCostTop;
    public final LinearLayout llCreditImportPrompt;
    public final LinearLayout llEditCostBar;
    public final LinearLayout llInvoiceCount;
    private final LinearLayout rootLayout;
    public final NonFocusingScrollView svCreateCost;
    public final TextView tvCostSum;
    public final TextView tvCostCity;
    public final TextView tvCostDate;
    public final TextView tvCostOver;
    public final TextView tvCostType;
    public final TextView tvInvoicesMinus;
    public final TextView tvInvoicesPlus;
    public final TextView tvQuantifier;
    /**
     * Shared by all ten clickable views and may be null. A null value leaves them with no listener
     * after the next pass.
     */
    private OnClickListener mClickHandler;
    /**
     * Every bit is set at start, so the first executeBindings() attaches the handler to all ten views.
     */
    private long mDirtyFlags = -1;

    public ActivityCreateCostBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 30 covers slot 0 through slot 29, the highest index put in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        this.buttonFour = ((Button) bindings[7]);
        // Each view found by tag has its tag cleared right after the cast. The views in slots 11
        // to 29 were found by id, and their tags are not touched.
        this.buttonFour.setTag(null);
        this.buttonOne = ((Button) bindings[8]);
        this.buttonOne.setTag(null);
        this.buttonThree = ((Button) bindings[10]);
        this.buttonThree.setTag(null);
        this.buttonTwo = ((Button) bindings[9]);
        this.buttonTwo.setTag(null);
        this.container = ((FrameLayout) bindings[27]);
        this.etCostDesc = ((EditText) bindings[24]);
        this.etInvoicesCount = ((EditText) bindings[21]);
        this.ivCostType = ((ImageView) bindings[16]);
        // The invoice counter's minus and plus rows are slots 5 and 6. Their text views,
        // tvInvoicesMinus and tvInvoicesPlus, are id-mapped slots 20 and 23 and get no listener.
        this.llInvoicesMinus = ((LinearLayout) bindings[5]);
        this.llInvoicesMinus.setTag(null);
        this.llCostCity = ((LinearLayout) bindings[4]);
        this.llCostCity.setTag(null);
        this.llCostDate = ((LinearLayout) bindings[3]);
        this.llCostDate.setTag(null);
        this.llInvoicesPlus = ((LinearLayout) bindings[6]);
        this.llInvoicesPlus.setTag(null);
        this.llCostMoney = ((LinearLayout) bindings[1]);
        this.llCostMoney.setTag(null);
        this.llCostOver = ((LinearLayout) bindings[25]);
        this.llCostType = ((LinearLayout) bindings[14]);
        this.llCreateCostBar = ((LinearLayout) bindings[28]);
        this.llCreateCostTop = ((LinearLayout) bindings[13]);
        this.llCreditImportPrompt = ((LinearLayout) bindings[12]);
        this.llEditCostBar = ((LinearLayout) bindings[29]);
        this.llInvoiceCount = ((LinearLayout) bindings[19]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.svCreateCost = ((NonFocusingScrollView) bindings[11]);
        // tvCostSum takes slot 2, inside the amount row of slot 1, and it also receives the shared
        // handler.
        this.tvCostSum = ((TextView) bindings[2]);
        this.tvCostSum.setTag(null);
        this.tvCostCity = ((TextView) bindings[18]);
        this.tvCostDate = ((TextView) bindings[17]);
        this.tvCostOver = ((TextView) bindings[26]);
        this.tvCostType = ((TextView) bindings[15]);
        this.tvInvoicesMinus = ((TextView) bindings[20]);
        this.tvInvoicesPlus = ((TextView) bindings[23]);
        this.tvQuantifier = ((TextView) bindings[22]);
        // Stores this binding on the root view once all fields are set.
        setRootTag(root);
        // Overwrites the -1 start value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    public static ActivityCreateCostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so a view from another layout is
        // rejected before reaching the casts.
        if (!"layout/activity_create_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateCostBinding(bindingComponent, view);
    }

    public void setClickHandler(OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            // The OR keeps a pending 0x2, so an earlier invalidateAll() is not undone.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListener clickHandler = mClickHandler;

        // Both bits share one mask because the listener is the only thing bound. A value of 0x1
        // from setClickHandler() or 0x2 from invalidateAll() gives a non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {
            {
                this.buttonFour.setOnClickListener(clickHandler);
                this.buttonOne.setOnClickListener(clickHandler);
                this.buttonThree.setOnClickListener(clickHandler);
                this.buttonTwo.setOnClickListener(clickHandler);
                this.llCostCity.setOnClickListener(clickHandler);
                this.llCostDate.setOnClickListener(clickHandler);
                this.llCostMoney.setOnClickListener(clickHandler);
                this.llInvoicesMinus.setOnClickListener(clickHandler);
                this.llInvoicesPlus.setOnClickListener(clickHandler);
                this.tvCostSum.setOnClickListener(clickHandler);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is set, from the constructor's invalidateAll() until
        // executeBindings() clears the field.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the listener can only be set through setClickHandler().
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a pending 0x1 is replaced by 0x2. Both pass the 0x3 mask, so
            // the listeners are still rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
