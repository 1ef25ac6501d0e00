/*
 * Drives the account screens through the UI against a fresh backend per test. Each test checks
 * both what the screens show and what the server recorded, read back through its /dev/log and
 * /dev/sms hooks. Requests finish asynchronously, so after each click the tests wait with
 * Backend.until for a toast, a screen change or server state rather than asserting at once. The
 * main field is set by the login helpers so that tests can return to the main screen after leaving
 * it. SMS flows first submit a different code to see it refused, then the real one, which one test
 * delivers as an incoming SMS broadcast.
 */
package com.quavedex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Telephony;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavedex.App;
import com.quavedex.Backend;
import com.quavedex.R;
import com.quavedex.service.UpdateBarService;
import com.quavedex.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs from the app's start: register, sign-up, passwords, feedback, about/help, logout, background work. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * MANAGER is an account that already exists on the seeded server (password manager123 in these
	 * tests); NEW_MOBILE is one that is not yet registered and is used where a test creates an
	 * account.
	 */
	private static final String MANAGER = "13800000001", NEW_MOBILE = "13700000009";

	/**
	 * A fresh server before each test keeps registrations and changed or reset passwords from
	 * leaking into later tests.
	 */
	@Rule
	public final TestRule backend = Backend.perTest();

	@Test
	public void registerThenLogInWithTheNewAccount() throws Exception {
		App.launch();
		Activity register = openFromLogin(R.id.tvRegister, RegisterActivity.class);
		App.click(register.findViewById(R.id.tvProtocol));
		// The protocol link starts an activity whose url extra points at the backend's static
		// page; the test checks that intent and that the server really serves the page.
		assertEquals(Backend.url + "/static/help/service.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
		assertTrue(Backend.get("/static/help/service.html").contains("服务协议"));
		fill(register, R.id.etMobile, MANAGER, R.id.etNikeName, "小周", R.id.etPasswd, "register123", R.id.etPasswdAgain, "register123");
		((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
		App.click(register.findViewById(R.id.btnNext));
		// The first submit uses an already registered mobile and must be refused; the filled form
		// is then resubmitted with only the mobile changed.
		Backend.until(() -> ShadowToast.showedToast("该手机号已注册"));
		fill(register, R.id.etMobile, NEW_MOBILE);
		App.click(register.findViewById(R.id.btnNext));
		Activity success = App.follow(RegisterSuccessActivity.class);
		App.click(success.findViewById(R.id.btnLogin));
		Activity again = App.follow(LoginActivity.class);
		// The success screen hands the new credentials on, so the login screen arrives already
		// filled in.
		assertEquals(NEW_MOBILE, text(again, R.id.etAccount));
		assertEquals("register123", text(again, R.id.etPasswd));
		App.click(again.findViewById(R.id.btnLogin));
		assertNotNull(App.follow(MainActivity.class));
	}

	@Test
	public void managerSignsUpWithTheSmsCodeThenLogsIn() throws Exception {
		App.launch();
		Activity signup = openFromLogin(R.id.tvSignup, SignupActivity.class);
		fill(signup, R.id.etMobile, MANAGER);
		App.click(signup.findViewById(R.id.btnGetAuthcode));
		// Waiting also for the code button to be enabled again makes sure the refused request has
		// finished before the next one is sent.
		Backend.until(() -> ShadowToast.showedToast("该手机号已注册") && signup.findViewById(R.id.btnGetAuthcode).isEnabled());
		fill(signup, R.id.etMobile, NEW_MOBILE);
		App.click(signup.findViewById(R.id.btnGetAuthcode));
		// sms() polls the server until it has sent a message to that mobile, and code() takes the
		// six digits out of it.
		String code = code(sms(NEW_MOBILE));
		// A code that differs from the real one is tried first so that the server's refusal is
		// seen before the successful submit.
		fill(signup, R.id.etAuthCode, wrong(code), R.id.etPasswd, "signup123", R.id.etPasswdAgain, "signup123");
		((CheckBox) signup.findViewById(R.id.checkBox)).setChecked(true);
		App.click(signup.findViewById(R.id.btnApply));
		Backend.until(() -> ShadowToast.showedToast("验证码不正确"));
		fill(signup, R.id.etAuthCode, code);
		App.click(signup.findViewById(R.id.btnApply));
		Activity login = App.follow(LoginActivity.class);
		assertEquals(NEW_MOBILE, text(login, R.id.etAccount));
		logIn(login, "signup123");
		assertNotNull(App.follow(MainActivity.class));
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeFromTheSms() throws Exception {
		App.launch();
		ForgetPasswdActivity forget = (ForgetPasswdActivity) openFromLogin(R.id.tvForgetPasswd, ForgetPasswdActivity.class);
		fill(forget, R.id.etMobile, MANAGER);
		App.click(forget.findViewById(R.id.btnGetAuthcode));
		String sms = sms(MANAGER);
		fill(forget, R.id.etAuthCode, wrong(code(sms)));
		App.click(forget.findViewById(R.id.btnNextStep));
		// This screen reports the refusal through its progress hub's message view rather than a
		// toast, so the wait reads tvMessage once the hub has a view.
		Backend.until(() -> forget.progressHub.getView() != null && text(forget.progressHub.getView(), R.id.tvMessage).equals("验证码不正确"));
		// The same SMS is delivered as a broadcast; the screen must fill the code in by itself,
		// which the assertion checks without the test typing it.
		receiveSms(sms);
		assertEquals(code(sms), text(forget, R.id.etAuthCode));
		App.click(forget.findViewById(R.id.btnNextStep));
		Activity reset = App.follow(ResetPasswdActivity.class);
		fill(reset, R.id.etNewPasswd, "reset123", R.id.etNewPasswdAgain, "reset124");
		App.click(reset.findViewById(R.id.btnSave));
		// Mismatched new passwords are refused before any request, so the toast is already there
		// without waiting.
		assertEquals(reset.getString(R.string.new_passwd_differ), ShadowToast.getTextOfLatestToast());
		fill(reset, R.id.etNewPasswdAgain, "reset123");
		App.click(reset.findViewById(R.id.btnSave));
		Activity login = App.follow(LoginActivity.class);
		fill(login, R.id.etAccount, MANAGER);
		logIn(login, "manager123");
		// After the reset the old password must be refused by the server, which proves that the
		// new one was stored.
		Backend.until(() -> ShadowToast.showedToast("账号或密码错误"));
		logIn(login, "reset123");
		assertNotNull(App.follow(MainActivity.class));
	}

	@Test
	public void changePasswordChecksTheOldOneThenLogsOut() throws Exception {
		// Logs in, opens Me, then settings, then the change-password row, and returns that screen.
		Activity change = fromSettings(R.id.changePasswdView, ChangePasswdActivity.class);
		fill(change, R.id.etOldPasswd, "not-my-password", R.id.etNewPasswd, "changed123", R.id.etNewPasswdAgain, "changed123");
		App.click(change.findViewById(R.id.btnSave));
		Backend.until(() -> ShadowToast.showedToast("原密码不正确"));
		fill(change, R.id.etOldPasswd, "manager123");
		App.click(change.findViewById(R.id.btnSave));
		// A successful change returns to the login screen with the account kept; logging in with
		// the new password proves that the server stored it.
		Activity login = App.follow(LoginActivity.class);
		assertEquals(MANAGER, text(login, R.id.etAccount));
		logIn(login, "changed123");
		assertNotNull(App.follow(MainActivity.class));
	}

	@Test
	public void feedbackIsStoredByTheServerAndEmptyFeedbackIsRefused() throws Exception {
		Activity feedback = fromSettings(R.id.feedbackView, FeedbackActivity.class);
		// Empty content is refused before any request, hence the immediate toast check.
		App.click(feedback.findViewById(R.id.btnPost));
		assertEquals(feedback.getString(R.string.content_not_be_null), ShadowToast.getTextOfLatestToast());
		fill(feedback, R.id.etContent, "希望增加库存提醒", R.id.etMobile, MANAGER);
		App.click(feedback.findViewById(R.id.btnPost));
		// The content field being cleared marks a finished post; the server log must then hold the
		// text.
		Backend.until(() -> text(feedback, R.id.etContent).isEmpty());
		assertTrue(log().contains("希望增加库存提醒"));
	}

	@Test
	public void aboutShowsTheVersionAndHelpCentreOpensTheServedPage() throws Exception {
		Activity about = fromSettings(R.id.aboutView, AboutActivity.class);
		assertTrue(text(about, R.id.tvVersion).contains("1.0"));
		// main was set by settings() through fromSettings, so the Me tab of the main screen is
		// still reachable while the about screen is open.
		App.click(((MyFragment) App.tab(main, 3)).getView().findViewById(R.id.helpCenterView));
		Activity help = App.follow(OpenURLActivity.class);
		assertEquals(Backend.url + "/client/help/", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(Backend.get("/client/help/").contains("帮助中心"));
	}

	@Test
	public void logoutCancelsPushRegistrationAndClearsPreferences() throws Exception {
		Activity setting = settings();
		// Before logout the server must hold a push registration keyed "1"; after logout the same
		// map must be empty, and the quavedex preferences are cleared at once.
		Backend.until(() -> log().contains("\"pushRegs\":{\"1\""));
		App.click(setting.findViewById(R.id.btnLogout));
		Activity login = App.follow(LoginActivity.class);
		assertEquals(MANAGER, text(login, R.id.etAccount));
		assertTrue(prefs("quavedex").getAll().isEmpty());
		Backend.until(() -> log().contains("\"pushRegs\":{}"));
	}

	@Test
	public void exitClosesEveryScreenAndKeepsTheLogin() throws Exception {
		Activity setting = settings();
		App.click(setting.findViewById(R.id.btnExit));
		// Exit finishes both open screens but, unlike logout, leaves the stored token in the
		// preferences.
		assertTrue(setting.isFinishing());
		assertTrue(main.isFinishing());
		assertFalse(prefs("quavedex").getString("token", "").isEmpty());
	}

	@Test
	public void mainPostsThePushRegistrationAndTheDailyUserLog() throws Exception {
		main = App.main(MANAGER, "manager123");
		App.tab(main, 3);
		// Three things must all appear: the push registration, a user log with user_type 2, and a
		// nonzero upload time under user_state_log_uploadtime_1 in the app preferences.
		Backend.until(() -> log().contains("\"pushRegs\":{\"1\"") && log().contains("\"user_type\":\"2\"")
				&& prefs("app").getLong("user_state_log_uploadtime_1", 0) > 0);
	}

	@Test
	public void newerVersionIsStoredOfferedAndDownloaded() throws Exception {
		main = App.main(MANAGER, "manager123");
		// The flag is already set when App.main returns. The dialog is then found as the shown one
		// that has a tvContent view, and the assignment inside the lambda keeps it for use after
		// the wait.
		assertTrue(prefs("app").getBoolean("has_new_version", false));
		Dialog[] shown = new Dialog[1];
		Backend.until(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.findViewById(R.id.tvContent) != null).findFirst().orElse(null)) != null);
		Dialog upgrade = shown[0];
		assertTrue(((TextView) upgrade.findViewById(R.id.tvContent)).getText().toString().contains("订单列表支持按日期筛选"));
		App.click(upgrade.findViewById(R.id.btnOK));
		// The OK button only records a started service with the apk url; the test builds and
		// starts that service itself so that the download runs.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Backend.url + "/download/quavedex-1.1.0.apk", download.getStringExtra("url"));
		Robolectric.buildService(UpdateBarService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// Each poll takes the next recorded started activity and discards any that is not a VIEW
		// intent; the apk must also have landed non-empty in the download directory.
		Backend.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(FileUtils.SDPATH_DOWNLOAD + "quavedex-1.1.0.apk").length() > 0);
	}

	@Test
	public void crashLogsAreUploadedOneByOneAndDeleted() throws Exception {
		// The crash files are written after login and before the relaunch; the wait ends once the
		// directory is empty and the server log names both files.
		App.main(MANAGER, "manager123");
		File dir = new File(FileUtils.SDPATH_LOG_CRASH);
		dir.mkdirs();
		Files.write(new File(dir, "crash-1.log").toPath(), "java.lang.NullPointerException".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dir, "crash-2.log").toPath(), "java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
		App.launch();
		Backend.until(() -> dir.listFiles().length == 0);
		assertTrue(log().contains("crash-1.log") && log().contains("crash-2.log"));
	}

	@Test
	public void popupAdOpensItsLink() throws Exception {
		// With the server's default ad, the popup leads to the help page.
		Activity page = adOpens(OpenURLActivity.class);
		assertEquals(Backend.url + "/client/help/", page.getIntent().getStringExtra("url"));
	}

	@Test
	public void popupAdOpensItsProduct() throws Exception {
		// The /dev/ad hook changes the server's ad before login, so the popup shown on the main
		// screen opens the product detail for id 1.
		Backend.get("/dev/ad?link_type=1&link=1");
		Activity product = adOpens(ProductDetailActivity.class);
		assertEquals("1", product.getIntent().getStringExtra("id"));
	}

	// ---------------------------------------------------------------- helpers

	private MainActivity main;

	/** Logs in as the manager and opens Me → settings. */
	private Activity settings() throws Exception {
		// Keeps the main screen in the field so that tests can come back to it after leaving it.
		main = App.main(MANAGER, "manager123");
		App.click(((MyFragment) App.tab(main, 3)).getView().findViewById(R.id.settingView));
		return App.follow(SettingActivity.class);
	}

	private Activity fromSettings(int row, Class<? extends Activity> screen) throws Exception {
		App.click(settings().findViewById(row));
		return App.follow(screen);
	}

	private Activity adOpens(Class<? extends Activity> screen) throws Exception {
		main = App.main(MANAGER, "manager123");
		// The popup ad is a DialogFragment tagged PopupAdDialog that appears some time after the
		// main screen, so the test waits for it before clicking its picture.
		Backend.until(() -> main.getSupportFragmentManager().findFragmentByTag("PopupAdDialog") != null);
		App.click(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PopupAdDialog")).getDialog().findViewById(R.id.ivPic));
		return App.follow(screen);
	}

	private static Activity openFromLogin(int link, Class<? extends Activity> screen) throws Exception {
		App.click(App.follow(LoginActivity.class).findViewById(link));
		return App.follow(screen);
	}

	private static void logIn(Activity login, String password) {
		fill(login, R.id.etPasswd, password);
		App.click(login.findViewById(R.id.btnLogin));
	}

	/** Types into the fields: id, text, id, text, ... */
	private static void fill(Activity activity, Object... idsAndTexts) {
		// The arguments are read in pairs, so an even count is expected; for example fill(a, id1,
		// "x", id2, "y") sets two fields.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static String text(Activity activity, int id) {
		// Going through the decor view lets the same lookup serve both activities and the progress
		// hub's view.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** What the server was told: feedback, crash logs, user logs, push registrations (JSON). */
	private static String log() {
		try {
			// Checked exceptions are turned into AssertionError so that log() can be called inside
			// BooleanSupplier lambdas.
			return Backend.get("/dev/log");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the server's SMS to the mobile and returns its text. */
	private static String sms(String mobile) throws Exception {
		String[] text = new String[1];
		Backend.until(() -> {
			try {
				// HttpURLConnection throws on an error status, so each failing GET counts as not
				// yet sent; once a GET succeeds, text[0] is non-null and the wait ends.
				return (text[0] = Backend.get("/dev/sms?mobile=" + mobile)) != null;
			} catch (Exception notSentYet) {
				return false;
			}
		});
		return text[0];
	}

	private static String code(String sms) {
		// Takes the first run of exactly six digits not touching other digits: a text holding
		// 123456 gives "123456", while a run of seven digits gives no match and fails the
		// assertion.
		Matcher m = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(sms);
		assertTrue(sms, m.find());
		return m.group();
	}

	private static String wrong(String code) {
		// Always returns a six-digit code other than the real one: "000000" for any code except
		// "000000", which gets "111111".
		return code.equals("000000") ? "111111" : "000000";
	}

	/** Delivers the text as an incoming SMS (a GSM SMS-DELIVER PDU in UCS-2 from 10690000000), as the phone would. */
	private static void receiveSms(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		byte[] head = {0x00, 0x04, 0x0B, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, (byte) 0xF0, 0x00, 0x08,
				0x52, 0x21, 0x71, 0x51, 0x14, 0x00, 0x23};
		// The body is the text in UTF-16BE, two bytes per character, so a ten-character text gives
		// 20 bytes, written as one length byte before the body.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(head, 0, head.length);
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
		// Idling the main looper lets the receivers for the broadcast run before the caller checks
		// the field.
		ShadowLooper.idleMainLooper();
	}
}
