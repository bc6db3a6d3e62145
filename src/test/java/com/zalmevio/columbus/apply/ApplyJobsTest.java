/*
 * Robolectric tests that drive the request screens against a stub backend and then check the JSON
 * that backend stored. start gives each test its own seeded backend and a logged-in user, and stop
 * shuts it down after the test. Robolectric records started activities but does not run them, so
 * each step takes the next started intent, builds that activity itself, and passes a picker's
 * result back with receiveResult. Views are found by their shown text through the helpers tap,
 * tapRow and field. Toasts and isFinishing show what a screen decided, and backend.state() shows
 * what it sent.
 */
package com.zalmevio.columbus.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.activity.ApplyDetailActivity;
import com.zalmevio.columbus.apply.activity.ApplyListActivity;
import com.zalmevio.columbus.apply.activity.CreateApplyActivity;
import com.zalmevio.columbus.apply.activity.RelationListActivity;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.activity.ApprovalOpinionActivity;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.lego.activity.LegoAddBudgetActivity;
import com.zalmevio.columbus.lego.activity.LegoAddScheduleActivity;
import com.zalmevio.columbus.lego.activity.LegoMultiListActivity;
import com.zalmevio.columbus.lego.activity.LegoSingleSelectListActivity;
import com.zalmevio.columbus.main.activity.MainTabActivity;
import com.zalmevio.columbus.picture.activity.AlbumBrowseActivity;
import com.zalmevio.columbus.picture.activity.PhotoAlbumActivity;
import com.zalmevio.columbus.picture.activity.PhotoWallActivity;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    /**
     * Its state() JSON is where each test reads what the screens submitted, such as applications,
     * photos and approval_logs.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        // A new backend for each test, so a request saved or deleted in one test is never seen by
        // the next.
        backend = AppRun.startBackend();
        AppRun.seedUpToThisMonth(backend);
        // The first test expects owner_id "101" on the request it saves, so the seeded user logged
        // in here is 101.
        AppRun.logIn("13800000001", "123456");
    }

    @After
    public void stop() {
        // Runs after every test, passed or failed, so a backend never outlives its test.
        AppRun.stop(backend);
    }

    @Test
    public void aNewRequestFromTheHomeTabIsCheckedSavedAndSubmitted() throws Exception {
        // openForm() with no argument opens the "出差申请" form type.
        CreateApplyActivity create = openForm();
        AppRun.await(create, "出差事由");
        // The cost center is filled in before any input, so it comes from the seed and not from
        // the user.
        assertTrue(AppRun.shown(create).toString(), AppRun.shown(create).contains("市场部成本中心"));

        // Submitting the empty form reports only the first missing field. The checks go name
        // first, then reason, so each tap below fills one field and expects the next message.
        tap(create, "提交申请");
        awaitToast("请填写申请名称");

        ((EditText) field(create, "申请名称")).setText("杭州展会");
        tap(create, "提交申请");
        awaitToast("请填写出差事由");

        ((EditText) field(create, "出差事由")).setText("参加杭州秋季展会");
        tap(create, "提交申请");
        // The form closes only once the submission has gone through, so the test waits rather than
        // checking isFinishing at once.
        AppRun.waitUntil(create::isFinishing);
        assertTrue(create.isFinishing());

        // The last entry of applications is taken as the request just submitted.
        JsonArray applications = backend.state().getAsJsonArray("applications");
        JsonObject saved = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals("杭州展会", saved.get("title").getAsString());
        assertEquals("101", saved.get("owner_id").getAsString());
        // In this form type the reason entered above is the first custom field.
        assertEquals("参加杭州秋季展会", saved.getAsJsonArray("custom").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("市场部成本中心", saved.getAsJsonObject("cost_center").get("title").getAsString());
        // A successful submit starts the detail screen of the new request.
        Intent detail = AppRun.nextStarted();
        assertEquals("com.zalmevio.columbus.apply.activity.ApplyDetailActivity", detail.getComponent().getClassName());
    }

    @Test
    public void theMeTabListsTheUsersRequestsAndARowOpensItsDetail() throws Exception {
        // Tab 3 of the main screen holds my_apply_layout. The wait covers the time before the
        // tab's content exists.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.waitUntil(() -> main.findViewById(R.id.my_apply_layout) != null);
        main.findViewById(R.id.my_apply_layout).performClick();
        // Robolectric only records the start, so the list activity is built from the recorded
        // intent.
        ApplyListActivity list = Robolectric.buildActivity(ApplyListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(list, "广州培训");
        List<String> rows = AppRun.shown(list);
        // 广州培训 comes before 北京项目出差. 上海客户拜访 is missing for this user; the withdraw test reaches it
        // only after logging in as a second user.
        assertTrue(rows.toString(), rows.indexOf("广州培训") < rows.indexOf("北京项目出差"));
        assertFalse(rows.contains("上海客户拜访"));

        tapRow(list, "北京项目出差");
        Intent open = AppRun.nextStarted();
        // The row passes its whole ApplyListItemModel under "apply", and 北京项目出差 is request a2.
        assertEquals("a2", ((ApplyListItemModel) open.getParcelableExtra("apply")).applyId);
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class, open).setup().get();
        // The detail has loaded once its number line is shown, and the screen stays open.
        AppRun.await(detail, "编号：SQ20261201001");
        assertFalse(detail.isFinishing());
        assertTrue(AppRun.shown(detail).toString(), AppRun.shown(detail).contains("北京项目出差"));
    }

    @Test
    public void aRelatedRequestIsPickedFromTheRelationListAndGivesTheTitle() throws Exception {
        // The "费用申请" type must have a related request before it can be submitted.
        CreateApplyActivity create = openForm("费用申请");
        AppRun.await(create, "请关联申请单");
        tap(create, "提交申请");
        awaitToast("请关联申请单");

        // Tapping the relation line opens RelationListActivity, built below from the recorded
        // intent.
        tap(create, "请关联申请单");
        RelationListActivity relations = Robolectric.buildActivity(RelationListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(relations, "北京项目出差");
        // Only the user's own travel requests; a returned one cannot be related.
        assertFalse(AppRun.shown(relations).contains("上海客户拜访"));
        // 广州培训 is the returned request a3, as the edit test shows. Picking it gives the toast and
        // leaves the picker open.
        tapRow(relations, "广州培训");
        awaitToast("只能关联已审批通过的申请单");
        assertFalse(relations.isFinishing());
        // An approved request ends the picker at once, with the pick as its result.
        tapRow(relations, "北京项目出差");
        assertTrue(relations.isFinishing());

        // Once the result comes back, the relation line shows the related request's type and
        // title, and its title is copied into 申请名称.
        deliver(create, relations);
        AppRun.await(create, "出差申请：北京项目出差");
        assertEquals("北京项目出差", ((EditText) field(create, "申请名称")).getText().toString());
    }

    @Test
    public void thePickersFillTheirFieldsAndTheSubmittedRequestHoldsThem() throws Exception {
        CreateApplyActivity create = openForm("费用申请");
        AppRun.await(create, "出行方式");
        // 出行方式 opens a single-select list, built here from the recorded intent.
        tap(create, "出行方式");
        LegoSingleSelectListActivity single = Robolectric.buildActivity(LegoSingleSelectListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(single, "自驾");
        ((EditText) single.findViewById(R.id.search_edit_text)).setText("火");
        // Typing "火" in the search box filters the list, and 自驾 leaves it.
        AppRun.waitUntil(() -> !AppRun.shown(single).contains("自驾"));
        assertFalse(AppRun.shown(single).contains("自驾"));
        // 火车 is picked after tapping 公共交通, and picking it closes the list.
        tap(single, "公共交通");
        tap(single, "火车");
        assertTrue(single.isFinishing());
        deliver(create, single);
        AppRun.await(create, "火车");

        // 拜访客户 opens a multi-select list of client options.
        tap(create, "拜访客户");
        LegoMultiListActivity multi = Robolectric.buildActivity(LegoMultiListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(multi, "华北客户");
        // Three rows are tapped, but the counter stops at 2/2, so the list keeps at most two
        // picks.
        for (String client : new String[]{"华东客户", "华北客户", "华南客户"}) {
            tapRow(multi, client);
        }
        // At most two.
        AppRun.await(multi, "已选 2/2");
        // multi_btn ends the picker with the kept picks.
        multi.findViewById(R.id.multi_btn).performClick();
        deliver(create, multi);
        // The form shows the kept names, each followed by two spaces, trailing spaces included.
        AppRun.await(create, "华东客户  华北客户  ");

        // Saving the budget screen with every amount empty is refused with a toast.
        tap(create, "费用预算");
        LegoAddBudgetActivity budget = Robolectric.buildActivity(LegoAddBudgetActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(budget, "业务招待费");
        tap(budget, "保存");
        awaitToast("请至少填写一项预算金额");
        ((EditText) field(budget, "出租车")).setText("300");
        ((EditText) field(budget, "餐费")).setText("450.5");
        // With 300 and 450.5 entered, the total is 300 + 450.5 = 750.5, and the form line begins
        // "合计：¥750.5".
        tap(budget, "保存");
        assertTrue(budget.isFinishing());
        deliver(create, budget);
        assertTrue(AppRun.shown(create).toString(), AppRun.shown(create).stream().anyMatch(text -> text.startsWith("合计：¥750.5")));

        // relate is needed because this form type refuses a submit with no related request, as the
        // relation test shows.
        relate(create);
        // Once the relation is set, the next required field is 预计费用.
        tap(create, "提交申请");
        awaitToast("请填写预计费用");
        ((EditText) field(create, "预计费用")).setText("1200");
        tap(create, "提交申请");
        AppRun.waitUntil(create::isFinishing);
        // Custom field order in this form: 0 is the travel mode object, 1 the client array, 2 the
        // budget with its subject list, 4 the estimated amount as a string.
        JsonArray applications = backend.state().getAsJsonArray("applications");
        JsonArray custom = applications.get(applications.size() - 1).getAsJsonObject().getAsJsonArray("custom");
        assertEquals("1200", custom.get(4).getAsJsonObject().get("value").getAsString());
        assertEquals("火车", custom.get(0).getAsJsonObject().getAsJsonObject("value").get("title").getAsString());
        assertEquals(2, custom.get(1).getAsJsonObject().getAsJsonArray("value").size());
        JsonArray subjects = custom.get(2).getAsJsonObject().getAsJsonObject("value").getAsJsonArray("list");
        assertEquals("业务招待费", subjects.get(1).getAsJsonObject().get("subject").getAsString());
        // The second stored client has option_id o3.
        assertEquals("o3", custom.get(1).getAsJsonObject().getAsJsonArray("value").get(1).getAsJsonObject().get("option_id").getAsString());
    }

    @Test
    public void anAmountLongerThanItsFieldAllowsOpensTheFormAtZero() throws Exception {
        // apply_forms "3" is the form that 费用申请 opens. Its fifth field is 预计费用, the same index 4
        // the submit test reads "1200" from.
        JsonObject estimated = backend.state().getAsJsonObject("apply_forms").getAsJsonArray("3").get(4).getAsJsonObject();
        // With left_maximum 3, a seeded "1200" has four digits before the point, one too many, so
        // the form opens with "0" in the field.
        estimated.addProperty("left_maximum", 3);
        estimated.addProperty("value", "1200");
        CreateApplyActivity create = openForm("费用申请");
        AppRun.await(create, "预计费用");
        assertEquals("0", ((EditText) field(create, "预计费用")).getText().toString());
    }

    @Test
    public void aReturnedRequestIsEditedFromItsDetailAndSubmittedAgain() throws Exception {
        // The detail is opened straight from an intent, with id a3, the returned request, and
        // source 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class);
        open.putExtra("id", "a3");
        open.putExtra("source", 1);
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class, open).setup().get();
        AppRun.await(detail, "编辑并重新提交");
        tap(detail, "编辑并重新提交");
        // The edit form is started for a result. The test peeks at that start to build
        // CreateApplyActivity and later to answer it.
        Intent edit = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals("a3", edit.getStringExtra("apply_id"));
        CreateApplyActivity create = Robolectric.buildActivity(CreateApplyActivity.class, edit).setup().get();
        AppRun.await(create, "申请名称");
        // The form fills its fields from the backend after it opens, so the test waits for the
        // stored title before overwriting it.
        AppRun.waitUntil(() -> "广州培训".equals(((EditText) field(create, "申请名称")).getText().toString()));
        ((EditText) field(create, "申请名称")).setText("广州培训（改）");
        ((EditText) field(create, "出差事由")).setText("参加销售培训");
        // On this edit form, "保存" sends the request again and closes the form.
        tap(create, "保存");
        AppRun.waitUntil(create::isFinishing);
        // The form's result goes back to the detail, which then shows the new title.
        deliver(detail, create);
        AppRun.await(detail, "广州培训（改）");
        // a3 is the third seeded application. After saving it has the new title and status 1.
        JsonObject saved = backend.state().getAsJsonArray("applications").get(2).getAsJsonObject();
        assertEquals("广州培训（改）", saved.get("title").getAsString());
        assertEquals(1, saved.get("status").getAsInt());
    }

    @Test
    public void aRemovedRequestsDetailClosesWithTheServersMessage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplyDetailActivity.class);
        // a9 has no stored request. The detail shows the server's message as a toast and closes
        // itself, with no other input.
        open.putExtra("id", "a9");
        open.putExtra("source", 1);
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class, open).setup().get();
        awaitToast("申请单已被删除");
        assertTrue(detail.isFinishing());
    }

    /** Relates the form to the user's approved travel request. */
    private static void relate(Activity create) throws Exception {
        // Picks 北京项目出差, the approved request, which closes the picker at once. deliver then passes
        // its result back.
        tap(create, "请关联申请单");
        RelationListActivity relations = Robolectric.buildActivity(RelationListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(relations, "北京项目出差");
        tapRow(relations, "北京项目出差");
        deliver(create, relations);
    }

    /** Hands the picker's answer back to the form that started it. */
    private static void deliver(Activity form, Activity picker) {
        // The form's recorded for-result start is matched with the picker's result code and data.
        // Idling the main looper runs the work the form posts when the result comes in.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CreateApplyActivity openForm() throws Exception {
        // The travel request type is the default.
        return openForm("出差申请");
    }

    /** From the home tab: the new-request entry, then the form type of the popup. */
    private CreateApplyActivity openForm(String type) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The popup lists the configured requisition types, so it must not open before they have
        // loaded.
        AppRun.waitUntil(() -> ConfigurationManager.getInstance().getRequisitionTypes().size() > 0);
        main.findViewById(R.id.add_trip_text).performClick();
        // add_trip_text opens a PopupWindow, not an activity, so it is reached through the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.form_type_listview);
        int row = 0;
        // Scans the popup's rows from the top until one shows the wanted type. That row is
        // clicked, with its index as both position and id.
        while (!AppRun.texts(AppRun.row(types, row)).contains(type)) {
            row++;
        }
        types.performItemClick(AppRun.row(types, row), row, row);
        Intent next = AppRun.nextStarted();
        // Every form type opens CreateApplyActivity, and the type is carried in the intent.
        assertEquals(CreateApplyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateApplyActivity.class, next).setup().get();
    }

    /** Taps the list row showing this text. */
    private static void tapRow(Activity activity, String text) {
        // Searches every AdapterView under the decor view, in the order AppRun.lists gives. The
        // first row showing the text is clicked with the adapter's own item id, as a real tap
        // would be.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The null check skips lists with no adapter set yet.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        // The error lists what the screen shows, so a wrong label is easy to spot.
        throw new AssertionError(text + " not in " + AppRun.shown(activity));
    }

    private static void awaitToast(String text) throws InterruptedException {
        // String.valueOf gives "null" when no toast exists yet, so the wait keeps polling instead
        // of failing on null. Trimming removes surrounding whitespace from the toast text.
        AppRun.waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()).trim());
    }

    /** The input beside the label: the first EditText in the label's nearest parent that has one. */
    private static View field(Activity activity, String label) {
        // The label must be on screen. Otherwise the assert fails and lists the screen's texts.
        View view = AppRun.find(activity.getWindow().getDecorView(), label);
        assertTrue(label + " not in " + AppRun.shown(activity), view != null);
        // Goes up from the label one parent at a time and searches each level whole. The EditText
        // found is therefore in the smallest group that holds both label and input. The topmost
        // view, whose parent is not a View, is not searched.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            EditText edit = editText(v);
            if (edit != null) {
                return edit;
            }
        }
        throw new AssertionError("no input for " + label);
    }

    private static EditText editText(View view) {
        // A view that is itself an EditText is returned before its children are looked at.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth first, in child order, so the first EditText in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = editText(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    /** Taps the view showing this text, or the nearest parent that takes clicks. */
    private static void tap(Activity activity, String text) {
        // Advances the main looper clock a second first, as confirm does, so the debounce of an
        // earlier tap has run out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + AppRun.shown(activity), view != null);
        // A label is often a plain TextView inside a clickable row, so the tap goes to the nearest
        // ancestor with a click listener.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    @Test
    public void twoPhotosPickedFromAnAlbumAreUploadedAndTheRequestRefersToThem() throws Exception {
        CreateApplyActivity create = openForm();
        AppRun.await(create, "单据照片");
        ((EditText) field(create, "申请名称")).setText("杭州展会");
        ((EditText) field(create, "出差事由")).setText("参加杭州秋季展会");
        // Names and reason are filled first, so the submit below passes the field checks.
        pickTwoPhotos(create);
        // The two photos and the add cell.
        assertEquals(3, ((ViewGroup) ((ViewGroup) create.findViewById(R.id.photo_grid_layout)).getChildAt(0)).getChildCount());

        tap(create, "提交申请");
        AppRun.waitUntil(create::isFinishing);
        JsonArray photos = backend.state().getAsJsonArray("photos");
        assertEquals(2, photos.size());
        // The first photo was written 40 by 30 pixels, and the upload reports its height as 30.
        assertEquals(30, photos.get(0).getAsJsonObject().get("pic_h").getAsInt());
        JsonArray applications = backend.state().getAsJsonArray("applications");
        // In the travel form the photo field is custom index 2. It refers to the uploaded photos
        // by photo_id, in upload order.
        JsonArray sent = applications.get(applications.size() - 1).getAsJsonObject().getAsJsonArray("custom").get(2).getAsJsonObject().getAsJsonArray("value");
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(photos.get(i).getAsJsonObject().get("photo_id"), sent.get(i).getAsJsonObject().get("photo_id"));
        }
    }

    @Test
    public void theScheduleOfARequestAsksForTheTripsEndThenItsLegs() throws Exception {
        CreateApplyActivity create = openForm("费用申请");
        AppRun.await(create, "行程");
        // The idle lets the debounce of earlier taps pass before the schedule button is clicked by
        // id.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        create.findViewById(R.id.trip_schedule_create_button).performClick();
        Intent toSchedule = AppRun.nextStarted();
        LegoAddScheduleActivity schedule = Robolectric.buildActivity(LegoAddScheduleActivity.class, toSchedule).setup().get();
        // An empty schedule is first refused for its missing trip end time.
        tap(schedule, "确定");
        awaitToast("请选择出差结束时间");

        // The end-time field opens a roller dialog. Confirming it without scrolling keeps the
        // preset time.
        tap(schedule, "出差结束时间");
        shadowOf(Looper.getMainLooper()).idle();
        confirm(R.id.select_roller_time_btn_ok);
        // After the end time, the legs are checked in order, starting with leg 1's start city.
        tap(schedule, "确定");
        awaitToast("请选择行程1的出发城市");
        assertFalse(schedule.isFinishing());

        // The first leg: from 上海 to 广州, its date and vehicle; the way back takes 广州 to 上海.
        ListView legs = (ListView) schedule.findViewById(R.id.add_trip_schedule_list_view);
        pickCity(schedule, AppRun.row(legs, 0).findViewById(R.id.trip_schedule_item_start_city_layout), "上海");
        pickCity(schedule, AppRun.row(legs, 0).findViewById(R.id.trip_schedule_item_end_city_layout), "广州");
        AppRun.row(legs, 0).findViewById(R.id.trip_schedule_item_start_time_layout).performClick();
        confirm(R.id.select_roller_time_btn_ok);
        AppRun.row(legs, 0).findViewById(R.id.trip_schedule_item_vehicle_layout).performClick();
        confirm(R.id.select_wheel_view_btn_ok);
        // Leg 1 is complete, so the check moves on to leg 2's vehicle. Leg 2 exists without being
        // added, and its vehicle is set through add_trip_schedule_vehicle_layout outside the list.
        tap(schedule, "确定");
        awaitToast("请选择行程2的交通工具");
        schedule.findViewById(R.id.add_trip_schedule_vehicle_layout).performClick();
        confirm(R.id.select_wheel_view_btn_ok);
        // With every leg filled, 确定 ends the schedule screen with its result.
        tap(schedule, "确定");
        assertTrue(schedule.isFinishing());
        // The city pickers started since: the schedule's own request gets its answer.
        shadowOf(create).receiveResult(toSchedule, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        // Then the form shows 上海, then 广州, then 上海 again, which is the way out and the way back.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = AppRun.shown(create);
        assertTrue(shown.toString(), shown.indexOf("上海") < shown.indexOf("广州") && shown.lastIndexOf("上海") > shown.indexOf("广州"));

        // Travel mode and a relation are also required before this form type can be submitted.
        tap(create, "出行方式");
        LegoSingleSelectListActivity single = Robolectric.buildActivity(LegoSingleSelectListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(single, "公共交通");
        tap(single, "公共交通");
        tap(single, "火车");
        deliver(create, single);
        relate(create);
        ((EditText) field(create, "预计费用")).setText("800");
        tap(create, "提交申请");
        AppRun.waitUntil(create::isFinishing);
        JsonArray applications = backend.state().getAsJsonArray("applications");
        // The schedule is custom index 3 with key "schedule", and its value holds schedule_list.
        JsonObject sent = applications.get(applications.size() - 1).getAsJsonObject().getAsJsonArray("custom").get(3).getAsJsonObject();
        assertEquals("schedule", sent.get("key").getAsString());
        JsonArray list = sent.getAsJsonObject("value").getAsJsonArray("schedule_list");
        assertEquals(2, list.size());
        assertEquals("上海", list.get(0).getAsJsonObject().getAsJsonObject("start_city").get("city_name").getAsString());
        assertEquals("广州", list.get(1).getAsJsonObject().getAsJsonObject("start_city").get("city_name").getAsString());
        // Leg 2 starts at 广州. Its vehicle wheel was confirmed with no scrolling, and 飞机 was
        // stored.
        assertEquals("飞机", list.get(1).getAsJsonObject().get("transport").getAsString());
    }

    /** Confirms the picker dialog shown last, after the debounce of the tap that opened it. */
    private static void confirm(int button) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The button id picks which picker's confirm to press, roller or wheel.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Taps the city row, picks the city in the selector and hands it back. */
    private static void pickCity(Activity schedule, View row, String city) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The row's click starts CitySelectorActivity. Its result goes to the schedule screen, not
        // to the form.
        row.performClick();
        CitySelectorActivity cities = Robolectric.buildActivity(CitySelectorActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(cities, city);
        tapRow(cities, city);
        deliver(schedule, cities);
    }

    @Test
    public void aBudgetOverTheCostCentresMonthlyBudgetIsWarnedOf() throws Exception {
        CreateApplyActivity create = openForm("费用申请");
        AppRun.await(create, "费用预算");
        tap(create, "费用预算");
        LegoAddBudgetActivity budget = Robolectric.buildActivity(LegoAddBudgetActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(budget, "出租车");
        ((EditText) field(budget, "出租车")).setText("1300");
        tap(budget, "保存");
        deliver(create, budget);
        // This month (the seed's newest) the centre has spent 780 on transport (expense e1) of its 2000.
        AppRun.await(create, "交通费本月预算2000.00元，已用780.00元，本次预算1300.00元，将超出预算");
    }

    @Test
    public void aPhotoOfTheFormOpensInTheAlbumBrowserAndIsDeletedThere() throws Exception {
        CreateApplyActivity create = openForm();
        AppRun.await(create, "单据照片");
        pickTwoPhotos(create);
        ViewGroup cells = (ViewGroup) ((ViewGroup) create.findViewById(R.id.photo_grid_layout)).getChildAt(0);
        // Cell 1 is the second photo. Cell 0 holds the first, and the add cell comes last.
        cells.getChildAt(1).findViewById(R.id.show_photo_img).performClick();
        Intent toBrowse = AppRun.nextStarted();
        AlbumBrowseActivity browse = Robolectric.buildActivity(AlbumBrowseActivity.class, toBrowse).setup().get();
        // The browser opens on the tapped photo: "2/2" and pager item 1.
        assertTrue(AppRun.shown(browse).toString(), AppRun.shown(browse).contains("2/2"));
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.pager)).getCurrentItem());
        // The "edit" title item asks first. The positive button deletes the photo and ends the
        // browser.
        browse.getTitleBar().findRightViewItemByTag("edit").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browse.isFinishing());
        // After the browser's result, the grid is down to one photo plus the add cell.
        shadowOf(create).receiveResult(toBrowse, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // One photo and the add cell.
        assertEquals(2, ((ViewGroup) ((ViewGroup) create.findViewById(R.id.photo_grid_layout)).getChildAt(0)).getChildCount());
    }

    @Test
    public void theOwnerWithdrawsAPendingRequestGivingAReason() throws Exception {
        // Logs in as the second seeded user, whose list holds 上海客户拜访.
        AppRun.logIn("13800000002", "123456");
        ApplyDetailActivity detail = openMine("上海客户拜访");
        // The withdraw button appears only once the detail has loaded. The idle then lets the tap
        // debounce pass.
        AppRun.waitUntil(() -> detail.findViewById(R.id.withdraw_btn).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.findViewById(R.id.withdraw_btn).performClick();
        ApprovalOpinionActivity opinion = Robolectric.buildActivity(ApprovalOpinionActivity.class, AppRun.nextStarted()).setup().get();
        // A withdrawal with an empty opinion is refused with a toast.
        tap(opinion, "撤回");
        awaitToast("请填写撤回原因");
        ((EditText) opinion.findViewById(R.id.et_approval_opinion)).setText("行程取消");
        tap(opinion, "撤回");
        // 上海客户拜访 is the first stored application.
        JsonObject form = backend.state().getAsJsonArray("applications").get(0).getAsJsonObject();
        AppRun.waitUntil(opinion::isFinishing);
        // After the withdrawal the status is 6, and the newest approval log holds the reason as
        // its explain.
        assertEquals(6, form.get("status").getAsInt());
        JsonArray logs = backend.state().getAsJsonArray("approval_logs");
        assertEquals("行程取消", logs.get(logs.size() - 1).getAsJsonObject().get("explain").getAsString());
    }

    @Test
    public void theOwnerDeletesAReturnedRequestFromItsDetail() throws Exception {
        ApplyDetailActivity detail = openMine("广州培训");
        // The delete title item appears once the detail has loaded.
        AppRun.waitUntil(() -> detail.getTitleBar().findRightViewItemByTag("delete") != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        detail.getTitleBar().findRightViewItemByTag("delete").performClick();
        // delete_btn in the first dialog opens an AlertDialog. Its positive button confirms the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // a3 has left the stored applications.
        for (com.google.gson.JsonElement form : backend.state().getAsJsonArray("applications")) {
            assertFalse(form.getAsJsonObject().get("apply_id").getAsString().equals("a3"));
        }
    }

    /** Three photos in the camera album; the user picks the first two from the form's photo field. */
    private static void pickTwoPhotos(CreateApplyActivity create) throws Exception {
        // The storage state is set to mounted before any media files are written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Three photos in the camera album, as the media store lists them and the files they name.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "IMG_" + i + ".jpg");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // Querying DATA of each inserted row gives the file path the media store assigns. A
            // real JPEG of 40+i by 30 pixels is written there, so the photo screens have files to
            // read.
            Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            row.moveToFirst();
            File photo = new File(row.getString(0));
            photo.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // show_photo_img with no photos yet is the add cell. Its dialog's photo item opens
        // PhotoWallActivity.
        create.findViewById(R.id.show_photo_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo_item_photo_text).performClick();
        Intent toWall = AppRun.nextStarted();
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, toWall).setup().get();
        // The wall has loaded once its grid holds all three inserted images.
        AppRun.waitUntil(() -> ((GridView) wall.findViewById(R.id.photo_wall_grid)).getAdapter().getCount() == 3);
        tap(wall, "相册");
        Intent toAlbums = AppRun.nextStarted();
        PhotoAlbumActivity albums = Robolectric.buildActivity(PhotoAlbumActivity.class, toAlbums).setup().get();
        // RELATIVE_PATH DCIM/Camera makes the images show under the album "Camera".
        tapRow(albums, "Camera");
        // Two screens wait for a result here: each gets its own.
        shadowOf(wall).receiveResult(toAlbums, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        // The albums screen answers the wall, which then shows the Camera album's photos.
        AppRun.await(wall, "Camera");
        GridView grid = (GridView) wall.findViewById(R.id.photo_wall_grid);
        for (int i = 0; i < 2; i++) {
            // Checks the first two grid cells through their check area. The done button then reads
            // 完成(2/8).
            AppRun.row(grid, i).findViewById(R.id.photo_wall_item_check_layout).performClick();
        }
        tap(wall, "完成(2/8)");
        // The wall's result goes to the form, using the intent the form started the wall with.
        shadowOf(create).receiveResult(toWall, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the me tab: the user's requests, then the row of this one. */
    private static ApplyDetailActivity openMine(String title) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppRun.waitUntil(() -> main.findViewById(R.id.my_apply_layout) != null);
        main.findViewById(R.id.my_apply_layout).performClick();
        ApplyListActivity list = Robolectric.buildActivity(ApplyListActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(list, title);
        // The detail is built from the row's intent and waited on until it shows the title.
        tapRow(list, title);
        ApplyDetailActivity detail = Robolectric.buildActivity(ApplyDetailActivity.class, AppRun.nextStarted()).setup().get();
        AppRun.await(detail, title);
        return detail;
    }
}
