/*
 * Holds the relative paths of the server API and the three server domains the app talks to, and
 * joins them into full URLs. The domains are resolved once when the class loads, each from a
 * DomainModel saved as JSON in preferences. When no model is found, each falls back to the
 * production preset in DomainPresets. Paths are plain strings built by concatenating a section
 * base with a suffix. buildUrl prepends the current apiDomain url to one of them.
 */
package com.zalmevio.columbus.common.url;

import com.zalmevio.base.AppComponent;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.util.PreferenceUtil;

public class ApiEndpoints {

    //当前使用的api Domain
    public static DomainModel apiDomain = resolveApiDomain();
    /**
     * Like apiDomain, this is resolved once during class initialization, which reads preferences
     * through AppComponent.getContext(), so that context must exist before any member of this
     * class is first touched.
     */
    public static DomainModel traceDomain = resolveTraceDomain();
    /**
     * Each of the three domains has its own preference key and fallback, so they can point to
     * different servers independently.
     */
    public static DomainModel hotPushDomain = resolveHotPushDomain();

    /*====================base package name===================*/
    public static String applyBase = "/apply";
    public static String updateBase = "/update";
    public static String ucenterBase = "/ucenter";

    /*====================ucenter package===================*/
    public static String login = ucenterBase + "/login";
    public static String cardList = ucenterBase + "/card/list";
    public static String cardCreate = ucenterBase + "/card/create";
    public static String cardUpdate = ucenterBase + "/card/update";
    public static String userProfile = ucenterBase + "/user/profile";
    public static String userModifyPwd = ucenterBase + "/user/modifypwd";
    public static String pushBind = ucenterBase + "/push/bind";
    public static String pushUnbind = ucenterBase + "/push/unbind";
    public static String pushUpdate = ucenterBase + "/push/update";
    public static String userSummary = ucenterBase + "/user/summary";
    public static String userSearch = ucenterBase + "/user/search";
    public static String userAddSign = ucenterBase + "/user/add_sign";
    public static String userParent = ucenterBase + "/user/parent";
    public static String roleList = ucenterBase + "/role/list";
    public static String userUpdate = ucenterBase + "/user/update";
    public static String captchaFindPassword = ucenterBase + "/captcha/find_password";
    public static String verifyFindPassword = ucenterBase + "/verify/find_password";
    public static String captchaCheckTelephone = ucenterBase + "/captcha/check_telephone";
    public static String verifyCheckTelephone = ucenterBase + "/verify/check_telephone";
    public static String captchaModifyTelephone = ucenterBase + "/captcha/modify_telephone";
    public static String userModifyTelephone = ucenterBase + "/user/modify_telephone";
    public static String configLang = ucenterBase + "/config/lang";
    /**
     * This suffix uses a hyphen, lang-set, while other multi-word segments here use underscores,
     * as in add_sign.
     */
    public static String configLangSet = ucenterBase + "/config/lang-set";
    public static String feedback = ucenterBase + "/feedback";
    public static String feedbackType = ucenterBase + "/feedback/type";
    /**
     * Message settings live under the ucenter base, not under messageBase further down.
     */
    public static String messageSetting = ucenterBase + "/message/setting";
    public static String messageUpdate = ucenterBase + "/message/update";
	/**
	 * Sits directly under the base as /ucenter/reset_password, not under /user.
	 */
	public static String resetPassword = ucenterBase + "/reset_password";


	/*====================apply package name===================*/
    public static String costBase = applyBase + "/cost";
    public static String costCreate = costBase + "/create";
    public static String costList = costBase + "/list";
    public static String costClassify = costBase + "/classify";
    public static String costForm = costBase + "/form";
    public static String costDelete = costBase + "/delete";
    public static String costDaily = costBase + "/daily";
    /**
     * Not under applyBase: this is /cost/type, unlike the /apply/cost paths above.
     */
    public static String costTypeBase = "/cost/type";

    /*====================costcenter package===================*/
    public static String costCenterBase = "/cost_center";
    public static String costCenterList = costCenterBase + "/list";
    public static String costCenterRecent = costCenterBase + "/recent";
    public static String costCenterOverview = costCenterBase + "/overview";
    public static String costCenterManageList = costCenterBase + "/manage/list";
    public static String costCenterItems = costCenterBase + "/items";

    /*====================city package===================*/
    public static String cityBase = "/venus/city";
    public static String cityList = cityBase + "/list";
    public static String cityRecent = cityBase + "/recent";
    public static String citySearch = cityBase + "/search";

    /*====================approve package===================*/
    public static String approveBase = "/approve";
    public static String approveUnfinished = approveBase + "/unfinished";
    public static String approveLog = approveBase + "/log";
    public static String approveError = approveBase + "/error";
	/**
	 * Two separate prefixes are in use: /approval for the requisition and expense lists, and
	 * /approve for the rest of this section, including approveBatch.
	 */
	public static String approvalBase = "/approval";
    public static String approvalRequisitionList = approvalBase + "/requisition/list";
    public static String approveBatch = approveBase + "/batchapprove";
    public static String approvalExpenseList = approvalBase + "/expense/list";

