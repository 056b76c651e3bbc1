/*
 * Drives MainActivity through Robolectric against one local config server shared by the class, and
 * asserts on dialogs, container children, log entries and static ad fields. reset restores the
 * rule strings and ad state before each test, since static fields can carry over from an earlier
 * test. launch builds a fresh activity, and startToSplash and startGame step it through consent,
 * sign-in and the splash timeout. Network-bound steps are waited out by polling with real sleeps,
 * while timed steps advance only the main looper's clock.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.suishen.mnqs.vivo.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import http.HttpClient;
import server.ConfigServer;

/** The app's jobs, run as a user and the game engine would: launch, tap, let the clock run, call the script keys. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started once for the class; reset points Constants.serverUrl at it again before every test.
     */
    private static ConfigServer server;
    /**
     * Set by launch; tests use it to pause, stop, restart and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer("stubs/server/appconfig.json", 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() {
        // A test may point serverUrl at its own server or change the rules, so each field goes
        // back to the Constants defaults.
        Constants.serverUrl = server.url();
        Constants.qlRewardTime = "30";
        Constants.showQlNum = "0|1|1";
        Constants.showQlNum2 = "0|1|1";
        Constants.showNativeNum = "1|1|1";
        // Tests null these parsed arrays whenever they replace a rule string after that rule has
        // been used.
        MainActivity.showQlNumArr = MainActivity.showQlNumArr2 = MainActivity.showNativeNumArr = null;
        MainActivity.vivoBannerAd = null;
        MainActivity.vivoInterstitialAd = MainActivity.vivoFullScreenAd = null;
        // These private static flags are cleared by reflection, so every test starts with both
        // false.
        ReflectionHelpers.setStaticField(MainActivity.class, "isReadyInterstResume", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "isResumeByInterst", false);
        // Clears the singleton's client field, which would otherwise keep what an earlier test
        // set.
        ReflectionHelpers.setField(HttpClient.getInstance(), "mOkHttpClient", null);
    }

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so on return the activity is
        // on screen and its first dialog is showing.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return app = controller.get();
    }

    private static void idle(long millis) {
        // Advances only the main looper's clock and runs what falls due; real background threads
        // keep their own pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(int button) {
        // Clicks a button on the most recent alert, then drains the tasks the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    private static CharSequence dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
    }

    private static void setOnline(boolean online) {
        // With null network info the app sees no connection; the CONNECTED wifi info brings it
        // back.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Launches, agrees to the consent and waits for sign-in and the config server's answer to load the splash. */
    private void startToSplash() throws InterruptedException {
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        // null matches the splash field before any splash is loaded.
        awaitSplash(null);
    }

    private void awaitSplash(Object previous) throws InterruptedException {
        // Stops once the splash field no longer holds the same object as previous, or after 250
        // rounds of 20 ms real sleep, about 5 s, while sign-in and the config reply come back over
        // the network.
        for (int i = 0; i < 250 && app.vivoSplashAd == previous; i++) {
            idle(0);
            Thread.sleep(20);
        }
        // A last drain runs whatever the new splash posted.
        idle(0);
    }

    /** The user goes to system settings, which sends back request code 1, and comes back. */
    private void returnFromSettings() {
        controller.pause().stop();
        // getNextStartedActivityForResult removes the settings intent, so each call needs a new
        // settings launch first; RESULT_CANCELED arrives as if the user had pressed back.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
    }

    private void startGame() throws InterruptedException {
        startToSplash();
        // 6 s of looper time passes the 3000 ms splash timeout and lets the game start.
        idle(6000);
    }

    private ViewGroup container(int id) {
        return app.findViewById(id);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog gives the entries for one tag; only their messages are kept, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String lastScript() {
        List<String> scripts = logs("ConchJNI");
        // null when nothing was logged under that tag, else the newest entry.
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    /** Full-screen ads shown so far (the stand-in shows them as dialogs). */
    private static int adsShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // AlertDialogs, such as the consent or exit prompts, are not counted.
            shown += dialog instanceof AlertDialog ? 0 : 1;
        }
        return shown;
    }

    private static void js(String key, String value) {
        MainActivity.onCallFromJavascript(key, value);
    }

    @Test
    public void startOpensFullScreenWithItsContainers() {
        launch();
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[]{R.id.splash_container, R.id.game_container, R.id.banner_container, R.id.native_container}) {
            assertNotNull(app.findViewById(id));
        }
        // Online, checkOnLine goes on to the consent.
        assertEquals(app.getString(R.string.agree_title), dialogTitle());
    }

    @Test
    public void offlineStartOpensWirelessSettingsThenStartsFromTheConsentOnceBackOnline() throws Exception {
        setOnline(false);
        launch();
        // Offline at launch, the connection-failure prompt comes first instead of the consent.
        assertEquals("连接失败，请检查网络或与开发商联系", dialogTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        // peek leaves the intent in place, so returnFromSettings can still take it.
        ShadowActivity.IntentForResult settings = shadowOf(app).peekNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // Back from settings still offline: asked again.
        returnFromSettings();
        assertEquals("连接失败，请检查网络或与开发商联系", dialogTitle());

        // Positive again launches settings anew, giving returnFromSettings an intent to take.
        click(DialogInterface.BUTTON_POSITIVE);
        setOnline(true);
        returnFromSettings();
        assertEquals(app.getString(R.string.agree_title), dialogTitle());
        // Nothing enters the game container until the consent is agreed to.
        assertEquals(0, container(R.id.game_container).getChildCount());
        click(DialogInterface.BUTTON_POSITIVE);
        awaitSplash(null);
        idle(6000);
        assertEquals(1, container(R.id.game_container).getChildCount());
    }

    @Test
    public void offlineWhenTheGameIsEnteredAsksAgainAndStartsItOnceBackOnline() throws Exception {
        startToSplash();
        // Going offline during the splash; the prompt once it ends differs from the launch one,
        // lacking the advice to contact the developer.
        setOnline(false);
        idle(30000);
        assertEquals("连接失败，请检查网络", dialogTitle());
        assertEquals(0, container(R.id.game_container).getChildCount());

        setOnline(true);
        // The old splash is kept, so awaitSplash waits for a different object, the one the retry
        // loads.
        Object splash = app.vivoSplashAd;
        click(DialogInterface.BUTTON_POSITIVE);
        awaitSplash(splash);
        idle(6000);
        assertEquals(1, container(R.id.game_container).getChildCount());
    }

    @Test
    public void offlineAfterSettingsNoFinishes() {
        setOnline(false);
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        // The result is delivered with no lifecycle steps; declining afterwards has to finish the
        // activity.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app.isFinishing());
    }

    @Test
    public void consentIsStoredToldAndAskedOnlyOnce() {
        launch();
        click(DialogInterface.BUTTON_POSITIVE);
        // Agreeing stores the flag and logs a privacy-agreed entry under the SDK's tag.
        assertTrue(app.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).getBoolean("userAgreementResult", false));
        assertTrue(logs("VivoUnionSDK").contains("privacy agreed"));

        // A second launch adds no dialogs, because the stored flag skips the consent.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The privacy key opens the privacy-only variant.
        js("privacy", "");
        assertEquals(app.getString(R.string.privacy_title), dialogTitle());
    }

    @Test
    public void consentStaysAfterLeavingAndComingBackAndDecliningLeavesTheApp() {
        launch();
        // Leaving and returning while the consent is up starts nothing and keeps the consent as
        // the latest alert.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, container(R.id.game_container).getChildCount());
        assertEquals(app.getString(R.string.agree_title), dialogTitle());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(app.isFinishing());
        assertFalse(app.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).getBoolean("userAgreementResult", false));
    }

    @Test
    public void signInRequestsTheAdRulesAndLoadsTheSplash() throws Exception {
        startToSplash();
        // MyApplication.mActivity is expected to be this activity once sign-in has run.
        assertSame(app, MyApplication.mActivity);
        assertNotNull(app.vivoSplashAd);
    }

    @Test
    public void remoteAdRulesReachConstants() throws Exception {
        startToSplash();
        // These values are expected from the server's appconfig.json and replace each default.
        assertEquals("60", Constants.qlRewardTime);
        assertEquals("1|2|1", Constants.showQlNum);
        assertEquals("1|3|2", Constants.showQlNum2);
        assertEquals("1|2|2", Constants.showNativeNum);
    }

    @Test
    public void unknownAppIdOrMissingKeyKeepsEarlierRulesAndStillReachesTheGame() throws Exception {
        File data = File.createTempFile("appconfig", ".json");
        // Data only for another app id leaves every default in place, and the game still starts.
        Files.write(data.toPath(), "{\"OTHER_APP\": {\"showQlNum\": \"1|1|1\"}}".getBytes());
        ConfigServer other = new ConfigServer(data.getPath(), 0);
        Constants.serverUrl = other.url();
        startGame();
        assertEquals("30", Constants.qlRewardTime);
        assertEquals("0|1|1", Constants.showQlNum);
        assertEquals(1, container(R.id.game_container).getChildCount());
        other.stop();

        // Now the app's own entry sets two keys: those change, and the two it leaves out keep
        // their defaults.
        Files.write(data.toPath(), "{\"YOUR_APP_ID\": {\"qlRewardTime\": \"45\", \"showQlNum\": \"1|5|5\"}}".getBytes());
        other = new ConfigServer(data.getPath(), 0);
        Constants.serverUrl = other.url();
        startToSplash();
        other.stop();
        assertEquals("45", Constants.qlRewardTime);
        assertEquals("1|5|5", Constants.showQlNum);
        assertEquals("0|1|1", Constants.showQlNum2);
        assertEquals("1|1|1", Constants.showNativeNum);
    }

    @Test
    public void splashShowsThenTheGameStartsOnceWithItsAds() throws Exception {
        startToSplash();
        // The splash is the container's only child while the game container stays empty.
        assertEquals(View.VISIBLE, container(R.id.splash_container).getVisibility());
        assertEquals(1, container(R.id.splash_container).getChildCount());
        assertEquals(0, container(R.id.game_container).getChildCount());

        // The 3 s timeout and the splash's time-over both go to the game; it starts once.
        idle(6000);
        assertEquals(View.GONE, container(R.id.splash_container).getVisibility());
        assertEquals(1, container(R.id.game_container).getChildCount());
        // The first entry under the config tag is expected to name the gameUrl.
        assertTrue(logs("config").get(0).contains("gameUrl"));
        // Starting the game also loads the banner, interstitial, full-screen and native ads.
        assertNotNull(MainActivity.vivoBannerAd);
        assertNotNull(MainActivity.vivoInterstitialAd);
        assertNotNull(MainActivity.vivoFullScreenAd);
        assertNotNull(app.nativeExpressView);
    }

    @Test
    public void leavingDuringTheSplashGoesStraightToTheGameOnReturn() throws Exception {
        startToSplash();
        controller.pause().stop().restart().start().resume();
        assertEquals(1, container(R.id.game_container).getChildCount());
    }

    @Test
    public void bannerShowsThenRefreshesAfter21Seconds() throws Exception {
        startGame();
        ViewGroup banner = container(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        // A refresh shows up as a different object in the static field.
        Object first = MainActivity.vivoBannerAd;
        // Two seconds of looper time alone don't replace it.
        idle(2000);
        assertSame(first, MainActivity.vivoBannerAd);
        // The banner's age is measured on the wall clock: move its start 21 s back.
        long shownAt = ReflectionHelpers.getField(app, "showBannerTime");
        ReflectionHelpers.setField(app, "showBannerTime", shownAt - 21000);
        // The next 2 s give a refresh check the chance to see the 21 s age.
        idle(2000);
        assertNotSame(first, MainActivity.vivoBannerAd);
        idle(2000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void languageAnswersChinese() {
        launch();
        js("language", "");
        // Answers reach the game as a script call, read back from the ConchJNI log.
        assertEquals("window.languageCallBack(\"zh\")", lastScript());
    }

    @Test
    public void sendEventReportsAGameEvent() {
        launch();
        js("sendEvent", "level_2");
        // The event is reported with a type=game attribute.
        assertTrue(logs("MobclickAgent").contains("event level_2 {type=game}"));
    }

    @Test
    public void interstShowsTheSecondSplashOrTheNativeAd() throws Exception {
        startGame();
        // With the native rule on from its first call, "over" is expected in the native container,
        // while "game_awaken" loads the second splash instead.
        Constants.showNativeNum = "1|1|1";
        js("interst", "game_awaken");
        idle(0);
        assertNotNull(app.vivoSplashAd2);
        assertEquals(View.VISIBLE, container(R.id.splash_container).getVisibility());

        js("interst", "over");
        assertSame(app.nativeExpressView, container(R.id.native_container).getChildAt(0));
        assertEquals(View.VISIBLE, container(R.id.native_container).getVisibility());
    }

    @Test
    public void nativeRuleShowsFirstAtStartThenEveryGapAndNotWhenOff() throws Exception {
        startGame();
        Constants.showNativeNum = "1|2|1";
        ViewGroup nativeContainer = container(R.id.native_container);
        // Expected running totals with "1|2|1": a shows nothing, b is the first shown, "time" and
        // c show none, and d is the second.
        String[] calls = {"a", "b", "time", "c", "d"};
        int[] shown = {0, 1, 1, 1, 2};
        int displays = 0;
        for (int i = 0; i < calls.length; i++) {
            js("interst", calls[i]);
            // After each call its child count is added to the total and the container is emptied,
            // so every call counts on its own.
            displays += nativeContainer.getChildCount();
            nativeContainer.removeAllViews();
            assertEquals(calls[i], shown[i], displays);
        }

        // With flag 0 the rule is off and nothing is shown.
        MainActivity.showNativeNumArr = null;
        Constants.showNativeNum = "0|1|1";
        js("interst", "e");
        assertEquals(0, nativeContainer.getChildCount());
    }

    @Test
    public void interstWithoutNativeAdShowsAnInterstitial() throws Exception {
        startGame();
        Constants.showNativeNum = "1|1|1";
        // With no native view ready, the interst call is expected to show an interstitial and then
        // load a new native view.
        app.nativeExpressView = null;
        js("interst", "over");
        assertEquals(1, adsShown());
        idle(0);
        assertNotNull(app.nativeExpressView);
    }

    @Test
    public void rewardVideoAnswersOnRewardAndFallsBackToFullScreen() throws Exception {
        startGame();
        js("reward", "coins");
        assertEquals(1, adsShown());
        // 5 s of looper time lets the video finish and the reward answer reach the game.
        idle(5000);
        assertEquals("window.videoCallBack()", lastScript());
        js("reward", "coins");
        assertEquals(2, adsShown());
        idle(5000);

        // Without a loaded reward video the call falls back to a full-screen ad, the third one
        // shown.
        ReflectionHelpers.setField(app, "vivoVideoAd", null);
        js("reward", "coins");
        assertEquals(3, adsShown());
    }

    @Test
    public void rewardWhileItsLoadIsInFlightAnswersFail() throws Exception {
        startToSplash();
        // The rule is on from the first call, so only the load still in flight keeps ql from
        // showing.
        Constants.showQlNum = "1|1|1";
        // Coming back during the splash starts the game at once, so the ads are still loading.
        controller.pause().stop().restart().start().resume();
        js("reward", "coins");
        assertEquals("window.videoCallBackFail()", lastScript());
        // Clearing the logs makes lastScript reflect only the ql call.
        ShadowLog.reset();
        js("reward", "ql");
        assertEquals("window.videoCallBackFail()", lastScript());
        assertEquals(0, adsShown());
    }

    @Test
    public void qlRuleShowsTheQlVideoOnCallsTwoAndFour() throws Exception {
        startGame();
        // Start 2, gap 1: calls 2 and 4 show, giving running totals 0, 1, 1, 2.
        Constants.showQlNum = "1|2|1";
        int[] shown = {0, 1, 1, 2};
        for (int i = 0; i < shown.length; i++) {
            js("reward", "ql");
            assertEquals("call " + (i + 1), shown[i], adsShown());
            // Each video is allowed to finish before the next call.
            idle(5000);
        }
    }

    @Test
    public void ql2RuleAnswersFailWhenItShowsNoVideo() throws Exception {
        startGame();
        Constants.showQlNum2 = "1|2|1";
        // The first call comes before the start, so no video and a fail answer.
        js("reward", "ql2");
        assertEquals("window.videoCallBackFail()", lastScript());
        js("reward", "ql2");
        assertEquals(1, adsShown());
        idle(5000);
        assertEquals("window.videoCallBack()", lastScript());
        // The third call falls in the gap and fails; after that, flag 0 turns the rule off and the
        // call fails with nothing shown.
        js("reward", "ql2");
        assertEquals("window.videoCallBackFail()", lastScript());

        MainActivity.showQlNumArr2 = null;
        Constants.showQlNum2 = "0|1|1";
        ShadowLog.reset();
        js("reward", "ql2");
        assertEquals("window.videoCallBackFail()", lastScript());
        assertEquals(1, adsShown());
    }

    @Test
    public void failedAdLoadIsRetriedOnce() throws Exception {
        startGame();
        setOnline(false);
        // Offline, a click on the native view is expected to start a native load that fails twice,
        // the first try and one retry, and then to clear the view.
        app.nativeExpressView.performClick();
        idle(0);
        int failures = 0;
        for (String message : logs("5555")) {
            failures += message.startsWith("loadNativeAd onAdFailed") ? 1 : 0;
        }
        assertEquals(2, failures);
        assertNull(app.nativeExpressView);
    }

    @Test
    public void shakeShortAndShakelongVibrate() throws Exception {
        startToSplash();
        js("shake", "");
        // The shadow reports the duration of the latest vibration: 30, 60 and 80 ms for the three
        // keys.
        assertEquals(30, shadowOf(MainActivity.vibrator).getMilliseconds());
        js("short", "");
        assertEquals(60, shadowOf(MainActivity.vibrator).getMilliseconds());
        js("shakelong", "");
        assertEquals(80, shadowOf(MainActivity.vibrator).getMilliseconds());
    }

    @Test
    public void showAgeTipShowsTheAgeRating() {
        launch();
        js("showAgeTip", "");
        assertEquals(app.getString(R.string.age_title), dialogTitle());
    }

    @Test
    public void backAsksToExitAndCancelStays() {
        launch();
        // true means back was consumed and the exit prompt shown in place of the default finish.
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.isFinishing());
        app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.isFinishing());
    }

    @Test
    public void lifeCycleReachesTheEngineAndReturningAsksForTheSecondSplash() throws Exception {
        startGame();
        // Pause and resume reach the engine, logged under GameEngine, and a return to the game
        // loads the second splash.
        controller.pause().resume();
        assertTrue(logs("GameEngine").contains("onPause"));
        assertTrue(logs("GameEngine").contains("onResume"));
        Object awaken = app.vivoSplashAd2;
        assertNotNull(awaken);

        // A pause caused by the app's own reward video asks for no splash.
        js("reward", "coins");
        idle(5000);
        controller.pause().resume();
        // The same object means no new second splash was requested.
        assertSame(awaken, app.vivoSplashAd2);

        controller.pause().stop().destroy();
        assertTrue(logs("GameEngine").contains("onDestory"));
    }
}
