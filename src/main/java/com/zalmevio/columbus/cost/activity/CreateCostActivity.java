/*
 * Drives a screen for recording a new cost or editing an existing one. createPresenter builds a
 * CostEditPresenter from either a Uri or intent extras, and the activity implements CreateCostView
 * so the presenter can push amount, type, city, dates, photos and dynamic lego fields into the
 * data-bound layout. User taps reach the presenter through onClick and the title bar listeners:
 * submit, delete, date selection, money from a calculator dialog, and type or city picker results
 * (request codes 5 and 6). On recreation, the presenter's built cost is saved as JSON together
 * with the lego container's item states, and both are handed back in onRestoreInstanceState.
 */
package com.zalmevio.columbus.cost.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.presenter.CostEditPresenter;
import com.zalmevio.columbus.cost.view.CreateCostView;
import com.zalmevio.columbus.databinding.ActivityCreateCostBinding;
import com.zalmevio.columbus.lego.LegoContainerFragment;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.cost.model.StandardsModel;
import com.zalmevio.columbus.cost.widget.CalculatorView;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.lego.view.LegoPhotoView;
import com.zalmevio.columbus.lego.ShadowWrapper;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.JsonUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.CalendarDialogView;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.log.Logger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.widget.calendar.CalendarDay;

import java.util.Calendar;
import java.util.List;

public class CreateCostActivity extends PresenterActivity implements OnClickListener, CreateCostView {
    /**
     * Assigned in onCreate by DataBindingUtil; every view method reads its widgets through it, so
     * calling any of them before onCreate sets it would throw a NullPointerException.
     */
    ActivityCreateCostBinding binding;

    /**
     * Created in initPhotoView and given to the presenter; it also receives every activity result
     * that is not a successful type or city pick.
     */
    LegoPhotoView photoView;
    LegoContainerFragment legoContainer;

    /**
     * Non-null only between showCalculator and the dialog's dismissal, when refreshAmount clears
     * it.
     */
    CalculatorView calculatorView;// 计算器

    /**
     * These three fields are written only by showFieldValue and read by showDateDialog to
     * preselect the calendar.
     */
    String startDate;// 日期框：用户选择的开始日期
    String endDate;// 日期框：用户选择的结束日期
    boolean rangeMode;// 日期框：是否处于范围选择模式
    /**
     * Computed once when the activity object is constructed, so a screen left open past midnight
     * keeps showing the earlier day as today.
     */
    String currentDate = DateUtils.formatNow(1);// 日期框：当前日期

    boolean changed = false;
    /**
     * Set by setSaveEnabled; until then it is false, so onResume logs the edit label on a first
     * resume that comes before the presenter calls setSaveEnabled.
     */
    boolean recordMode;// 是否是记录费用状态
    String tag = "";


    // region init funcs
    public CostEditPresenter createPresenter() {
        // A deep-link launch reads mode, cost_type and cost_id from the Uri query; a local launch
        // reads the extras, where the type key is cost_type_id instead of cost_type.
        CostEditPresenter costEditPresenter = new CostEditPresenter(getApiClient());

        Uri target = getIntent().getData();
        int initMode;
        String costType, costId;
        if (target != null) {// 来源：外部链接
            String mode = target.getQueryParameter("mode");
            // A missing or empty mode parameter becomes 0; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            initMode = TextUtils.isEmpty(mode) ? 0 : Integer.valueOf(mode);
            costType = target.getQueryParameter("cost_type");
            costId = target.getQueryParameter("cost_id");
        } else {// 来源：本地跳转
            initMode = getIntent().getIntExtra("mode", 0);
            costType = getIntent().getStringExtra("cost_type_id");
            costId = getIntent().getStringExtra("cost_id");
            // Result mode (default 4) and related expense id are only set for local launches; a
            // deep-link launch leaves them at the presenter's own values.
            costEditPresenter.setResultMode(getIntent().getIntExtra("page_type", 4));
            costEditPresenter.setRelatedId(getIntent().getStringExtra("expense_id"));
        }

        // 初始化
        costEditPresenter.setApplyInfo(initMode, costType, costId);
        return costEditPresenter;
    }

    public BasePresenter initPresenter() {
        // Delegates to createPresenter, so each call returns a new presenter configured from the
        // current intent.
        return createPresenter();
    }

