/*
 * Maps layouts to their binding classes in two steps. getLayoutId turns a root view's tag string
 * into a layout resource id, and getDataBinder turns a layout id plus an inflated view into that
 * layout's binding by calling the binding class's static bind. Both switches list the same layouts
 * and must be changed together: a layout present in only one of them yields either no id (0) or no
 * binding (null). convertBrIdToString reads the sKeys table by index. The class holds no state, so
 * every result depends only on the arguments.
 */
package android.databinding;

import android.view.View;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.*;

/**
 * The app's generated data-binding mapper, written by hand. DataBindingUtil instantiates it to
 * find the binding class for a layout id or a root view's "layout/<name>_0" tag.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    /** BR ids by index; the bindings declare no variables, so only "_all" (0) exists. */
    static final String[] sKeys = {"_all"};

    /**
     * Nothing is set up here, since every lookup is written into the methods' switches, so one
     * instance serves every caller.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a layout whose inflated root view is given, or null when the id is
     * not listed. For example, R.layout.activity_login calls LoginActivityBinding.bind(view,
     * bindingComponent), and the component is passed through without being read here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The case labels are R.layout fields, so this switch compiles only while those fields are
        // compile-time constants, as they are in an application module's R class. A new layout
        // needs a case here and a matching tag case in getLayoutId.
        switch (layoutId) {
            case R.layout.about_activity:
                return AboutActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_add_countersign:
                return ActivityAddCountersignBinding.bind(view, bindingComponent);
            // Here and in the other reordered cases below, the binding class name does not follow
            // the layout name word for word: activity_approval_error_report gives
            // ApprovalErrorReportActivityBinding. Keep each pair by hand when either name is
            // renamed.
            case R.layout.activity_approval_error_report:
                return ApprovalErrorReportActivityBinding.bind(view, bindingComponent);
            // The same reordering applies here: activity_approval_log pairs with
            // ApprovalLogActivityBinding, not ActivityApprovalLogBinding.
            case R.layout.activity_approval_log:
                return ApprovalLogActivityBinding.bind(view, bindingComponent);
            // activity_approval_opinion pairs with ApprovalOpinionActivityBinding, with Activity
            // moved to the end.
            case R.layout.activity_approval_opinion:
                return ApprovalOpinionActivityBinding.bind(view, bindingComponent);
            // activity_choose_approval_type pairs with ChooseApprovalTypeActivityBinding.
            case R.layout.activity_choose_approval_type:
                return ChooseApprovalTypeActivityBinding.bind(view, bindingComponent);
            // activity_choose_counter_sign pairs with ChooseCounterSignActivityBinding, while the
            // add_countersign case above keeps the layout's word order.
            case R.layout.activity_choose_counter_sign:
                return ChooseCounterSignActivityBinding.bind(view, bindingComponent);
            // These cost layouts keep the layout's word order, giving
            // ActivityCostCenterDetailBinding and the rest down to activity_create_expense.
            case R.layout.activity_cost_center_detail:
                return ActivityCostCenterDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_cost_ranking:
                return ActivityCostRankingBinding.bind(view, bindingComponent);
            case R.layout.activity_cost_ranking_detail:
                return ActivityCostRankingDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_cost_type:
                return ActivityCostTypeBinding.bind(view, bindingComponent);
            case R.layout.activity_create_apply:
                return ActivityCreateApplyBinding.bind(view, bindingComponent);
            case R.layout.activity_create_cost:
                return ActivityCreateCostBinding.bind(view, bindingComponent);
            case R.layout.activity_create_expense:
                return ActivityCreateExpenseBinding.bind(view, bindingComponent);
            // activity_invoice_info pairs with InvoiceInfoActivityBinding, again with the Activity
            // word at the end of the class name.
            case R.layout.activity_invoice_info:
                return InvoiceInfoActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_listview:
                return ListviewActivityBinding.bind(view, bindingComponent);
            // The login layout's binding is LoginActivityBinding, not ActivityLoginBinding.
            case R.layout.activity_login:
                return LoginActivityBinding.bind(view, bindingComponent);
            // activity_password_set pairs with PasswordSetActivityBinding.
            case R.layout.activity_password_set:
                return PasswordSetActivityBinding.bind(view, bindingComponent);
            // activity_personal_setting pairs with PersonalSettingActivityBinding.
            case R.layout.activity_personal_setting:
                return PersonalSettingActivityBinding.bind(view, bindingComponent);
            // activity_reset_password pairs with ResetPasswordActivityBinding.
            case R.layout.activity_reset_password:
                return ResetPasswordActivityBinding.bind(view, bindingComponent);
            // activity_segment pairs with SegmentActivityBinding.
            case R.layout.activity_segment:
                return SegmentActivityBinding.bind(view, bindingComponent);
            // activity_unclassed_cost_list pairs with UnclassedCostListActivityBinding, while the
            // item_unclassed_cost case further down keeps the layout's order.
            case R.layout.activity_unclassed_cost_list:
                return UnclassedCostListActivityBinding.bind(view, bindingComponent);
            // This is the last reordered activity layout: activity_validation_phone pairs with
            // ValidationPhoneActivityBinding.
            case R.layout.activity_validation_phone:
                return ValidationPhoneActivityBinding.bind(view, bindingComponent);
            // From here on, the class names follow the layout names directly, as
            // add_checkin_activity gives AddCheckinActivityBinding, apart from the two list
            // layouts under item_cost_ranking_detail.
            case R.layout.add_checkin_activity:
                return AddCheckinActivityBinding.bind(view, bindingComponent);
            case R.layout.add_daily_paper_activity:
                return AddDailyPaperActivityBinding.bind(view, bindingComponent);
            case R.layout.add_superior_activity:
                return AddSuperiorActivityBinding.bind(view, bindingComponent);
            case R.layout.add_superior_list_item:
                return AddSuperiorListItemBinding.bind(view, bindingComponent);
            case R.layout.advice_feedback_activity:
                return AdviceFeedbackActivityBinding.bind(view, bindingComponent);
            case R.layout.advice_feedback_list_item:
                return AdviceFeedbackListItemBinding.bind(view, bindingComponent);
            case R.layout.alerts_title_item:
                return AlertsTitleItemBinding.bind(view, bindingComponent);
            case R.layout.app_language_setting_activity:
                return AppLanguageSettingActivityBinding.bind(view, bindingComponent);
            case R.layout.booking_passenger_list_item:
                return BookingPassengerListItemBinding.bind(view, bindingComponent);
            case R.layout.booking_train_ticket_activity:
                return BookingTrainTicketActivityBinding.bind(view, bindingComponent);
            case R.layout.bottom_btn_layout:
                return BottomBtnLayoutBinding.bind(view, bindingComponent);
            case R.layout.budget_cost_center_activity:
                return BudgetCostCenterActivityBinding.bind(view, bindingComponent);
            case R.layout.budget_usage_activity:
                return BudgetUsageActivityBinding.bind(view, bindingComponent);
            case R.layout.channel_list_item:
                return ChannelListItemBinding.bind(view, bindingComponent);
            case R.layout.checkin_detail_activity:
                return CheckinDetailActivityBinding.bind(view, bindingComponent);
            case R.layout.city_list_fragment:
                return CityListFragmentBinding.bind(view, bindingComponent);
            case R.layout.cost_center_activity:
                return CostCenterActivityBinding.bind(view, bindingComponent);
            case R.layout.cost_classify_item:
                return CostClassifyItemBinding.bind(view, bindingComponent);
            case R.layout.cost_popwindow_item:
                return CostPopwindowItemBinding.bind(view, bindingComponent);
            case R.layout.daily_paper_checkin_item:
                return DailyPaperCheckinItemBinding.bind(view, bindingComponent);
            case R.layout.daily_paper_checkin_title_item:
                return DailyPaperCheckinTitleItemBinding.bind(view, bindingComponent);
            case R.layout.daily_paper_cost_item:
                return DailyPaperCostItemBinding.bind(view, bindingComponent);
            case R.layout.daily_paper_cost_title_item:
                return DailyPaperCostTitleItemBinding.bind(view, bindingComponent);
            case R.layout.daily_paper_details_activity:
                return DailyPaperDetailsActivityBinding.bind(view, bindingComponent);
            case R.layout.edit_personal_center_bank_card_activity:
                return EditPersonalCenterBankCardActivityBinding.bind(view, bindingComponent);
            case R.layout.edit_phone_activity:
                return EditPhoneActivityBinding.bind(view, bindingComponent);
            case R.layout.expense_detail_activity:
                return ExpenseDetailActivityBinding.bind(view, bindingComponent);
            case R.layout.expense_item:
                return ExpenseItemBinding.bind(view, bindingComponent);
            case R.layout.feedback_activity:
                return FeedbackActivityBinding.bind(view, bindingComponent);
            case R.layout.item_cost_center_approval:
                return ItemCostCenterApprovalBinding.bind(view, bindingComponent);
            case R.layout.item_cost_center_detail_template_approved:
                return ItemCostCenterDetailTemplateApprovedBinding.bind(view, bindingComponent);
            case R.layout.item_cost_center_detail_template_approving:
                return ItemCostCenterDetailTemplateApprovingBinding.bind(view, bindingComponent);
            case R.layout.item_cost_center_not_approval:
                return ItemCostCenterNotApprovalBinding.bind(view, bindingComponent);
            case R.layout.item_cost_ranking:
                return ItemCostRankingBinding.bind(view, bindingComponent);
            case R.layout.item_cost_ranking_detail:
                return ItemCostRankingDetailBinding.bind(view, bindingComponent);
            // This binding class drops the layout's item_ prefix, so
            // CostRankingDetailListSectionBinding belongs to
            // item_cost_ranking_detail_list_section.
            case R.layout.item_cost_ranking_detail_list_section:
                return CostRankingDetailListSectionBinding.bind(view, bindingComponent);
            // Likewise, CostRankingDetailListTitleBinding belongs to
            // item_cost_ranking_detail_list_title, without the item_ prefix.
            case R.layout.item_cost_ranking_detail_list_title:
                return CostRankingDetailListTitleBinding.bind(view, bindingComponent);
            case R.layout.item_cost_type:
                return ItemCostTypeBinding.bind(view, bindingComponent);
            case R.layout.item_detail_layout:
                return ItemDetailLayoutBinding.bind(view, bindingComponent);
            case R.layout.item_details_approve:
                return ItemDetailsApproveBinding.bind(view, bindingComponent);
            case R.layout.item_expense_normal_cost:
                return ItemExpenseNormalCostBinding.bind(view, bindingComponent);
            case R.layout.item_expense_special_cost:
                return ItemExpenseSpecialCostBinding.bind(view, bindingComponent);
            case R.layout.item_unclassed_cost:
                return ItemUnclassedCostBinding.bind(view, bindingComponent);
            case R.layout.item_user_rank_detail:
                return ItemUserRankDetailBinding.bind(view, bindingComponent);
            case R.layout.language_setting_activity:
                return LanguageSettingActivityBinding.bind(view, bindingComponent);
            case R.layout.language_setting_item:
                return LanguageSettingItemBinding.bind(view, bindingComponent);
            case R.layout.location_trim_activity:
                return LocationTrimActivityBinding.bind(view, bindingComponent);
            case R.layout.location_trim_list_item:
                return LocationTrimListItemBinding.bind(view, bindingComponent);
            case R.layout.me_fragment:
                return MeFragmentBinding.bind(view, bindingComponent);
            case R.layout.mode_list_item:
                return ModeListItemBinding.bind(view, bindingComponent);
            case R.layout.notification_activity:
                return NotificationActivityBinding.bind(view, bindingComponent);
            case R.layout.notification_item:
                return NotificationItemBinding.bind(view, bindingComponent);
            case R.layout.notification_mode_activity:
                return NotificationModeActivityBinding.bind(view, bindingComponent);
            case R.layout.pay_success_activity:
                return PaySuccessActivityBinding.bind(view, bindingComponent);
            case R.layout.personal_center_bank_card_activity:
                return PersonalCenterBankCardActivityBinding.bind(view, bindingComponent);
            case R.layout.personal_center_bankcard_list_item:
                return PersonalCenterBankcardListItemBinding.bind(view, bindingComponent);
            case R.layout.personal_error_report_activity:
                return PersonalErrorReportActivityBinding.bind(view, bindingComponent);
            case R.layout.poi_search_activity:
                return PoiSearchActivityBinding.bind(view, bindingComponent);
            case R.layout.select_expense_activity:
                return SelectExpenseActivityBinding.bind(view, bindingComponent);
            case R.layout.setting_activity:
                return SettingActivityBinding.bind(view, bindingComponent);
            case R.layout.verify_phone_activity:
                return VerifyPhoneActivityBinding.bind(view, bindingComponent);
        }
        // Layouts with no case get null here. This includes R.layout.activity_title_bar and
        // R.layout.title_right_text, which ActivityPresenter inflates.
        return null;
    }

    /**
     * Returns null for every array, empty or not, so a layout inflated to several roots gets no
     * binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has a <merge> root, so there is never more than one root view.
        return null;
    }

    /**
     * Returns the layout id for a root view tag of the form layout/<name>_0. It returns 0 when the
     * tag is null or not listed; no resource id is 0, so callers can tell the two outcomes apart.
     * For example, layout/me_fragment_0 gives R.layout.me_fragment, which getDataBinder then maps
     * to MeFragmentBinding.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so a null tag has to be turned
        // away before the switch.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, so a tag such as layout/me_fragment or
        // layout/me_fragment_1 falls through to 0.
        switch (tag) {
            // The cases run in the same order as getDataBinder's, so a layout missing from one
            // switch shows up when the two are compared side by side.
            case "layout/about_activity_0":
                return R.layout.about_activity;
            case "layout/activity_add_countersign_0":
                return R.layout.activity_add_countersign;
            case "layout/activity_approval_error_report_0":
                return R.layout.activity_approval_error_report;
            case "layout/activity_approval_log_0":
                return R.layout.activity_approval_log;
            case "layout/activity_approval_opinion_0":
                return R.layout.activity_approval_opinion;
            case "layout/activity_choose_approval_type_0":
                return R.layout.activity_choose_approval_type;
            case "layout/activity_choose_counter_sign_0":
                return R.layout.activity_choose_counter_sign;
            case "layout/activity_cost_center_detail_0":
                return R.layout.activity_cost_center_detail;
            case "layout/activity_cost_ranking_0":
                return R.layout.activity_cost_ranking;
            case "layout/activity_cost_ranking_detail_0":
                return R.layout.activity_cost_ranking_detail;
            case "layout/activity_cost_type_0":
                return R.layout.activity_cost_type;
            case "layout/activity_create_apply_0":
                return R.layout.activity_create_apply;
            case "layout/activity_create_cost_0":
                return R.layout.activity_create_cost;
            case "layout/activity_create_expense_0":
                return R.layout.activity_create_expense;
            case "layout/activity_invoice_info_0":
                return R.layout.activity_invoice_info;
            case "layout/activity_listview_0":
                return R.layout.activity_listview;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_password_set_0":
                return R.layout.activity_password_set;
            case "layout/activity_personal_setting_0":
                return R.layout.activity_personal_setting;
            case "layout/activity_reset_password_0":
                return R.layout.activity_reset_password;
            case "layout/activity_segment_0":
                return R.layout.activity_segment;
            case "layout/activity_unclassed_cost_list_0":
                return R.layout.activity_unclassed_cost_list;
            case "layout/activity_validation_phone_0":
                return R.layout.activity_validation_phone;
            case "layout/add_checkin_activity_0":
                return R.layout.add_checkin_activity;
            case "layout/add_daily_paper_activity_0":
                return R.layout.add_daily_paper_activity;
            case "layout/add_superior_activity_0":
                return R.layout.add_superior_activity;
            case "layout/add_superior_list_item_0":
                return R.layout.add_superior_list_item;
            case "layout/advice_feedback_activity_0":
                return R.layout.advice_feedback_activity;
            case "layout/advice_feedback_list_item_0":
                return R.layout.advice_feedback_list_item;
            case "layout/alerts_title_item_0":
                return R.layout.alerts_title_item;
            case "layout/app_language_setting_activity_0":
                return R.layout.app_language_setting_activity;
            case "layout/booking_passenger_list_item_0":
                return R.layout.booking_passenger_list_item;
            case "layout/booking_train_ticket_activity_0":
                return R.layout.booking_train_ticket_activity;
            case "layout/bottom_btn_layout_0":
                return R.layout.bottom_btn_layout;
            case "layout/budget_cost_center_activity_0":
                return R.layout.budget_cost_center_activity;
            case "layout/budget_usage_activity_0":
                return R.layout.budget_usage_activity;
            case "layout/channel_list_item_0":
                return R.layout.channel_list_item;
            case "layout/checkin_detail_activity_0":
                return R.layout.checkin_detail_activity;
            case "layout/city_list_fragment_0":
                return R.layout.city_list_fragment;
            case "layout/cost_center_activity_0":
                return R.layout.cost_center_activity;
            case "layout/cost_classify_item_0":
                return R.layout.cost_classify_item;
            case "layout/cost_popwindow_item_0":
                return R.layout.cost_popwindow_item;
            case "layout/daily_paper_checkin_item_0":
                return R.layout.daily_paper_checkin_item;
            case "layout/daily_paper_checkin_title_item_0":
                return R.layout.daily_paper_checkin_title_item;
            case "layout/daily_paper_cost_item_0":
                return R.layout.daily_paper_cost_item;
            case "layout/daily_paper_cost_title_item_0":
                return R.layout.daily_paper_cost_title_item;
            case "layout/daily_paper_details_activity_0":
                return R.layout.daily_paper_details_activity;
            case "layout/edit_personal_center_bank_card_activity_0":
                return R.layout.edit_personal_center_bank_card_activity;
            case "layout/edit_phone_activity_0":
                return R.layout.edit_phone_activity;
            case "layout/expense_detail_activity_0":
                return R.layout.expense_detail_activity;
            case "layout/expense_item_0":
                return R.layout.expense_item;
            case "layout/feedback_activity_0":
                return R.layout.feedback_activity;
            case "layout/item_cost_center_approval_0":
                return R.layout.item_cost_center_approval;
            case "layout/item_cost_center_detail_template_approved_0":
                return R.layout.item_cost_center_detail_template_approved;
            case "layout/item_cost_center_detail_template_approving_0":
                return R.layout.item_cost_center_detail_template_approving;
            case "layout/item_cost_center_not_approval_0":
                return R.layout.item_cost_center_not_approval;
            case "layout/item_cost_ranking_0":
                return R.layout.item_cost_ranking;
            case "layout/item_cost_ranking_detail_0":
                return R.layout.item_cost_ranking_detail;
            // The tag keeps the full layout name with item_, even though the binding class for
            // this layout drops that prefix. Tags follow the layout file, not the class.
            case "layout/item_cost_ranking_detail_list_section_0":
                return R.layout.item_cost_ranking_detail_list_section;
            case "layout/item_cost_ranking_detail_list_title_0":
                return R.layout.item_cost_ranking_detail_list_title;
            case "layout/item_cost_type_0":
                return R.layout.item_cost_type;
            case "layout/item_detail_layout_0":
                return R.layout.item_detail_layout;
            case "layout/item_details_approve_0":
                return R.layout.item_details_approve;
            case "layout/item_expense_normal_cost_0":
                return R.layout.item_expense_normal_cost;
            case "layout/item_expense_special_cost_0":
                return R.layout.item_expense_special_cost;
            case "layout/item_unclassed_cost_0":
                return R.layout.item_unclassed_cost;
            case "layout/item_user_rank_detail_0":
                return R.layout.item_user_rank_detail;
            case "layout/language_setting_activity_0":
                return R.layout.language_setting_activity;
            case "layout/language_setting_item_0":
                return R.layout.language_setting_item;
            case "layout/location_trim_activity_0":
                return R.layout.location_trim_activity;
            case "layout/location_trim_list_item_0":
                return R.layout.location_trim_list_item;
            case "layout/me_fragment_0":
                return R.layout.me_fragment;
            case "layout/mode_list_item_0":
                return R.layout.mode_list_item;
            case "layout/notification_activity_0":
                return R.layout.notification_activity;
            case "layout/notification_item_0":
                return R.layout.notification_item;
            case "layout/notification_mode_activity_0":
                return R.layout.notification_mode_activity;
            case "layout/pay_success_activity_0":
                return R.layout.pay_success_activity;
            case "layout/personal_center_bank_card_activity_0":
                return R.layout.personal_center_bank_card_activity;
            case "layout/personal_center_bankcard_list_item_0":
                return R.layout.personal_center_bankcard_list_item;
            case "layout/personal_error_report_activity_0":
                return R.layout.personal_error_report_activity;
            case "layout/poi_search_activity_0":
                return R.layout.poi_search_activity;
            case "layout/select_expense_activity_0":
                return R.layout.select_expense_activity;
            case "layout/setting_activity_0":
                return R.layout.setting_activity;
            case "layout/verify_phone_activity_0":
                return R.layout.verify_phone_activity;
        }
        // An unlisted tag, like an unlisted layout id in getDataBinder, means this mapper has no
        // binding for the view.
        return 0;
    }

    /**
     * Returns the name for a BR id, or null when the id falls outside sKeys. With sKeys holding
     * one entry, id 0 gives _all, while -1 or 1 give null.
     */
    String convertBrIdToString(int id) {
        // The bounds check turns an out-of-range id into null instead of an
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= sKeys.length) {
            return null;
        }
        return sKeys[id];
    }
}