    /*====================order package===================*/
    public static String orderBase = "/order";
    /**
     * The resulting path repeats the segment: /order/order/nonpayorder.
     */
    public static String orderNonPayOrder = orderBase + "/order/nonpayorder";

    /*====================restaurant package===================*/
    public static String restaurantBase = "/restaurant";
    public static String restaurantShops = restaurantBase + "/shops";
    public static String restaurantDistricts = restaurantBase + "/districts";
    public static String restaurantSort = restaurantBase + "/sort";
    public static String restaurantCookstyle = restaurantBase + "/cookstyle";
    public static String restaurantCities = restaurantBase + "/cities";
    public static String restaurantDetail = restaurantBase + "/detail";

    /*====================comment package===================*/
    public static String commentBase = "/comment";
    public static String commentList = commentBase + "/list";
    public static String commentCreate = commentBase + "/create";

    /*====================approveflow package===================*/
    public static String approveWorkflow = approveBase + "/workflow";

    /*====================message package===================*/
    public static String messageBase = "/message";
    public static String messageNotification = messageBase + "/notification";
    public static String messageList = messageBase + "/list";
    /**
     * Placed among the message paths but built on approveBase: /approve/update.
     */
    public static String approveUpdate = approveBase + "/update";

    /*====================requisition package===================*/
    public static String requisitionBase = applyBase + "/requisition";
    public static String requisitionForm = requisitionBase + "/form";
    public static String requisitionCreate = requisitionBase + "/create";
    public static String requisitionDetail = requisitionBase + "/detail";
    public static String requisitionDelete = requisitionBase + "/delete";
    /**
     * relationBase is /apply/relation, and no suffix is added to it anywhere in this class.
     */
    public static String relationBase = applyBase + "/relation";
    public static String requisitionList = requisitionBase + "/list";

    /*====================expense package===================*/
    public static String expenseBase = applyBase + "/expense";
    public static String expenseDetail = expenseBase + "/detail";
    public static String expenseDelete = expenseBase + "/delete";
    public static String expenseForm = expenseBase + "/form";
    public static String expenseCreate = expenseBase + "/create";
    public static String expenseList = expenseBase + "/list";
    public static String expenseAvailableList = expenseBase + "/availablelist";
    public static String expenseReport = expenseBase + "/report";


    /*====================home package===================*/
    public static String homeBase = "/home";
    public static String homeBacklog = homeBase + "/backlog";
    public static String homeManage = homeBase + "/manage";
    public static String homeConfiguration = homeBase + "/configuration";
    public static String homeFeed = homeBase + "/feed";

    /*===================== report package===================*/
    public static String reportBase = "/report";
    /**
     * Report paths share /report, and several nest two segments deep, as with
     * /report/cost_center/summary.
     */
    public static String reportCompanyOverview = reportBase + "/company/overview";
    public static String reportTrendSummary = reportBase + "/trend/summary";
    public static String reportCostSummary = reportBase + "/cost/summary";
    public static String reportCostDetail = reportBase + "/cost/detail";
    public static String reportCostCenterSummary = reportBase + "/cost_center/summary";
    public static String reportDepartmentDetail = reportBase + "/department/detail";
    public static String reportTrendList = reportBase + "/trend/list";
    public static String reportUserOverview = reportBase + "/user/overview";
    /**
     * Holds the same string as reportCostSummary, and reportTrendSummaryTwo holds the same as
     * reportTrendSummary, so either name yields the same request path.
     */
    public static String reportCostSummaryTwo = reportBase + "/cost/summary";
    public static String reportTrendSummaryTwo = reportBase + "/trend/summary";

    /*====================photo package===================*/
    public static String photoBase = "/photo";
    public static String photoUpload = photoBase + "/upload";

    /*===================calendar package=======================*/
    public static String calendarBase = "/calendar";
    /**
     * Calendar paths nest by kind (checkin, schedule and daily), for example
     * /calendar/checkin/poi.
     */
    public static String calendarCheckinCreate = calendarBase + "/checkin/create";
    public static String calendarCheckinList = calendarBase + "/checkin/list";
    public static String calendarScheduleList = calendarBase + "/schedule/list";
    public static String calendarCheckinDetail = calendarBase + "/checkin/detail";
    public static String calendarScheduleIndex = calendarBase + "/schedule/index";
    public static String calendarDailyCreate = calendarBase + "/daily/create";
    public static String calendarDailyDetail = calendarBase + "/daily/detail";
    public static String calendarCheckinPoi = calendarBase + "/checkin/poi";