    public void initPhotoView() {
        // Create Cost Photo Model
        LegoPhotoModel photoModel = new LegoPhotoModel();
        photoModel.key = "photo";
        photoModel.title = getString(R.string.cost_invoice_photo);
        // Zero marks the photo field as not required.
        photoModel.required = 0;

        photoView = new LegoPhotoView(this, photoModel);
        photoView.setDisplayEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10dp top margin is converted to pixels for the current screen density.
        layoutParams.setMargins(0, ScreenUtils.dpToPx(this, 10.0f), 0, 0);
        View photoLayout = ShadowWrapper.wrapWithShadow(photoView.getContentView());
        // Inserts the photo block at child index 6 of binding.llCreateCostTop; this depends on the layout having
        // at least six children before it, or addView throws.
        binding.llCreateCostTop.addView(photoLayout, 6, layoutParams);
    }

    // endregion init funcs


    // region UI funcs
    /**
     * 初始化titlebar
     */
    public void setupTitleBar(boolean isRecordMode) {
        // The title text depends on record versus edit mode; the right-hand save item triggers the
        // same submit(0) as the bottom save buttons.
        getTitleBar().setTitle(isRecordMode ? getString(R.string.cost_record) : getString(R.string.cost_edit));
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                hideKeyboard(binding.tvCostSum);
                finishWithTransition(4);
            }

        });

        getTitleBar().addRightViewItem("create_cost", createTextSubmitView(getString(R.string.save)), new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(binding.tvCostSum);
                AnalysisLogger.logEvent("报销流程", "点击事件", "记录费用", "保存", null);
                ((CostEditPresenter) presenter).submit(0);
            }
        });
    }

    /**
     * 显示计算器
     */
    public void showCalculator() {
        // A fresh CalculatorView is bound to tvCostSum on each call; it edits that text directly,
        // and the dismiss listener then parses it back into the presenter.
        calculatorView = new CalculatorView(this, binding.tvCostSum);
        calculatorView.showCalculator();
        calculatorView.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 更新金额
                refreshAmount();
            }
        });
    }

    // endregion UI funcs


    // region lifecycle funcs
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initPhotoView, because that method inserts into
        // binding.llCreateCostTop.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_cost);
        binding.setClickHandler(this);

        // The fragment placed in R.id.container hosts the dynamic lego fields.
        legoContainer = replaceFragment(R.id.container);
        initPhotoView();

        ((CostEditPresenter) presenter).setLegoControllers(photoView, legoContainer);

        // 检查是否是状态恢复
        ((CostEditPresenter) presenter).resetDate(savedInstanceState != null);

        // Keeps the invoice count a one- or two-digit number and updates the plus/minus icons;
        // each setText inside onTextChanged re-enters this watcher with the corrected text.
        // Examples: "123" becomes "12"; "05" becomes "5"; "00" or an empty field becomes "0"; "99"
        // greys the plus icon; "0" or "1" greys the minus icon.
        binding.etInvoicesCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString().trim();
                Logger.debug(str);
                if (str.length() > 2) {
                    String new_s = str.substring(0, 2);
                    binding.etInvoicesCount.setText(new_s);
                } else {
                    if (!NumberFormatUtils.isDigitsOnly(str)) {
                        // Non-digit text is left alone, and the icons are not updated for it.
                        return;
                    }

                    if (str.equals("00")) {
                        str = "";
                    }

                    if (str.equals("0")) {
                        // A plain "0" returns early, which also ends the re-entry started by
                        // setText("0") below.
                        return;
                    }
                    if (str.equals("")) {
                        binding.etInvoicesCount.setText("0");
                    } else if (str.startsWith("0")) {
                        // With at most two characters and "00" already handled, this only strips
                        // the leading zero of values such as "07".
                        str = str.replace("0", "");
                        binding.etInvoicesCount.setText(str);
                    }

                    if (str.equals("0") || str.equals("1") || str.equals("")) {
                        binding.tvInvoicesMinus.setBackgroundResource(R.drawable.cost_reduce_gray);
                        binding.tvInvoicesPlus.setBackgroundResource(R.drawable.cost_add);
                    } else if (str.equals("99")) {
                        binding.tvInvoicesMinus.setBackgroundResource(R.drawable.cost_reduce);
                        binding.tvInvoicesPlus.setBackgroundResource(R.drawable.cost_add_gray);
                    } else {
                        binding.tvInvoicesMinus.setBackgroundResource(R.drawable.cost_reduce);
                        binding.tvInvoicesPlus.setBackgroundResource(R.drawable.cost_add);
                    }
                    // setText moves the cursor to the start, so it is moved back to the end to
                    // keep typing natural.
                    binding.etInvoicesCount.setSelection(binding.etInvoicesCount.getText().toString().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs on both gaining and losing focus, turning a lingering "0" into "1" so the count
        // never rests at zero once focus moves.
        binding.etInvoicesCount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (binding.etInvoicesCount.getText().toString().equals("0")) {
                    binding.etInvoicesCount.setText("1");
                }
                binding.etInvoicesCount.setSelection(binding.etInvoicesCount.getText().length());
            }
        });

        // The quantifier label is hidden when the cost_zhang string resource is empty.
        if (getString(R.string.cost_zhang).equals("")) {
            binding.tvQuantifier.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view label follows recordMode, so it reflects the mode from the presenter's
        // last setSaveEnabled call.
        AnalysisLogger.logEvent("报销流程", "页面展示", recordMode ? "记录费用" : "编辑费用", "", null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cost is rebuilt from the current inputs and stored as JSON under the key "cost",
        // next to the lego item states.
        outState.putString("cost", JsonUtils.toJson(((CostEditPresenter) presenter).buildCost()));
        legoContainer.saveItemStates(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so the restored cost replaces whatever onCreate's
        // resetDate(true) prepared.
        super.onRestoreInstanceState(savedInstanceState);

        // If the JSON cannot be turned back into a CostModel, neither the cost nor the lego item
        // states are restored.
        CostModel cost = JsonHelper.fromJson(savedInstanceState.getString("cost"), CostModel.class);
        if (cost != null) {
            ((CostEditPresenter) presenter).setCost(cost);
            legoContainer.restoreItemStates(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 5 comes from CostTypeActivity and code 6 from CitySelectorActivity; a cancelled
        // pick from either also falls through to the photo view.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            CostTypeModel costType = data.getParcelableExtra("cost_type");
            ((CostEditPresenter) presenter).setCostType(costType);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            CityModel city = data.getParcelableExtra("selected_city");
            ((CostEditPresenter) presenter).setCity(city);
        } else {
            photoView.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves the same way as the title bar cancel button, but without hiding the keyboard
        // first.
        finishWithTransition(4);
    }
    // endregion lifecycle funcs



    private void showDeleteConfirmDialog(){
        // Deletion only happens on confirm; the cancel button has no listener and simply closes
        // the dialog.
        showDialog(getString(R.string.again_delete), getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CostEditPresenter) presenter).deleteCost();
                    }
                }, getString(R.string.cancel), null);
    }

    /**
     * 日期范围选择
     */
    private void showDateDialog() {
        // The selectable window runs from the first day of the month three months back to the last
        // day of the month three months ahead. For example, on 15 March the minimum is 1 December,
        // and the maximum goes to 15 July, then 1 July, then 30 June.
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.add(Calendar.MONTH, -3);
        calendarMin.set(Calendar.DAY_OF_MONTH, 1);
        Calendar calendarMax = Calendar.getInstance();
        calendarMax.add(Calendar.MONTH, 4);
        calendarMax.set(Calendar.DAY_OF_MONTH, 1);
        calendarMax.add(Calendar.DAY_OF_MONTH, -1);

        final CalendarDialogView calendarDialog = new CalendarDialogView(this, CalendarDay.fromCalendar(calendarMin), CalendarDay
                .fromCalendar(calendarMax));

        // startDate is always parsed, while an empty endDate leaves the range end null.
        CalendarDay from = CalendarDay.fromDate(DateUtils.parseDate(startDate, 2));
        CalendarDay to = null;
        if (!TextUtils.isEmpty(endDate))
            to = CalendarDay.fromDate(DateUtils.parseDate(endDate, 2));
        if (rangeMode) {
            calendarDialog.setSelectedRange(from, to);
        } else {
            calendarDialog.setSelectedDate(from);
        }
        calendarDialog.setOnDateSelectListener(new CalendarDialogView.OnDateSelectListener() {
            @Override
            public void onDateSelected(CalendarDay begin, CalendarDay end) {
                // The dialog closes first; a null end date is passed to the presenter as an empty
                // string.
                calendarDialog.dismiss();

                String begin_str = DateUtils.formatCalendar(begin.toCalendar(), 2);
                String end_str = end != null ? DateUtils.formatCalendar(end.toCalendar(), 2) : "";
                ((CostEditPresenter) presenter).setDateRange(begin_str, end_str);
            }
        });
        calendarDialog.show();
    }

    // 同步最新的金额
    private void refreshAmount() {
        // tvCostSum must hold text that Double.parseDouble accepts, such as "12.5"; empty or other
        // text throws NumberFormatException.
        if (calculatorView != null) {
            calculatorView = null;
        }
        double amount = Double.parseDouble(binding.tvCostSum.getText().toString());
        ((CostEditPresenter) presenter).setMoney(amount);
    }





    @Override
    public void showStandards(StandardsModel standards, double amount) {
        // Formula 1 shows the per-day wording, 2 the per-night wording, and any other value the
        // over-standard wording; each is filled with the cost type title currently shown, the
        // compact standard and the compact amount.
        String costTitle = binding.tvCostType.getText().toString();
        switch (standards.formula) {
            case 1:
                binding.tvCostOver.setText(getString(R.string.cost_average_day, costTitle, NumberFormatUtils.formatCompact(standards.costStandard), NumberFormatUtils
                        .formatCompact(amount)));
                break;
            case 2:
                binding.tvCostOver.setText(getString(R.string.cost_average_night, costTitle, NumberFormatUtils.formatCompact(standards.costStandard),
                        NumberFormatUtils.formatCompact(amount)));
                break;
            default:
                binding.tvCostOver.setText(getString(R.string.cost_over_standard, costTitle, NumberFormatUtils.formatCompact(standards.costStandard),
                        NumberFormatUtils.formatCompact(amount)));
                break;
        }
        // The banner stays visible until showProgress hides it again.
        binding.llCostOver.setVisibility(View.VISIBLE);
    }

    // region implementation of CreateCostView
    @Override
    public void showContent(String str)
    {
        // Writes the given text into the description field.
        binding.etCostDesc.setText(str);
    }

    @Override
    public String getCostTypeId()
    {
        // Returns the invoice count field's text exactly as typed, which is a number string after
        // the watcher's normalising.
        return binding.etInvoicesCount.getText().toString();
    }

    @Override
    public String getCityName()
    {
        // Returns a fixed string resource rather than anything read from the layout.
        return getString(R.string.cost_repeat_add_toast);
    }

    @Override
    public String getRemark()
    {
        return binding.etCostDesc.getText().toString();
    }

    @Override
    public void finishView()
    {
        // Only broadcasts the expense-change action; the activity itself stays open.
        Intent refresh_unclass_cost=new Intent("com.zalmevio.columbus.action.EXPENSE_CHANGE");
        sendBroadcast(refresh_unclass_cost);
    }

    @Override
    public void setLoading(boolean isLoading)
    {
        // Shows the city row while loading is true and removes it from the layout otherwise.
        binding.llCostCity.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEditable(boolean editable)
    {
        // Toggles the credit import prompt; it does not change whether any field accepts input.
        if (editable)
            binding.llCreditImportPrompt.setVisibility(View.VISIBLE);
        else
            binding.llCreditImportPrompt.setVisibility(View.GONE);
    }

    @Override
    public void showAddress(String costTypeId)
    {
        // A null or "0" value puts 1 in the invoice count field; any other value is written as
        // given, and the watcher then trims it to two digits.
        if (costTypeId == null || costTypeId.equals("0"))
        {
            binding.etInvoicesCount.setText("1");
        } else
        {
            binding.etInvoicesCount.setText(costTypeId);
        }
    }

    @Override
    public void showCostType(CostTypeModel model)
    {
        if (model != null)
        {
            // A null model clears the cost type label.
            binding.tvCostType.setText(model.title);
        } else
        {
            binding.tvCostType.setText("");
        }

    }

    @Override
    public void showCity(CityModel city)
    {
        binding.tvCostCity.setText(city == null ? "" : city.cityName);
    }

    @Override
    public void showFieldValue(String startDate, String endDate, boolean rangeMode)
    {
        // Stores the raw dates for showDateDialog, while the label shows a formatted range that
        // uses currentDate for today.
        this.rangeMode = rangeMode;
        this.startDate = startDate;
        this.endDate = endDate;
        binding.tvCostDate.setText(DateUtils.formatDateRangeWithToday(startDate, endDate, 2, 1,
                currentDate));
    }

    @Override
    public void showProgress()
    {
        // Only hides the over-standard banner that showStandards made visible.
        binding.llCostOver.setVisibility(View.GONE);
    }

    @Override
    public void showPhotos(List<PhotoModel> photos)
    {
        // Clears before adding, so a repeated call replaces the photos instead of appending to
        // them.
        photoView.clearPhotos();
        photoView.addPhotos(photos);
        photoView.refresh();
    }

    @Override
    public void showLegoViews(List<LegoViewModel> legoViewModels)
    {
        // Rebuilds the lego container from scratch and hides it when it ends up with no items,
        // including for a null or empty list.
        legoContainer.clearItems();
        if (legoViewModels != null && legoViewModels.size() > 0)
        {
            legoContainer.addModels(legoViewModels, true);
        }
        legoContainer.rebuildViews();
        findViewById(R.id.container).setVisibility(legoContainer.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSaveEnabled(boolean primary)
    {
        // Each call records the mode and rebuilds the title bar, then reinstalls the touch
        // listener, the bottom bars and the retry listener.
        recordMode = primary;
        setupTitleBar(recordMode);

        binding.etCostDesc.setOnTouchListener(new View.OnTouchListener()
        {
            // 备注框内文字超过10行时，禁止父控件拦截触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Once the remark has more than 10 lines, the scroll parent stops intercepting
                // touches so the text box can scroll; ACTION_UP hands control back. Returning
                // false lets the EditText still handle the touch.
                if (binding.etCostDesc.getLineCount() > 10)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Record mode shows the create bar and edit mode shows the edit bar, so exactly one of
        // them is visible.
        if (recordMode)
        { // 记录费用
            binding.llEditCostBar.setVisibility(View.GONE);
            binding.llCreateCostBar.setVisibility(View.VISIBLE);
        } else
        { // 编辑费用
            binding.llEditCostBar.setVisibility(View.VISIBLE);
            binding.llCreateCostBar.setVisibility(View.GONE);
        }

        // A tap on the load-failure view asks the presenter to fetch the apply info again; a tap
        // on the empty view does nothing.
        getLoadingView().setLoadingViewClickListener(new LoadingView.LoadingViewClickListener()
        {
            @Override
            public void OnLoadingFailedClick(View view)
            {
                ((CostEditPresenter) presenter).requestApplyInfo();
            }

            @Override
            public void OnLoadingEmptyClick(View view)
            {
            }
        });


    }

    @Override
    public void setSubmitEnabled(boolean enabled)
    {
        if (enabled)
        {
            // Removing the click listener when disabled stops binding.llCostType from calling onClick, so
            // it cannot start a submit.
            binding.llCostType.setOnClickListener(this);
            // The arrow icon follows clickability, so it is visible only while the cost type row
            // can open the picker.
            binding.ivCostType.setVisibility(View.VISIBLE);
        } else
        {
            binding.llCostType.setOnClickListener(null);
            binding.ivCostType.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFieldEnabled(String budget, boolean savedAsPrivate)
    {
        // Only a private save sets RESULT_OK; the data carries type DELETE when budget is
        // non-empty and is null otherwise. Every call finishes the activity.
        if (savedAsPrivate)
        {
            Intent intent = null;
            if (!TextUtils.isEmpty(budget))
            {
                intent = new Intent();
                intent.putExtra("type", "DELETE");
            }
            setResult(RESULT_OK, intent);
        }
        finishWithTransition(4);
    }

    @Override
    public String[] getPhotoPaths()
    {
        // Returns six prompt and toast strings in a fixed order, so reordering them changes which
        // message ends up at each index.
        return new String[]{
                getString(R.string.cost_sum_toast),
                getString(R.string.cost_type_prompt),
                getString(R.string.cost_date_toast),
                getString(R.string.cost_city_prompt),
                getString(R.string.cost_desc_toast),
                getString(R.string.cost_incoice_count_error)
        };
    }

    @Override
    public void showAmount(double amount)
    {
        // The amount is formatted with NumberFormatUtils.formatDefault, and refreshAmount later
        // parses this same text back.
        binding.tvCostSum.setText(NumberFormatUtils.formatDefault(amount));
    }

    @Override
    public void showRemark(String cost_id)
    {
        // Opens UnclassCostListActivity for the given cost id without finishing this screen.
        Intent jump_class_cost = new Intent(CreateCostActivity.this, UnclassCostListActivity.class);
        jump_class_cost.putExtra("cost_id", cost_id);
        startActivity(jump_class_cost);
    }

    @Override
    public void hideProgress()
    {
        // Moves focus to the money row, away from any text field.
        findViewById(R.id.ll_cost_money).requestFocus();
    }

    @Override
    public void showDateRange(String deleted, String costId)
    {
        // Always sends the unclassed-cost broadcast; the cost id and the delete_cost type are
        // added only when deleted is non-empty.
        Intent refresh_unclass_cost = new Intent("com.zalmevio.columbus.action.UNCLASSED_COST_CHANGE");
        if (!TextUtils.isEmpty(deleted))
        {
            refresh_unclass_cost.putExtra("cost_id", costId);
            refresh_unclass_cost.putExtra("type", "delete_cost");
        }
        sendBroadcast(refresh_unclass_cost);
    }

    @Override
    public void setSubmitting(boolean submitting)
    {
        // Switches the base activity's progress indicator on or off to match the submitting flag.
        if (submitting)
            showProgress(true);
        else
            dismissProgress();
    }

    @Override
    public void hideSubmitLoading()
    {
        dismissProgress();
    }

    @Override
    public String getFailMessage()
    {
        // Returns the generic abnormal message from resources.
        return getString(R.string.abnormal);
    }
    // endregion implementation of CreateCostView

    // region user event funcs
    @Override
    public void onClick(View v)
    {
        // Create and edit save with submit(0), while the repeat button uses submit(1) to save and
        // start another entry.
        switch (v.getId())
        {
            case R.id.btn_create_cost:// 保存费用
            case R.id.btn_edit_cost:// 保存费用
                hideKeyboard(binding.tvCostSum);
                AnalysisLogger.logEvent("报销流程", "页面展示", "记录费用", "保存费用", null);
                ((CostEditPresenter) presenter).submit(0);
                break;
            case R.id.btn_repeat_cost:// 保存费用并再记一笔
                hideKeyboard(binding.tvCostSum);
                AnalysisLogger.logEvent("报销流程", "页面展示", "记录费用", "再记一笔", null);
                ((CostEditPresenter) presenter).submit(1);
                break;
            case R.id.btn_delete_cost:// 删除费用
                showDeleteConfirmDialog();
                break;
            case R.id.ll_invoices_plus:
                // Adds one up to a ceiling of 99; for example "98" becomes "99" and "99" stays
                // "99", after which the watcher greys the plus icon. Text that is not all digits
                // is left unchanged.
                String p_str = binding.etInvoicesCount.getText().toString();
                if (NumberFormatUtils.isDigitsOnly(p_str))
                {
                    int p = Integer.parseInt(p_str);
                    if (p < 99)
                    {
                        p = p + 1;
                        p_str = String.valueOf(p);
                        binding.etInvoicesCount.setText(p_str);
                    } else
                    {
                        binding.etInvoicesCount.setText("99");
                    }

                }
                break;
            case R.id.ll_invoices_minus:
                // Subtracts one down to a floor of 1; for example "2" becomes "1", and "1" or "0"
                // become "1".
                String m_str = binding.etInvoicesCount.getText().toString();
                if (NumberFormatUtils.isDigitsOnly(m_str))
                {
                    int m = Integer.parseInt(m_str);
                    if (m > 1)
                    {
                        m = m - 1;
                        m_str = String.valueOf(m);
                        binding.etInvoicesCount.setText(m_str);
                    } else
                    {
                        binding.etInvoicesCount.setText("1");
                    }

                }
                break;
            case R.id.ll_cost_city:
                Intent intent = new Intent(CreateCostActivity.this, CitySelectorActivity.class);
                intent.putExtra("title_name", getString(R.string.city_select));
                // Request code 6 routes the picked city back through onActivityResult.
                startActivityForResultWithTransition(intent, 6, 1);
                break;
            case R.id.ll_cost_date:
                // The keyboard is hidden first so it does not cover the calendar dialog.
                hideKeyboard(v);
                showDateDialog();
                break;
            case R.id.ll_cost_type:
                // Request code 5 routes the picked cost type back through onActivityResult.
                startActivityForResultWithTransition(new Intent(CreateCostActivity.this, CostTypeActivity.class),
                        5, 1);
                break;
            case R.id.ll_cost_money:
            // Tapping the money row or the amount text opens the same calculator.
            case R.id.tv_cost_sum:
                showCalculator();
                break;
            default:
                break;
        }
    }
    // endregion user event funcs
}
