/*
 * Drives the app's user screens under Robolectric against a backend started per test, then reads
 * that backend's JSON state to confirm each action reached the server. Each test gets a fresh
 * backend and a cleared session profile, usually signs in, and builds activities directly.
 * Navigation is followed by taking the next started intent and building the target activity with
 * it. Results between screens are handed back with receiveResult, since each activity is built on
 * its own. Helpers find views by their shown text, tap them as a user would, and read users, SMS
 * codes and notification channels out of the backend state.
 */
package com.zalmevio.columbus.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.columbus.AppRun;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.account.activity.ResetPasswordActivity;
import com.zalmevio.columbus.account.activity.ValidationPhoneActivity;
import com.zalmevio.columbus.user.activity.AddSuperiorActivity;
import com.zalmevio.columbus.user.activity.AdviceFeedbackActivity;
import com.zalmevio.columbus.user.activity.AppLanguageSettingActivity;
import com.zalmevio.columbus.user.activity.BankCardActivity;
import com.zalmevio.columbus.user.activity.EditBankCardActivity;
import com.zalmevio.columbus.user.activity.FeedbackActivity;
import com.zalmevio.columbus.user.activity.InvoiceInfoActivity;
import com.zalmevio.columbus.user.activity.NotificationActivity;
import com.zalmevio.columbus.user.activity.NotificationModeActivity;
import com.zalmevio.columbus.user.activity.PasswordSetActivity;
import com.zalmevio.columbus.user.activity.PersonalInfoActivity;
import com.zalmevio.columbus.user.activity.SettingActivity;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * Created anew in start before every test and stopped in stop after it; the helpers below read
     * its state() JSON to see what the server recorded.
     */
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.startBackend();
        // UserSession is a shared singleton, so a profile left by an earlier test would otherwise
        // still be present when the next one starts.
        UserSession.getInstance().clearProfile();
    }

    @After
    public void stop() {
        AppRun.stop(backend);
    }

    private void signIn() throws InterruptedException {
        // Signs in as the account the tests later check as user "101" in the backend state.
        UserSession.getInstance().login("13800000001", "123456");
        // Waits for a non-empty token so that screens built right after this return see a
        // signed-in session.
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
    }






    private static String toast() {
        // Null when no toast has been shown yet; otherwise the latest toast's text, trimmed so
        // padded messages still compare equal.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString().trim();
    }

    private static void awaitToast(String text) throws InterruptedException {
        // text is the receiver of equals, so a null toast simply keeps the wait going rather than
        // throwing.
        AppRun.waitUntil(() -> text.equals(toast()));
        // Repeats the check as an assertion, so a wait that ends without the toast fails here with
        // the expected and actual texts.
        assertEquals(text, toast());
    }

    /** Taps what shows this text as a user would: its row in a list, or the nearest view that takes clicks. */
    private static void tap(Activity activity, String text) {
        // Lists are searched first, so text inside a row goes through the row's own click handling
        // rather than whatever ancestor happens to carry a listener.
        for (AdapterView<?> list : AppRun.lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // The adapter is checked on every pass; a list with no adapter, or with zero items, is
            // skipped.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = AppRun.row(list, i);
                if (AppRun.texts(row).contains(text)) {
                    // A row's own button or switch takes the tap; otherwise the list does.
                    View button = clickable(AppRun.find(row, text), row);
                    if (button != null) {
                        button.performClick();
                    } else {
                        // performItemClick with the row's item id fires the list's item-click
                        // listener the same way a real tap on that row would.
                        list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    }
                    // Only the first row showing the text is tapped; later rows with the same text
                    // are never reached.
                    return;
                }
            }
        }
        // No list row shows the text, so the search falls back to the whole window.
        View view = AppRun.find(activity.getWindow().getDecorView(), text);
        // The message includes everything shown on screen, which makes a misspelled label easy to
        // spot.
        assertTrue(text + " not in " + AppRun.shown(activity), view != null);
        // Climbs from the found view through its parents; the walk ends when a parent is not a
        // View, which is the top of the window.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A view sitting directly in an AdapterView is treated as a row and clicked by
            // position, even if a view lower down would take plain clicks.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // The first view on the way up that has a click listener takes the tap; the found view
            // itself is tried first.
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // Neither a list row nor any ancestor with a listener was found, so the text cannot be
        // tapped.
        throw new AssertionError(text + " takes no tap");
    }

    /** The view of the row that takes a tap on this text: the text or a parent, else the row's one button. */
    private static View clickable(View text, View row) {
        // Climbs from the text but checks the row last: when v is the row, the next step is null,
        // so the walk never goes above the row.
        for (View v = text; v != null; v = v == row ? null : (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        // Nothing on the text's path takes clicks, so the first clickable view anywhere in the row
        // is used, such as a switch; null here makes tap fall back to an item click.
        return button(row);
    }

    private static View button(View view) {
        // Depth-first in child order: the view itself wins over its children, and the first child
        // subtree holding a clickable view wins over later ones.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text fields of the screen, top to bottom. */
    private static List<EditText> fields(Activity activity) {
        // Order is that of a depth-first walk of the view tree, which callers rely on when they
        // index fields 0, 1 and 2.
        List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collect(View view, List<EditText> fields) {
        // Only the field's own visibility is checked, not that of its parents.
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    private JsonObject user(String userId) {
        // Scans the users array and compares user_id as a string, so user("101") matches whether
        // the backend stores the id as a number or text.
        for (JsonElement user : backend.state().getAsJsonArray("users")) {
            if (userId.equals(user.getAsJsonObject().get("user_id").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        // Null when no user has the id; tests such as the superior one use has() on the found
        // object rather than relying on this.
        return null;
    }

    /** The SMS code the stand-in sent to this phone, as the user reads it off the phone. */
    private String smsCode(String phone) {
        // The sms_codes array exists only once a code has been sent, so before that this returns
        // null; tests wait on a non-null result.
        if (!backend.state().has("sms_codes")) {
            return null;
        }
        for (JsonElement code : backend.state().getAsJsonArray("sms_codes")) {
            if (phone.equals(code.getAsJsonObject().get("telephone").getAsString())) {
                // Returns the first entry for the phone in array order, so an earlier code for the
                // same number would win over a newer one.
                return code.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    private ValidationPhoneActivity requestCode(String phone) throws InterruptedException {
        // Builds the phone check screen, types the number and taps the get-code button without
        // waiting; callers wait for the toast or dialog that follows.
        ValidationPhoneActivity check = Robolectric.buildActivity(ValidationPhoneActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.et_phone)).setText(phone);
        check.findViewById(R.id.btn_active_code).performClick();
        return check;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() throws Exception {
        ValidationPhoneActivity check = requestCode("13800000002");
        awaitToast("验证码已发送");
        // Builds the countdown text from the same resource the screen uses, starting at 60, so the
        // comparison does not depend on the language of the strings.
        String countDown = check.getString(R.string.other_count_down, 60);
        AppRun.waitUntil(() -> AppRun.shown(check).contains(countDown));
        // While the countdown runs, the get-code button stays disabled, which stops a second
        // request.
        assertFalse(check.findViewById(R.id.btn_active_code).isEnabled());

        ((EditText) check.findViewById(R.id.et_verification)).setText(smsCode("13800000002"));
        check.findViewById(R.id.btn_next).performClick();
        Intent resetIntent = AppRun.nextStarted();
        assertEquals(ResetPasswordActivity.class.getName(), resetIntent.getComponent().getClassName());
        // The reset screen is built with the intent the check screen started, so whatever extras
        // it passed along reach the reset step.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("abcdef");
        reset.findViewById(R.id.btn_reset).performClick();
        AppRun.waitUntil(reset::isFinishing);

        assertTrue(reset.isFinishing());
        // Account 102 belongs to the phone used above; the backend records the new password
        // exactly as typed.
        assertEquals("abcdef", user("102").get("password").getAsString());
        // Handing RESULT_OK back to the check screen makes it finish, so the user does not land on
        // it again after the reset.
        shadowOf(check).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
        // Signing in with the new password and reading the full name proves the change works end
        // to end, not just in the stored state.
        UserSession.getInstance().login("13800000002", "abcdef");
        AppRun.waitUntil(() -> !UserSession.getInstance().getToken().isEmpty());
        assertEquals("韩梅梅", UserSession.getInstance().getFullName());
    }

    @Test
    public void theSignedInUserChangesThePasswordAndIsSignedOut() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings row is found by its localized title and tapped through the list handling in
        // tap.
        tap(settings, settings.getString(R.string.user_password_set_title));
        Intent next = AppRun.nextStarted();
        assertEquals(PasswordSetActivity.class.getName(), next.getComponent().getClassName());
        PasswordSetActivity change = Robolectric.buildActivity(PasswordSetActivity.class, next).setup().get();
        // On this screen the fields come in order old password, new password, confirmation.
        List<EditText> fields = fields(change);
        fields.get(0).setText("123456");
        fields.get(1).setText("654321");
        fields.get(2).setText("654321");
        tap(change, change.getString(R.string.complete));
        AppRun.waitUntil(change::isFinishing);

        assertTrue(change.isFinishing());
        assertEquals("654321", user("101").get("password").getAsString());
        // After a password change the session token is cleared, meaning the user must sign in
        // again.
        AppRun.waitUntil(() -> UserSession.getInstance().getToken().isEmpty());
        assertTrue(UserSession.getInstance().getToken().isEmpty());
    }

    @Test
    public void thePersonalInfoShowsTheProfileAndTheUserPicksASuperior() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The email appears only once the profile has loaded, so waiting for it guards the
        // assertions that follow.
        AppRun.await(info, "lilei@columbus.example");
        assertTrue(AppRun.shown(info).containsAll(java.util.Arrays.asList("李雷", "市场部", "13800000001",
                info.getString(R.string.user_personal_info_no_superior))));
        // Takes the parent of the level label, so the texts read back are the label followed by
        // its value in the same row.
        View level = (View) AppRun.find(info.getWindow().getDecorView(), info.getString(R.string.personal_level_label)).getParent();
        assertEquals(java.util.Arrays.asList(info.getString(R.string.personal_level_label), "经理"), AppRun.texts(level));

        tap(info, info.getString(R.string.personal_superior_label));
        // Tapping the superior label opens a dialog rather than a screen; its yes button leads on
        // to the picker.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.superior_yes_btn).performClick();
        Intent pick = AppRun.nextStarted();
        assertEquals(AddSuperiorActivity.class.getName(), pick.getComponent().getClassName());
        AddSuperiorActivity superiors = Robolectric.buildActivity(AddSuperiorActivity.class, pick).setup().get();
        AppRun.await(superiors, "王芳");
        // Typing in the picker's search field filters the list; the wait below holds until a name
        // not matching the typed text has gone.
        fields(superiors).get(0).setText("韩");
        AppRun.waitUntil(() -> !AppRun.shown(superiors).contains("王芳"));
        assertTrue(AppRun.shown(superiors).toString(), AppRun.shown(superiors).contains("韩梅梅"));
        tap(superiors, "韩梅梅");
        // Picking a row ends the picker at once, with the choice in its result.
        assertTrue(superiors.isFinishing());

        // Passes the picker's result code and intent back to the info screen by hand, which
        // triggers the save to the server.
        shadowOf(info).receiveResult(pick, shadowOf(superiors).getResultCode(), shadowOf(superiors).getResultIntent());
        AppRun.waitUntil(() -> user("101").has("upper_id"));
        assertEquals("102", user("101").get("upper_id").getAsString());
        AppRun.await(info, "韩梅梅");
        // The session profile is refreshed too, so other screens see the new superior without
        // reloading.
        AppRun.waitUntil(() -> "102".equals(UserSession.getInstance().getProfile().upper.userId));
        assertEquals("韩梅梅", UserSession.getInstance().getProfile().upper.fullName);

        tap(info, info.getString(R.string.personal_superior_label));
        // The no button clears the superior: the session then holds "0" as the superior id, while
        // the server drops upper_id altogether.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.superior_no_btn).performClick();
        AppRun.waitUntil(() -> "0".equals(UserSession.getInstance().getProfile().upper.userId));
        assertFalse(user("101").has("upper_id"));
        assertEquals(info.getString(R.string.user_personal_info_no_superior), ((TextView) info.findViewById(R.id.superiorTxt)).getText().toString());
    }

    @Test
    public void theBankCardRowListsTheCardsAndANewCardIsAdded() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info, info.getString(R.string.my_bank_card_title));
        Intent list = AppRun.nextStarted();
        assertEquals(BankCardActivity.class.getName(), list.getComponent().getClassName());
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, list).setup().get();
        // The backend starts with one card, which must be listed before a new one is added.
        AppRun.await(cards, "招商银行");

        // The editor is opened in add mode directly through the status extra, rather than from a
        // control on the list screen.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), EditBankCardActivity.class).putExtra("status", "add");
        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, add).setup().get();
        List<EditText> fields = fields(edit);
        fields.get(0).setText("6217000010001234567");
        fields.get(1).setText("建设银行");
        fields.get(2).setText("徐家汇支行");
        // This control opens a city picker; the picked city comes back as a CityModel under
        // selected_city.
        edit.findViewById(R.id.publish_address).performClick();
        Intent city = AppRun.nextStarted();
        com.zalmevio.columbus.cost.model.CityModel shanghai = new com.zalmevio.columbus.cost.model.CityModel();
        shanghai.cityName = "上海";
        shadowOf(edit).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("selected_city", shanghai));
        edit.findViewById(R.id.add_bank_card_btn).performClick();
        AppRun.waitUntil(edit::isFinishing);

        // One card from the start plus the new one gives two, and the new card is appended second.
        assertEquals(2, backend.state().getAsJsonArray("bank_cards").size());
        JsonObject card = backend.state().getAsJsonArray("bank_cards").get(1).getAsJsonObject();
        assertEquals("6217000010001234567", card.get("card_no").getAsString());
        assertEquals("上海", card.get("account_city").getAsString());
        // Saving a new card starts the card list again, which is rebuilt below and must show both
        // banks.
        assertEquals(BankCardActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        BankCardActivity again = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        AppRun.await(again, "建设银行");
        assertTrue(AppRun.shown(again).contains("招商银行"));
    }

    @Test
    public void theAboutPageFromTheSettingsShowsTheVersion() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, settings.getString(R.string.user_about_title));
        Intent next = AppRun.nextStarted();
        assertEquals(com.zalmevio.columbus.user.activity.AboutActivity.class.getName(), next.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(com.zalmevio.columbus.user.activity.AboutActivity.class, next).setup().get();
        // The about page must show the name and version as one text.
        AppRun.await(about, "Columbus 版本 1.0.0");
    }

    @Test
    public void anExistingBankCardIsEditedAndSaved() throws Exception {
        signIn();
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        AppRun.await(cards, "招商银行");
        tap(cards, "招商银行");
        Intent next = AppRun.nextStarted();
        // Tapping an existing card opens the same editor in update mode rather than add mode.
        assertEquals("update", next.getStringExtra("status"));
        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, next).setup().get();
        List<EditText> fields = fields(edit);
        assertEquals("中关村支行", fields.get(2).getText().toString());
        // The card number is not shown again: the user types it anew.
        fields.get(0).setText("6225880100000001");
        fields.get(2).setText("望京支行");
        edit.findViewById(R.id.add_bank_card_btn).performClick();
        AppRun.waitUntil(edit::isFinishing);

        // The latest toast is the assertion message, so if the screen stays open the reason it
        // gave is shown.
        assertTrue(toast(), edit.isFinishing());
        JsonObject card = backend.state().getAsJsonArray("bank_cards").get(0).getAsJsonObject();
        assertEquals("望京支行", card.get("sub_bank").getAsString());
        assertEquals("6225880100000001", card.get("card_no").getAsString());
        // The city was not touched, so the saved card keeps the one it had before.
        assertEquals("北京", card.get("account_city").getAsString());
        // An update replaces the card in place; the number of cards stays one.
        assertEquals(1, backend.state().getAsJsonArray("bank_cards").size());
    }

    @Test
    public void anErrorReportGoesToCustomerService() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        AppRun.await(info, "lilei@columbus.example");
        tap(info, info.getString(R.string.personal_error_report_link));
        Intent next = AppRun.nextStarted();
        com.zalmevio.columbus.user.activity.PersonalErrorReportActivity report = Robolectric.buildActivity(
                com.zalmevio.columbus.user.activity.PersonalErrorReportActivity.class, next).setup().get();
        // The contact line appears once the report screen has loaded the people to contact.
        AppRun.await(report, "王芳 13800000003");
        ((EditText) report.findViewById(R.id.et_error_content)).setText("部门应为财务部");
        tap(report, report.getString(R.string.submit));
        AppRun.waitUntil(report::isFinishing);

        assertTrue(report.isFinishing());
        JsonObject sent = backend.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        // An error report is stored with type "2", keeping it apart from feedback sent from the
        // feedback screens.
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("部门应为财务部", sent.get("content").getAsString());
        assertEquals("101", sent.get("user_id").getAsString());
    }

    @Test
    public void theInvoiceInfoShowsTheCompanysTaxDetails() throws Exception {
        signIn();
        InvoiceInfoActivity invoice = Robolectric.buildActivity(InvoiceInfoActivity.class).setup().get();
        // The tax id appears only after the invoice data has loaded from the server.
        AppRun.await(invoice, "91110108MA01ABCD2X");
        assertTrue(AppRun.shown(invoice).containsAll(java.util.Arrays.asList("哥伦布商旅科技有限公司", "招商银行北京中关村支行")));
    }

    @Test
    public void theMessageLanguageIsSwitchedOnTheServer() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLanguageSettingActivity.class)
                .putExtra("language_setting_type", 2);
        AppLanguageSettingActivity language = Robolectric.buildActivity(AppLanguageSettingActivity.class, intent).setup().get();
        AppRun.await(language, "English");
        tap(language, "English");
        // Choosing a language only marks it; nothing is sent until save is tapped.
        tap(language, language.getString(R.string.save));
        AppRun.waitUntil(language::isFinishing);

        assertEquals("en", user("101").get("lang").getAsString());
        assertEquals(language.getString(R.string.user_save_success_toast), toast());
    }

    @Test
    public void theAppLanguageIsSwitchedAndTheTabsComeBack() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLanguageSettingActivity.class)
                .putExtra("language_setting_type", 1);
        AppLanguageSettingActivity language = Robolectric.buildActivity(AppLanguageSettingActivity.class, intent).setup().get();
        AppRun.await(language, "English");
        tap(language, "English");
        tap(language, language.getString(R.string.save));
        Intent tabs = AppRun.nextStarted();

        assertEquals(com.zalmevio.columbus.main.activity.MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        // The tabs are restarted at index "0", passed as a string extra.
        assertEquals("0", tabs.getStringExtra("index"));
        // An English tab label appearing shows the new language took effect on the rebuilt screen.
        AppRun.await(Robolectric.buildActivity(com.zalmevio.columbus.main.activity.MainTabActivity.class, tabs).setup().get(), "Me");
        assertEquals("en", com.zalmevio.columbus.util.LocaleUtils.getAppLanguage());
    }

    @Test
    public void theUserVerifiesThePhoneAndChangesItWithANewCode() throws Exception {
        signIn();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        AppRun.await(info, "13800000001");
        tap(info, info.getString(R.string.personal_phone_label));
        Intent next = AppRun.nextStarted();
        com.zalmevio.columbus.user.activity.VerifyPhoneActivity verify =
                Robolectric.buildActivity(com.zalmevio.columbus.user.activity.VerifyPhoneActivity.class, next).setup().get();
        // The old number must be verified with a code first; the wait below holds until the
        // backend has recorded a code for it.
        verify.findViewById(R.id.code_btn).performClick();
        AppRun.waitUntil(() -> smsCode("13800000001") != null);
        String countDown = verify.getString(R.string.other_count_down, 60);
        AppRun.waitUntil(() -> AppRun.shown(verify).contains(countDown));
        assertTrue(AppRun.shown(verify).toString(), AppRun.shown(verify).contains(countDown));
        ((EditText) verify.findViewById(R.id.verify_code_edit)).setText(smsCode("13800000001"));
        verify.findViewById(R.id.verify_phone_btn).performClick();

        // A correct code on the verify screen leads on to the screen where the new number is
        // entered.
        Intent editIntent = AppRun.nextStarted();
        com.zalmevio.columbus.user.activity.EditPhoneActivity edit =
                Robolectric.buildActivity(com.zalmevio.columbus.user.activity.EditPhoneActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_phone_edit_text)).setText("13900000009");
        edit.findViewById(R.id.edit_get_code_btn).performClick();
        // The new number gets its own code, which must be typed back before the change is saved.
        AppRun.waitUntil(() -> smsCode("13900000009") != null);
        ((EditText) edit.findViewById(R.id.edit_code_edit_text)).setText(smsCode("13900000009"));
        edit.findViewById(R.id.verify_phone_btn).performClick();
        AppRun.waitUntil(edit::isFinishing);

        assertEquals("13900000009", user("101").get("telephone").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Besides the server, the session profile takes the new number, so screens read it without
        // reloading.
        assertEquals("13900000009", UserSession.getInstance().getProfile().telephone);
        // Handing RESULT_OK back to the verify screen closes it too, leaving neither step open.
        shadowOf(verify).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void feedbackOfAChosenTypeIsSentAndLeadsBackToTheSettings() throws Exception {
        signIn();
        AdviceFeedbackActivity types = Robolectric.buildActivity(AdviceFeedbackActivity.class).setup().get();
        AppRun.await(types, "使用问题");
        assertTrue(AppRun.shown(types).containsAll(java.util.Arrays.asList("功能建议", "其他")));
        tap(types, "使用问题");
        Intent next = AppRun.nextStarted();
        // Built with the intent from the type list, so the tapped type's id travels to the
        // feedback screen.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        fields(feedback).get(0).setText("报销单无法提交");
        tap(feedback, feedback.getString(R.string.submit));
        awaitToast("感谢您的反馈");

        JsonObject sent = backend.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        // The type stored is the id the tapped item carried, not its position in the list.
        assertEquals("3", sent.get("type").getAsString());
        assertEquals("报销单无法提交", sent.get("content").getAsString());
        // The app version is sent along in extra_info as an appv= pair.
        assertTrue(sent.get("extra_info").getAsString().contains("appv=1.0.0"));
        // After the thanks toast, the feedback screen starts the settings screen.
        assertEquals(SettingActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNotificationChannelIsTurnedOffAndKeptOnTheServer() throws Exception {
        signIn();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        AppRun.await(notifications, "审批结果");
        assertTrue(AppRun.shown(notifications).containsAll(java.util.Arrays.asList("审批", "待我审批", "出行提醒")));
        tap(notifications, "待我审批");
        Intent next = AppRun.nextStarted();
        assertEquals(NotificationModeActivity.class.getName(), next.getComponent().getClassName());
        NotificationModeActivity mode = Robolectric.buildActivity(NotificationModeActivity.class, next).setup().get();
        // Tapping this channel row toggles it off on the mode screen.
        tap(mode, "短信");
        // Leaving with back is what saves the choice; the wait below holds until the server
        // records it.
        mode.onBackPressed();
        AppRun.waitUntil(() -> "0".equals(channel("approve", 0)));

        assertEquals("0", channel("approve", 0));
        // Only the tapped channel changes; the other channel of the same item keeps status "1".
        assertEquals("1", channel("approve", 1));
        // Passing the mode screen's result back lets the list screen refresh without losing its
        // rows.
        shadowOf(notifications).receiveResult(next, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
        AppRun.await(notifications, "待我审批");
    }

    /** The status of the signed-in user's channel of the item whose actions start with this key. */
    private String channel(String key, int index) {
        // null until the backend first stores message settings, so waits on this helper keep going
        // until the save arrives.
        JsonObject settings = backend.state().getAsJsonObject("message_settings");
        if (settings == null) {
            return null;
        }
        // The settings are kept per user id; only user 101's sections are searched, since that is
        // the account signIn uses.
        for (JsonElement section : settings.getAsJsonArray("101")) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                // The index picks the channel column; the same index is read from every item while
                // looking for the key.
                JsonObject channel = item.getAsJsonObject().getAsJsonArray("channel").get(index).getAsJsonObject();
                // Matches by prefix with an underscore: key "approve" matches an action
                // "approve_x" but not "approvex"; the first match in section and item order is
                // returned.
                if (channel.get("action").getAsString().startsWith(key + "_")) {
                    return channel.get("status").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void aWrongCodeOrAnUnknownPhoneStopsThePasswordReset() throws Exception {
        ValidationPhoneActivity check = requestCode("13800000003");
        awaitToast("验证码已发送");
        ((EditText) check.findViewById(R.id.et_verification)).setText("000000".equals(smsCode("13800000003")) ? "111111" : "000000");
        check.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误");
        // A wrong code keeps the user on this screen: no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An unregistered number is refused with a dialog rather than a toast, and no code is
        // recorded for it.
        requestCode("13900000000");
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号未注册，请联系管理员"));
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号未注册，请联系管理员"));
        assertNull(smsCode("13900000000"));
    }

    @Test
    public void mistakenFieldsAreRefusedBeforeOrByTheServer() throws Exception {
        signIn();
        PasswordSetActivity change = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        List<EditText> fields = fields(change);
        fields.get(0).setText("123456");
        fields.get(1).setText("654321");
        // The confirmation differs from the new password by one digit, which the screen refuses
        // before sending anything.
        fields.get(2).setText("654322");
        tap(change, change.getString(R.string.complete));
        // Read right away without waiting, which shows the refusal happens on the device and not
        // after a server reply.
        assertEquals(change.getString(R.string.user_password_error_toast), toast());
        fields.get(0).setText("111111");
        // Matching confirmation but a wrong old password gets past the local check, so this
        // refusal comes back from the server.
        fields.get(2).setText("654321");
        tap(change, change.getString(R.string.complete));
        awaitToast("原密码错误");
        // The stored password is unchanged after both refusals.
        assertEquals("123456", user("101").get("password").getAsString());

        Intent add = new Intent(RuntimeEnvironment.getApplication(), EditBankCardActivity.class).putExtra("status", "add");
        EditBankCardActivity edit = Robolectric.buildActivity(EditBankCardActivity.class, add).setup().get();
        // A short number with a space is refused by the editor itself, and the card count stays at
        // the one from the start.
        fields(edit).get(0).setText("6217 0000");
        edit.findViewById(R.id.add_bank_card_btn).performClick();
        assertEquals(edit.getString(R.string.user_edit_bank_card_type_in_right_toast), toast());
        assertEquals(1, backend.state().getAsJsonArray("bank_cards").size());

        // The feedback screen is built with a type and title but left empty, so submit is refused
        // before any request.
        Intent typed = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("type_id", 1).putExtra("title", "功能建议");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, typed).setup().get();
        tap(feedback, feedback.getString(R.string.submit));
        assertEquals(feedback.getString(R.string.user_feedback_type_in_toast), toast());
        // The feedbacks array is never created, showing nothing reached the backend.
        assertFalse(backend.state().has("feedbacks"));
    }
}