    /*===================budget package=========================*/
    public static String budgetBase = "/budget";
    public static String budgetDetail = budgetBase + "/detail";
    public static String budgetValidate = budgetBase + "/validate";
    public static String budgetCostCenterList = budgetBase + "/cost_center/list";
    /**
     * Not under budgetBase: /cost_subject/items.
     */
    public static String costSubjectItems = "/cost_subject/items";
    public static String budgetStandardsCost = budgetBase + "/standards/cost";

    /*===================train package=========================*/
    public static String trainBase = "/train";
    /**
     * Train paths mostly sit under /train, and some nest a further level, such as
     * /train/order/payinit.
     */
    public static String trainLoginInit = trainBase + "/login/init";
    public static String trainPasscode = trainBase + "/passcode";
    public static String trainLogin = trainBase + "/login";
    public static String trainTicketBook = trainBase + "/ticket/book";
    /**
     * The contacts paths sit in the train group but start at /order/contacts, and the delete path
     * ends in del.
     */
    public static String contactsGet = "/order/contacts/get";
    public static String contactsAdd = "/order/contacts/add";
    public static String contactsUpdate = "/order/contacts/update";
    public static String contactsDelete = "/order/contacts/del";
    public static String trainSubmit = trainBase + "/submit";
    public static String trainOrderApplyInfo = trainBase + "/order/applyinfo";
    public static String trainStationInit = trainBase + "/station/init";
    public static String trainStationSearch = trainBase + "/station/search";
    public static String trainHistory = trainBase + "/history";
    public static String trainQuery = trainBase + "/query";
    public static String trainQueryList = trainBase + "/querylist";
    public static String trainQueryDetail = trainBase + "/querydetail";
    public static String trainOrderApply = trainBase + "/order/apply";
    public static String trainCancel = trainBase + "/cancel";
    public static String trainOrderPayInit = trainBase + "/order/payinit";
    public static String trainOrderPayOrder = trainBase + "/order/payorder";
    public static String trainIsServiceTime = trainBase + "/isservicetime";

    /*===================log service===================*/
    public static String logDoLog = "/logdata/logservice/dolog";
    public static String logCrash = "/logdata/logservice/logcrash";

    /*===================morpheus service===================*/
    public static String morpheusBase = "/morpheus";
    /**
     * Each path is /morpheus followed by /fk and the resource, for example
     * /morpheus/fk/staff/list.
     */
    public static String morpheusStaffTypeList = morpheusBase + "/fk/staff/typelist";
    public static String morpheusCostCenterList = morpheusBase + "/fk/costcenter/list";
    public static String morpheusCostCenterDetail = morpheusBase + "/fk/costcenter/detail";
    public static String morpheusStaffList = morpheusBase + "/fk/staff/list";
    public static String morpheusStaffDetail = morpheusBase + "/fk/staff/detail";

    /*============================企业服务平台相关==========================*/

    public static String enterpriseBase = "/enterprise";
    /**
     * The suffix keeps its camel-case spelling, giving /enterprise/getInvoiceInfo.
     */
    public static String enterpriseInvoiceInfo = enterpriseBase + "/getInvoiceInfo";


    /**
     * Reads the JSON stored under custom_domain. When JsonHelper yields no model, it falls back to
     * DomainPresets.getApiDomain(), the production API preset.
     */
    private static DomainModel resolveApiDomain() {
    	String customDomain = PreferenceUtil.getString(AppComponent.getContext(), "custom_domain", "");
    	DomainModel model = (DomainModel) JsonHelper.fromJson(customDomain, DomainModel.class);
    	if (model == null) {
    		model = DomainPresets.getApiDomain();
    	}
    	return model;
	}
    
    /**
     * No separator is inserted, so every path carries its own leading slash; for example,
     * buildUrl(cardList) returns apiDomain.url followed by /ucenter/card/list. Reassigning
     * apiDomain changes every later result, but not URLs built earlier.
     */
    public static String buildUrl(String urlPath) {
    	return apiDomain.url + urlPath;
    }
    
    /**
     * Same pattern as resolveApiDomain for the markpoint_url key: the stored value is parsed as
     * DomainModel JSON rather than used as a raw URL, with the production trace preset as the
     * fallback.
     */
    private static DomainModel resolveTraceDomain() {
    	String traceDomainString = PreferenceUtil.getString(AppComponent.getContext(), "markpoint_url", "");
    	DomainModel model = (DomainModel) JsonHelper.fromJson(traceDomainString, DomainModel.class);
    	if (model == null) {
    		model = DomainPresets.getTraceDomain();
    	}
    	return model;
    }

    /**
     * Reads hotpush_url the same way and falls back to the production hot update preset.
     */
    private static DomainModel resolveHotPushDomain() {
        String hotPushDomainString = PreferenceUtil.getString(AppComponent.getContext(), "hotpush_url", "");
        DomainModel model = (DomainModel) JsonHelper.fromJson(hotPushDomainString, DomainModel.class);
        if (model == null) {
            model = DomainPresets.getHotUpdateDomain();
        }
        return model;
    }
}
