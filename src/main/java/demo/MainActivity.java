/*
 * Runs the app's start sequence and the ad layer around a game engine that lives inside this
 * activity. The start goes: network check, consent dialog, SDK init, account login, fetch of the
 * ad-frequency settings, and then a splash ad. The splash ending (failure, skip or time over), or
 * a 3-second handler timeout, calls goToMainActivity. That builds the engine once and preloads the
 * banner, interstitial, full-screen video, two reward videos and a native express ad. Game script
 * reaches the static onCallFromJavascript, which works through the static app field and answers
 * with ConchJNI.RunJS callbacks. Loading flags, retry counters and the resume flags are shared by
 * the ad callbacks, and a static timer rotates the banner.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.suishen.mnqs.vivo.R;
import com.umeng.analytics.MobclickAgent;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import http.result.CodeDataResult;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;
import eldetia.game.browser.ConchJNI;
import eldetia.game.config.config;

import model.HttpModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告及游戏主界面activity
 *
 */
public class MainActivity extends Activity {

    private static final String TAG = "LG_Mediation_Ad_SPLASH";
    /**
     * Message code handled by SplashHandler. It is posted with an AD_TIME_OUT delay right after
     * loadSplashAd, and each splash end path removes it again.
     */
    private static final int MSG_GO_MAIN = 1;
    private boolean mHasLoaded; // 开屏广告加载是否已经完成
    /**
     * Set by onStop once a splash was requested but the game has not started yet. onResume then
     * drops the pending timeout and enters the game directly.
     */
    private boolean mForceGoMain; // 强制直接跳到主页面
    /**
     * Milliseconds before MSG_GO_MAIN fires. If no splash callback has entered the game by then,
     * the handler does it.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int STRATEGY_AD_TIME_OUT = 5000;
    /**
     * Both engine fields stay null until initEngine runs, which is why every lifecycle forward
     * checks isLoad first.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Becomes true only as the last step of initEngine, after the engine view is attached. It
     * guards engine calls in onPause, onResume and onDestroy.
     */
    boolean isLoad = false;
    boolean isExit = false;
    /**
     * Holds the engine's root view, added in initEngine.
     */
    public static FrameLayout gameContainer;


    /** 检查更新 */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Banner host. The banner's onAdReady fills it; failure, close and releaseBanner empty it and
     * hide it. Showing it is left to showBannerContainer.
     */
    private FrameLayout mAdContainer;
    public static SplashDialog mSplashDialog;
    /**
     * Static handle to the running activity. The static onCallFromJavascript and the static
     * countDownTimer reach instance state only through it, so it must be assigned in onCreate
     * before either can run.
     */
    public static MainActivity app;

    /**
     * Shared host for both the start splash and the wake splash; each one empties it before adding
     * its own view.
     */
    private FrameLayout splashContainer;
    /**
     * Carries the MSG_GO_MAIN timeout. Every splash end path calls
     * removeCallbacksAndMessages(null) before entering the game, so the timeout cannot enter a
     * second time.
     */
    private final SplashHandler mHandler = new SplashHandler();

    /**
     * One-shot guard so goToMainActivity sets up the game and the ads only once. Only
     * settingNetwork's positive button resets it.
     */
    private boolean isGoToMain = false;

    /**
     * General reward video. It is set to null when loading fails, and the "reward" call checks it
     * to choose between this ad and the full-screen fallback.
     */
    private UnifiedVivoRewardVideoAd vivoVideoAd;

    /**
     * Host for the native express view, filled by showNativeAd and emptied when that ad closes.
     */
    private FrameLayout nativeContainer;
    /**
     * Counts "reward"/"ql" calls; nativeNum counts "interst" calls that are not wake or time
     * requests. Each is compared with its own pipe-separated rule.
     */
    private int qlNum = 0;
    private int nativeNum = 0;

    /**
     * Counts "reward"/"ql2" calls. It is kept apart from qlNum because it is compared with
     * Constants.showQlNum2.
     */
    private int qlNum2 = 0;

    /**
     * True from loadAd until ready or failed. The matching show method answers videoCallBackFail
     * while it is set.
     */
    private boolean isLoadingRewardAd = false;
    private boolean isLoadingFullScreenAd = false;

    /**
     * isLoadingBannerAd blocks overlapping loads and showing a half-loaded banner.
     * isShowingBannerAd tells the timer whether the next due tick should release the banner or
     * show it.
     */
    private boolean isLoadingBannerAd = false;
    private boolean isShowingBannerAd = false;
    /**
     * Flips on every loadBannerAd call and decides whether a failure retries. Starting from false,
     * a load sets it true, a failure retries, the retry sets it false, and a second failure stops.
     * So each round gets at most one retry.
     */
    private boolean isShowBigBannerAd = false;
    /**
     * Epoch milliseconds when the banner container was last made visible. It starts at 0, so the
     * timer's first tick already counts as past the 21-second mark.
     */
    private long showBannerTime = 0;

    /**
     * Assigned in initApplication and used by the "shake", "short" and "shakelong" calls.
     */
    public static Vibrator vibrator;

    /**
     * Built by addFiveElement, which replaces it on each call.
     */
    private LinearLayout mFiveLayout = null;
    /**
     * Layout params created by createLogoLayout, which replaces them on each call.
     */
    private FrameLayout.LayoutParams mPrivacyLayout = null;
    /**
     * Second reward video, shared by the "ql" and "ql2" calls. It has its own loading flag and
     * retry counter.
     */
    private UnifiedVivoRewardVideoAd qlvivoVideoAd;
    private boolean isLoadingQlRewardAd = false;

    /**
     * The first call that reaches the threshold shows an ad regardless of the gap; after that, the
     * modulo rule decides. firstShowQl, firstShowQl2 and firstShowNative each serve their own
     * counter.
     */
    private boolean firstShowQl = true;

    private boolean firstShowQl2 = true;
    private boolean firstShowNative = true;

    /**
     * Created once in onCreate and shown on the game's "showAgeTip" call.
     */
    private AgeDialog ageDialog;

    /**
     * isReadyInterstResume turns true when the game is entered. isResumeByInterst is set by ad
     * callbacks and cleared at the end of every onResume. Together they decide whether a resume
     * asks for the wake splash.
     */
    private static boolean isReadyInterstResume = false;
    private static boolean isResumeByInterst = false;

    /**
     * vivoSplashAd is the start splash, and onStop uses its being non-null as the sign that the
     * start reached the ad stage. vivoSplashAd2 is the wake splash shown on resume.
     */
    public UnifiedVivoSplashAd vivoSplashAd;
    public UnifiedVivoSplashAd vivoSplashAd2;
    /**
     * Holds the latest native express loader. Failure sets it to null.
     */
    private UnifiedVivoNativeExpressAd mVivoNativeAd;

    private List<NativeResponse> nativeResponseList;
    /**
     * The video view picked by showVideo from the inflated layout.
     */
    private NativeVideoView videoView;

    /**
     * Set when a native express ad is ready and cleared when it closes. Being non-null means the
     * "interst" path can show it immediately.
     */
    public VivoNativeExpressView nativeExpressView;

    /**
     * These arrays are split from the Constants strings on first use and then cached in static
     * fields for the life of the process. Index 0 equal to 1 enables the rule, index 1 is the call
     * count at which ads begin, and index 2 is the number of calls skipped between ads.
     */
    public static String[] showQlNumArr;
    public static String[] showQlNumArr2;

    public static String[] showNativeNumArr;

    /**
     * Static ad objects. Each load method replaces its object, and some failure callbacks set it
     * to null.
     */
    public static UnifiedVivoInterstitialAd vivoFullScreenAd ;
    public static UnifiedVivoInterstitialAd vivoInterstitialAd ;

    public static UnifiedVivoBannerAd vivoBannerAd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must be called before setContentView adds content, otherwise the window
        // throws. That is why both window calls come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        // Publishes this instance both to JSBridge and to the static app field that the static
        // code in this class relies on.
        JSBridge.mMainActivity = this;
        app = this;

        if (ageDialog == null)
            ageDialog = new AgeDialog(app);

        // The layout has to be set before the findViewById calls below can find the containers.
        setContentView(R.layout.main_activity);

        splashContainer = findViewById(R.id.splash_container);
        // The banner callbacks use it even when the engine could not be built offline.
        mAdContainer = findViewById(R.id.banner_container);

        // Starts the chain that ends in the splash ad. Nothing beyond the views is set up here.
        checkOnLine();
    }

    /**
     * Start gate: network first, then stored consent. Once consent exists, or is given in
     * AgreeDialog, the SDK is told privacy was agreed (dialog path only) and initApplication
     * continues the start.
     */
    public void checkOnLine() {
        // With no network nothing else runs. settingNetwork2 is given request code AR_CHECK_UPDATE,
        // so coming back from system settings goes through onActivityResult back to checkOnLine.
        if (isOpenNetwork(this) == false) {
            settingNetwork2(this, AR_CHECK_UPDATE);
            return;
        }

        // getBoolean falls back to false when the key is missing, so on a fresh install the
        // consent dialog appears.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        Boolean userAgreementResult = sharedPreferences.getBoolean("userAgreementResult", false);
        if (userAgreementResult == null)
            userAgreementResult = false;

        if (userAgreementResult == false) {
            // Only success is handled, so initApplication runs only after the user agrees in the
            // dialog.
            new AgreeDialog(new AgreeDialog.AgreeListener() {
                @Override
                public void onSuccess() {
                    VivoUnionSDK.onPrivacyAgreed(getApplicationContext());
                    initApplication();
                }
            }).showDialog(MainActivity.app);

        } else {
            initApplication();
        }
    }

    /**
     * Gets the vibrator, records this activity in MyApplication, and starts app-level init. Both
     * outcomes go on to initApp, so a failed SDK init does not block the start.
     */
    public void initApplication() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        MyApplication myApplication = ((MyApplication) getApplication());
        MyApplication.mActivity = this;
        // The listener runs initApp from both onSuccess and onError, so the game is reached either
        // way.
        myApplication.init(new SdkInitListener() {
            @Override
            public void onSuccess() {
                initApp();
            }

            @Override
            public void onError() {
                initApp();
            }
        });
    }

    /**
     * Registers the account callback before calling login so the login result lands in it. Only
     * onVivoAccountLogin goes on, to the settings fetch and the splash; cancel and logout do
     * nothing.
     */
    public void initApp() {
        VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String nickname, String authToken) {

                // Fetches the ad-frequency settings. Success and error both load the splash and
                // arm the timeout; only success updates Constants.
                HttpModel.initApp(getApplicationContext(), new CodeDataResult() {
                    @Override
                    public void onSuccess(String data) {
                        Log.e("555555", "initApp " + data);

                        try {
                            // getString throws JSONException for a missing key. Fields assigned
                            // before that key keep their new values, later ones keep their old
                            // values, and the splash still loads.
                            JSONObject obj = new JSONObject(data);
                            Constants.qlRewardTime = obj.getString("qlRewardTime");
                            Constants.showQlNum = obj.getString("showQlNum");
                            Constants.showQlNum2 = obj.getString("showQlNum2");
                            Constants.showNativeNum = obj.getString("showNativeNum");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Splash first, then the 3-second timeout, so the ad has that long before
                        // the handler enters the game on its own.
                        loadSplashAd();
                        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Exception e) {
                        // On error the Constants fields keep the values they already had, and the
                        // start continues the same way as on success.
                        Log.e("555555", "onError " + errorMsg);
                        loadSplashAd();
                        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
                    }
                });
            }

            @Override
            public void onVivoAccountLoginCancel() {

            }

            @Override
            public void onVivoAccountLogout(int errorCode) {

            }
        });

        VivoUnionSDK.login(this);
    }

    public void login() {
        Log.e("5555", "normalLogin 1111");
    }

    /**
     * Builds the engine. The runtime proxy and the options are set before game_plugin_init, then
     * the engine view is fetched and added to game_container. isLoad is set last, so the lifecycle
     * forwards only start calling into a finished engine.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);

        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);

        View root = mPlugin.game_plugin_get_view();

        gameContainer = findViewById(R.id.game_container);
        gameContainer.addView(root);

        // Finds the same banner container view that onCreate already assigned.
        mAdContainer = findViewById(R.id.banner_container);

        nativeContainer = findViewById(R.id.native_container);

        isLoad = true;
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. getActiveNetworkInfo is queried again for each check.
     */
    public boolean isOpenNetwork(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Offline dialog used when entering the game. "否" finishes the activity. The requestCode
     * argument is not read in this method.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // "是" here reruns the whole online check rather than opening system settings. The
                // game was entered without an engine, so the rerun enters it again.
                isGoToMain = false;
                checkOnLine();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast below requires the context passed in to be an Activity; both
                        // callers pass this.
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                }
        );

        AlertDialog dialog = builder.create();

        // 让点击框外不会取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Offline dialog used at start. "是" opens the system wireless settings with
     * startActivityForResult, so returning from settings reaches onActivityResult and reruns
     * checkOnLine.
     */
    public void settingNetwork2(final Context context, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = null;
                try {
                    // Build.VERSION.SDK is the API level as a string. Above 10 the settings action
                    // is used; otherwise the settings app's wireless screen is addressed by
                    // explicit component.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {//3.0以上打开无线设置界面
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }
                    else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } catch(Exception e){
                    // If starting settings fails, the exception is only printed and no result
                    // comes back to onActivityResult.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                }
        );

        AlertDialog dialog = builder.create();
        // 让点击框外不会取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //有网络时回调1，否则弹出网络设置对话框
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {


        //如果联网直接回调1
        if (isOpenNetwork(context) == true) {
            // Online: the callback runs at once with 1, before this method returns.
            callback.onReceiveValue(1);
            return;
        }

        // Offline: the callback is not called on this path. The dialog's "是" resets isGoToMain and
        // reruns checkOnLine instead.
        settingNetwork(context, AR_CHECK_UPDATE);
    }

    /**
     * Loads /assets/config.ini from the class path into the config singleton first, so it is
     * initialised before the callback can run initEngine.
     */
    public void checkApkUpdate(final Context context) {
        InputStream pref_in = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(pref_in);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer rc) {
                // The callback above only ever delivers 1, so from this caller the finish branch
                // is not taken.
                if(rc.intValue() == 1) {
                    initEngine();
                }
                else {
                    finish();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result with code 1, the return from settingNetwork2, checks again: if online, the
        // start goes on to the consent; if still offline, settingNetwork2 is shown again.
        if(requestCode == AR_CHECK_UPDATE) {
            // resultCode is ignored because settings screens give no meaningful result;
            // checkOnLine tests the network directly.
            checkOnLine();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding is skipped until initEngine has built the engine, because mPlugin is still
        // null before that.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Start case: after onStop set mForceGoMain and before the game starts, the timeout is
        // dropped and the game entered. After entry, a resume not caused by an ad sends
        // "interst"/"game_awaken", which loads the wake splash. At the very first resume both
        // flags are false, so nothing happens.
        Log.e("5555", "=========onResume");
        MobclickAgent.onResume(this);

        if (!isGoToMain && mForceGoMain) {

            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        } else {
            Log.e("5555", "=========onResume  interst");
            if (isReadyInterstResume == true) {
                Log.e("5555", "=========onResume  222");
                if (isResumeByInterst == false) {
                    Log.e("5555", "=========onResume  interst 333");
                    // Goes through the same dispatcher the game uses, which moves to the UI thread
                    // and calls loadSplashAd2.
                    onCallFromJavascript("interst", "game_awaken");
                }
            }
        }

        super.onResume();


        // Engine resume is forwarded only after super.onResume and only once the engine exists.
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

        // Cleared at the end of every resume, so each later resume is judged only by ad callbacks
        // that fire after this point.
        isResumeByInterst = false;
    }

    @Override
    protected void onStop() {
        // Only leaving once a splash was requested, and before the game started, forces the game
        // on return; leaving during the first consent or sign-in does not.
        if (!isGoToMain && vivoSplashAd != null) {
            mForceGoMain = true;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is static and holds no reference of its own to this instance, so it is
        // cancelled here to stop ticks from reaching a destroyed activity through app.
        countDownTimer.cancel();

        if ( isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and the SDK's exit dialog decides. Confirming finishes the
        // activity and kills the process; cancelling leaves everything as it was.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            VivoUnionSDK.exit(this, new VivoExitCallback() {
                @Override
                public void onExitConfirm() {
                    app.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onExitCancel() {

                }
            });
            // Returning true keeps the default back handling from finishing the activity behind
            // the exit dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static entry for game script calls. keyString selects the action and valueString is its
     * argument. Only the "interst" branch moves itself to the UI thread; the others run on the
     * calling thread. Keys "banner", "bigbanner", "hidebanner", "navite" and "naviteclose" do
     * nothing, and unknown keys fall through without effect.
     */
    public static void onCallFromJavascript(final String keyString, final String valueString) {
        Log.e("5", "==============从javascript调2用：" + keyString + "___" + valueString);

        //获取语言
        if(keyString.equals("language")) {

            // The language answer is fixed to "zh", whatever valueString holds.
            ConchJNI.RunJS("window.languageCallBack(\"zh\")");

        } else if (keyString.equals("sendEvent")) {

            if(valueString != null) {
                //上报统计事件
                Map<String, Object> map = new HashMap<String, Object>();
                // Every game event is reported under the event id in valueString with the single
                // attribute type=game.
                map.put("type", "game");
                app.onEventObject(valueString, map);
            }

        } else if ("interst" .equals( keyString)) {

            // Posted to the UI thread because the code adds views to containers and creates ad
            // objects.
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // "game_awaken" loads the wake splash, "time" is ignored, and every other
                    // value counts as one interstitial opportunity.
                    if ( valueString.equals("game_awaken")) {
                        app.loadSplashAd2();
                    } else if (valueString.equals("time")) {
                        // 计时请求不做处理

                    } else {
                        Log.e("5", "==============nativeNum：" + app.nativeNum + "___" + valueString);

                        app.nativeNum++;

                        // Example rule "1|2|1": calls 1 and 3 show nothing; call 2 shows through
                        // the first-show path; after that, (n - 2) % 2 == 0 shows on calls 4, 6
                        // and so on.
                        if (showNativeNumArr == null)
                            showNativeNumArr = Constants.showNativeNum.split("\\|");
                        if (Integer.parseInt(showNativeNumArr[0]) == 1) {
                            if (app.nativeNum >= Integer.parseInt(showNativeNumArr[1])) {
                                if (app.firstShowNative) {

                                    // A ready native view is shown directly. Otherwise a native
                                    // reload starts and the interstitial is used instead, which
                                    // itself only loads when no interstitial exists.
                                    if (app.nativeExpressView != null)
                                        app.showNativeAd();
                                    else {
                                        app.loadNativeAd();
                                        app.showInsertAd();
                                    }

                                    // Cleared only after the first qualifying call, so from then
                                    // on the gap rule below applies.
                                    app.firstShowNative = false;
                                } else {
                                    // The offset from the threshold is tested against the gap plus
                                    // one. With threshold 2 and gap 1 the divisor is 2, so every
                                    // second call after the threshold shows an ad.
                                    if ((app.nativeNum - Integer.parseInt(showNativeNumArr[1])) % (Integer.parseInt(showNativeNumArr[2]) + 1) == 0) {
                                        if (app.nativeExpressView != null)
                                            app.showNativeAd();
                                        else {
                                            app.loadNativeAd();
                                            app.showInsertAd();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            });

        } else if ("reward" .equals(keyString)) {

            // Every "ql2" call counts. Each call that shows nothing by the rule answers
            // videoCallBackFail so the game is not left waiting. Example "1|3|1": calls 1 and 2
            // fail, 3 shows, 4 fails, 5 shows. While the ad is still loading, showqlRewardAd sends
            // the failure itself.
            if (valueString.equals("ql2")) {
                app.qlNum2++;
                if (showQlNumArr2 == null)
                    showQlNumArr2 = Constants.showQlNum2.split("\\|");
                if (Integer.parseInt(showQlNumArr2[0]) == 1) {
                    if (app.qlNum2 >= Integer.parseInt(showQlNumArr2[1])) {
                        if (app.firstShowQl2) {
                            app.showqlRewardAd();
                            app.firstShowQl2 = false;
                        } else {
                            if ((app.qlNum2 - Integer.parseInt(showQlNumArr2[1])) % (Integer.parseInt(showQlNumArr2[2]) + 1) == 0) {
                                app.showqlRewardAd();
                            } else {
                                ConchJNI.RunJS("window.videoCallBackFail()");
                            }
                        }
                    } else {
                        ConchJNI.RunJS("window.videoCallBackFail()");
                    }
                } else {
                    ConchJNI.RunJS("window.videoCallBackFail()");
                }
            } else if (valueString.equals("ql")) {
                app.qlNum++;
                // Like "ql2", this counts qlNum against Constants.showQlNum, but sends no
                // videoCallBackFail when the rule allows no ad.
                if (showQlNumArr == null)
                    showQlNumArr = Constants.showQlNum.split("\\|");
                if (Integer.parseInt(showQlNumArr[0]) == 1) {
                    if (app.qlNum >= Integer.parseInt(showQlNumArr[1])) {
                        if (app.firstShowQl) {
                            app.showqlRewardAd();
                            app.firstShowQl = false;
                        } else {
                            if ((app.qlNum - Integer.parseInt(showQlNumArr[1])) % (Integer.parseInt(showQlNumArr[2]) + 1) == 0)
                                app.showqlRewardAd();
                        }
                    }

                }

            } else {
                //激励视频展示
                if (app.vivoVideoAd != null)
                    app.showRewardAd();
                else {
                    // No reward ad object, because its last load failed: a reload starts, and the
                    // full-screen video is tried now. That call answers videoCallBackFail if the
                    // full-screen ad is loading or missing.
                    app.loadRewardAd();
                    app.showFullScreenAd();
                }
            }

        } else if ("banner".equals(keyString) || "bigbanner".equals(keyString)) {

        } else if ("shake" .equals(keyString)) {
            // Vibration lengths in milliseconds: 30 for "shake", 60 for "short", 80 for
            // "shakelong".
            vibrator.vibrate(30);
        } else if ("short" .equals(keyString)) {
            vibrator.vibrate(60);
        }else if ("hidebanner" .equals(keyString)) {

        } else if ("shakelong" .equals(keyString)) {
            vibrator.vibrate(80);
        } else if ("navite".equals(keyString) || "naviteclose".equals(keyString)) {

        } else if ("showAgeTip" .equals(keyString)) {
            // Reuses the dialog created in onCreate.
            if (app.ageDialog != null) {
                app.ageDialog.showDialog(app);
            }
        } else if ("privacy" .equals(keyString)) {
            // Builds a new AgreeDialog each time with no listener, so closing it does not rerun
            // any SDK or init step.
            new AgreeDialog(app, 2).showDialog(app);
        }
    }

    /**
     * Loads the general reward video; the loading flag keeps loads from overlapping. A failed load
     * is retried once through loadVideoErrNum: first failure, counter 0 to 1, reload; second
     * failure, no reload; a later ready resets it to 0. Closing a shown ad always starts a new
     * load.
     */
    private void loadRewardAd() {
        if (isLoadingRewardAd) {
            return;
        }

        AdParams.Builder adParamsBuilder = new AdParams.Builder("YOUR_REWARD_VIDEO_POSITION_ID");

        UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

            @Override
            public void onAdReady() {
                // Clearing the flag here is what lets showRewardAd actually show the ad.
                isLoadingRewardAd = false;
                Log.e("5555", "onAdReady");
                loadVideoErrNum = 0;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                isLoadingRewardAd = false;
                // With the object set to null, the next "reward" call takes the full-screen
                // fallback until a reload succeeds.
                vivoVideoAd = null;
                if (loadVideoErrNum == 0) {
                    loadVideoErrNum++;
                    loadRewardAd();
                }
                Log.e("5555", "onAdFailed: " + vivoAdError.toString());
            }

            @Override
            public void onAdClick() {
                Log.e("5555", "onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.e("5555", "onAdShow");

            }

            /** 广告关闭时的回调 */
            @Override
            public void onAdClose() {
                // Marks the coming resume as caused by this ad, so onResume does not request the
                // "game_awaken" splash. A shown ad is used up, so the next one is loaded.
                isResumeByInterst = true;
                Log.e("5555", "onAdClose");
                loadRewardAd();
            }

            /** 奖励验证通过后的回调，通知游戏发放奖励 */
            @Override
            public void onRewardVerify() {
                // The only place the game is told to grant the reward for this ad.
                ConchJNI.RunJS("window.videoCallBack()");
                Log.e("5555", "onRewardVerify");
            }
        };

        MediaListener mediaListener = new MediaListener() {

            @Override
            public void onVideoStart() {
                // Video start and completion also mark the resume as ad-caused, for resumes that
                // happen while the video is still up.
                isResumeByInterst = true;
                Log.e("5555", "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.e("5555", "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.e("5555", "onVideoPlay");
            }

            /** 视频播放错误回调 */
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("5555", "onVideoError " + vivoAdError.toString());
            }

            @Override
            public void onVideoCompletion() {
                isResumeByInterst = true;
                Log.e("5555", "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.e("5555", "onVideoCached");
            }

        };

        // The media listener is attached before loadAd, and the loading flag is set right after
        // the load starts.
        vivoVideoAd = new UnifiedVivoRewardVideoAd(this, adParamsBuilder.build(), mRewardVideoAdListener);
        vivoVideoAd.setMediaListener(mediaListener);
        vivoVideoAd.loadAd();
        isLoadingRewardAd = true;
    }

    /**
     * While a load is in progress the game gets videoCallBackFail at once. With no ad object,
     * nothing is shown and no callback is sent.
     */
    private void showRewardAd() {
        if (isLoadingRewardAd) {
            ConchJNI.RunJS("window.videoCallBackFail()");
            return;
        }
        if (vivoVideoAd != null) {
            vivoVideoAd.showAd(this);
        }
    }

    /**
     * Same scheme as loadRewardAd, for the reward video shared by "ql" and "ql2", with its own
     * flag, its own field and its own single-retry counter loadqlVideoErrNum.
     */
    private void loadqlRewardAd() {
        if (isLoadingQlRewardAd) {
            return;
        }

        AdParams.Builder adParamsBuilder = new AdParams.Builder("YOUR_QL_REWARD_VIDEO_POSITION_ID");

        UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

            @Override
            public void onAdReady() {
                isLoadingQlRewardAd = false;
                loadqlVideoErrNum = 0;
                Log.e("5555", "onAdReady");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                isLoadingQlRewardAd = false;
                // With the object null, showqlRewardAd shows nothing and sends no callback until a
                // reload succeeds.
                qlvivoVideoAd = null;
                if (loadqlVideoErrNum == 0) {
                    loadqlVideoErrNum++;
                    loadqlRewardAd();
                }
                Log.e("5555", "onAdFailed: " + vivoAdError.toString());
            }

            @Override
            public void onAdClick() {
                Log.e("5555", "onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.e("5555", "onAdShow");

            }

            /** 广告关闭时的回调 */
            @Override
            public void onAdClose() {
                isResumeByInterst = true;
                Log.e("5555", "onAdClose");
                loadqlRewardAd();
            }

            /** 奖励验证通过后的回调，通知游戏发放奖励 */
            @Override
            public void onRewardVerify() {
                // Grants the reward the same way as the general reward video, through the same
                // game callback.
                ConchJNI.RunJS("window.videoCallBack()");
                Log.e("5555", "onRewardVerify");
            }
        };

        MediaListener mediaListener = new MediaListener() {

            @Override
            public void onVideoStart() {
                isResumeByInterst = true;
                Log.e("5555", "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.e("5555", "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.e("5555", "onVideoPlay");
            }

            /** 视频播放错误回调 */
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("5555", "onVideoError " + vivoAdError.toString());
            }

            @Override
            public void onVideoCompletion() {
                isResumeByInterst = true;
                Log.e("5555", "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.e("5555", "onVideoCached");
            }

        };

        qlvivoVideoAd = new UnifiedVivoRewardVideoAd(this, adParamsBuilder.build(), mRewardVideoAdListener);
        qlvivoVideoAd.setMediaListener(mediaListener);
        qlvivoVideoAd.loadAd();
        isLoadingQlRewardAd = true;
    }

    /**
     * While loading it answers videoCallBackFail; otherwise it shows the ad if one exists.
     */
    private void showqlRewardAd() {
        if (isLoadingQlRewardAd) {
            ConchJNI.RunJS("window.videoCallBackFail()");
            return;
        }
        if (qlvivoVideoAd != null) {
            qlvivoVideoAd.showAd(this);
        }
    }

    /**
     * Creates a new banner and destroys the previous one, so only one banner object lives in the
     * static field. The ready view goes into mAdContainer without changing its visibility; the
     * timer's showBannerContainer makes it visible later.
     */
    private void loadBannerAd() {
        if (isLoadingBannerAd) {
            return;
        }

        AdParams.Builder builder;
        if (isShowBigBannerAd == false) {

            builder = new AdParams.Builder("YOUR_BANNER_POSITION_ID");
            isShowBigBannerAd = true;

        } else {

            builder = new AdParams.Builder("YOUR_BANNER_POSITION_ID");
            isShowBigBannerAd = false;
        }
        AdParams adParams = builder.build();

        UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.e("5555", "loadBannerAd onAdShow");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("5555", "loadBannerAd onAdFailed" + vivoAdError.toString());
                // The container is emptied and the loading flag cleared before the retry check, so
                // the retry's loadBannerAd is not blocked by its own guard.
                mAdContainer.removeAllViews();
                mAdContainer.setVisibility(View.GONE);
                isLoadingBannerAd = false;
                if (isShowBigBannerAd) {
                    loadBannerAd();
                }
            }

            @Override
            public void onAdReady(View view) {
                Log.e("5555", "loadBannerAd onAdReady");
                // Adds the view without making the container visible. Showing it is left to the
                // timer.
                mAdContainer.addView(view);
                isLoadingBannerAd = false;
            }

            @Override
            public void onAdClick() {
                Log.e("5555", "loadBannerAd onAdClick");
            }

            @Override
            public void onAdClose() {
                Log.e("5555", "loadBannerAd onAdClose");
                // Close only hides the container. isShowingBannerAd stays true, so the timer's
                // next due tick releases this banner and loads a fresh one.
                mAdContainer.removeAllViews();
                mAdContainer.setVisibility(View.GONE);
            }
        };
        // The previous banner is destroyed before the field is overwritten with the new one.
        if ( vivoBannerAd != null)
            vivoBannerAd.destroy();

        vivoBannerAd = new UnifiedVivoBannerAd(this, adParams, bannerAdListener);
        vivoBannerAd.loadAd();
        isLoadingBannerAd = true;

    }

    private void loadBannerAd2() {
    }

    /**
     * getRealMetrics reports the full display size, including areas used by system bars.
     */
    private int getScreenWidth() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.widthPixels;
    }

    private int getScreenHeight() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Makes a loaded banner visible and stamps showBannerTime, which starts its 21-second display
     * span. It returns early while a load is in progress or a banner is already showing.
     */
    private void showBannerContainer() {
        if (isLoadingBannerAd) {
            Log.e("5555", "广告正在加载中");
            return;
        }
        if (isShowingBannerAd == true) {
            return;
        }

        // 显示banner广告
        mAdContainer.setVisibility(View.VISIBLE);
        isShowingBannerAd = true;
        showBannerTime = new Date().getTime();
    }

    /**
     * Marks the banner as showing without touching the container or the timestamp, using the same
     * two guards as showBannerContainer.
     */
    private void showBannerActivity() {

        if (isLoadingBannerAd) {
            return;
        }

        if (isShowingBannerAd == true)
            return;

        isShowingBannerAd = true;

    }

    /**
     * Needs vivoBannerAd non-null. The timer calls this only while isShowingBannerAd is true,
     * which is set by showBannerContainer, and the timer only calls that when vivoBannerAd exists.
     */
    private void releaseBanner() {
        vivoBannerAd.destroy();
        vivoBannerAd = null;
        isShowingBannerAd = false;

        mAdContainer.setVisibility(View.GONE);
        mAdContainer.removeAllViews();
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. Any exception from the window
     * calls is ignored.
     */
    protected void hideNavigation() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
        }
    }

    /**
     * Single entry into the game. It is reached from splash failure, skip and time over, from the
     * handler timeout, and from a forced resume, and the guard makes every call after the first do
     * nothing. checkApkUpdate builds the engine at once when online. If offline, its dialog shows
     * while the ads still preload, because isGoToMain is set anyway.
     */
    private void goToMainActivity() {

        if ( !isGoToMain) {
            checkApkUpdate(this);

            MyApplication.mActivity = this;

            loadBannerAd();
            loadInsertAd();
            loadFullScreenAd();
            loadRewardAd();
            loadqlRewardAd();
            loadNativeAd();

            isGoToMain = true;

            // Starts the 2-second banner rotation ticks, now that the banner container and the
            // first banner load exist.
            countDownTimer.start();

            // From here on, a resume not caused by an ad requests the wake splash.
            isReadyInterstResume = true;
        }
    }

    /**
     * Has no loading guard: each call creates a new interstitial and replaces the static field.
     * Failure sets the field to null and close reloads, so after each close a fresh ad is on its
     * way.
     */
    private void loadInsertAd() {
        AdParams adParams = new AdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID").build();
        UnifiedVivoInterstitialAdListener adListener =  new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.e("5555", "loadInsertAd onAdReady");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("5555", "loadInsertAd onAdFailed: " + vivoAdError.toString());
                vivoInterstitialAd = null;
            }

            @Override
            public void onAdClick() {
                Log.e("5555", "loadInsertAd onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.e("5555", "loadInsertAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.e("5555", "loadInsertAd onAdClose");
                loadInsertAd();
            }
        };
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(this, adParams, adListener);
        vivoInterstitialAd.loadAd();
    }

    /**
     * With no interstitial, this call only starts a load and shows nothing now.
     */
    private void showInsertAd() {
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        } else {
            loadInsertAd();
        }
    }

    /**
     * Loads the full-screen video, guarded by isLoadingFullScreenAd. onAdShow marks the coming
     * resume as ad-caused, a video error or load failure sets the field to null, and close
     * reloads. The video variants loadVideoAd and showVideoAd are used for this ad.
     */
    private void loadFullScreenAd() {
        if (isLoadingFullScreenAd)
            return;

        AdParams adParams = new AdParams.Builder("YOUR_FULLSCREEN_VIDEO_POSITION_ID").build();
        UnifiedVivoInterstitialAdListener adListener =  new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.e("5555", "loadFullScreenAd onAdReady");
                isLoadingFullScreenAd = false;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.e("5555", "loadFullScreenAd onAdFailed: " + vivoAdError.toString());
                isLoadingFullScreenAd = false;
                vivoFullScreenAd = null;
            }

            @Override
            public void onAdClick() {
                Log.e("5555", "loadFullScreenAd onAdClick");
            }

            @Override
            public void onAdShow() {
                isResumeByInterst = true;
                Log.e("5555", "loadFullScreenAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.e("5555", "loadFullScreenAd onAdClose");
                loadFullScreenAd();
            }
        };
        MediaListener mediaListener = new MediaListener() {

            @Override
            public void onVideoStart() {
                Log.e("5555", "loadFullScreenAd  onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.e("5555", "loadFullScreenAd onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.e("5555", "loadFullScreenAd onVideoPlay");
            }

            /** 视频播放错误回调 */
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("5555", "loadFullScreenAd onVideoError: " + vivoAdError.toString());
                vivoFullScreenAd = null;
            }

            @Override
            public void onVideoCompletion() {
                Log.e("5555", "loadFullScreenAd onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.e("5555", "loadFullScreenAd onVideoCached");
            }

        };
        vivoFullScreenAd = new UnifiedVivoInterstitialAd(this, adParams, adListener);
        vivoFullScreenAd.setMediaListener(mediaListener);
        vivoFullScreenAd.loadVideoAd();
        isLoadingFullScreenAd = true;
    }

    /**
     * Used only as the reward fallback. In either early exit the game gets videoCallBackFail, so
     * every call ends in either an ad or a failure callback.
     */
    private void showFullScreenAd() {

        if (isLoadingFullScreenAd) {
            ConchJNI.RunJS("window.videoCallBackFail()");
            return;
        }

        if (vivoFullScreenAd == null) {
            ConchJNI.RunJS("window.videoCallBackFail()");
            return;
        }

        if (vivoFullScreenAd != null) {
            vivoFullScreenAd.showVideoAd(this);
        }
    }

    /**
     * Has no loading guard. The ready view is kept in nativeExpressView until the ad closes, and a
     * failure retries once through loadNativeErrNum, which a later ready resets to 0.
     */
    private void loadNativeAd() {
        AdParams.Builder builder = new AdParams.Builder("YOUR_NATIVE_EXPRESS_POSITION_ID");
        UnifiedVivoNativeExpressAdListener mNativeAdListener = new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                Log.e("5555", "loadNativeAd onAdReady................");
                nativeExpressView = view;
                loadNativeErrNum = 0;
            }
            @Override
            public void onAdFailed(VivoAdError error) {
                Log.e("5555", "loadNativeAd onAdFailed................" + error.toString());
                mVivoNativeAd = null;
                if (loadNativeErrNum == 0) {
                    loadNativeAd();
                    loadNativeErrNum++;
                }
            }
            @Override
            public void onAdClick(VivoNativeExpressView view) {
                Log.e("5555", "loadNativeAd onAdClick................");
            }
            @Override
            public void onAdShow(VivoNativeExpressView view) {
                Log.e("5555", "loadNativeAd onAdShow................");
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                Log.e("5555", "loadNativeAd onAdClose................");
                // Closing removes the view and clears the field, so the "interst" path falls back
                // to the interstitial until the reload is ready.
                nativeContainer.removeAllViews();
                nativeExpressView = null;
                nativeContainer.setVisibility(View.VISIBLE);

                loadNativeAd();
            }
        };

        mVivoNativeAd = new UnifiedVivoNativeExpressAd(this, builder.build(), mNativeAdListener);
        mVivoNativeAd.loadAd();

    }

    /**
     * Attaches a logging-only media listener and replaces the container's content with the ready
     * native view. The field is not cleared here, so later qualifying calls add the same view
     * again until it closes.
     */
    private void showNativeAd() {

        MediaListener mediaListener = new MediaListener() {

            @Override
            public void onVideoStart() {
                Log.e("5555", "showNativeAd onVideoStart................");
            }

            @Override
            public void onVideoPause() {
                Log.e("5555", "showNativeAd onVideoPause................");
            }

            @Override
            public void onVideoPlay() {
                Log.e("5555", "showNativeAd onVideoPlay................");
            }
            /**
             * 视频播放错误回调
             * @param vivoAdError
             */
            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("5555", "showNativeAd " + vivoAdError.toString());
            }

            @Override
            public void onVideoCompletion() {
                Log.e("5555", "showNativeAd onVideoCompletion................");
            }

            @Override
            public void onVideoCached() {
                Log.e("5555", "showNativeAd onVideoCached................");
            }

        };


        if (nativeExpressView != null) {
            nativeExpressView.setMediaListener(mediaListener);

            nativeContainer.removeAllViews();

            nativeContainer.addView(nativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            nativeContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadSplashAd() {
        // 开屏广告广告位
        AdParams.Builder builder = new AdParams.Builder("YOUR_SPLASH_POSITION_ID");

        // 设置拉取广告的超时时长
        builder.setFetchTimeout(Constants.SPLASH_AD_TIME);
        // APP 的名字，用于开屏广告无法下载素材时代替显示
        builder.setAppTitle(getResources().getString(com.qq.e.R.string.app_name));
        // APP 的描述，用于开屏广告无法下载素材时代替显示
        builder.setAppDesc(Constants.SPLASH_DESC);
        // 设置开屏的样式：竖版
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        // 初始化开屏广告
        UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // 拉取失败
                Log.e("5555", "loadSplashAd " + vivoAdError.getMsg());
                // Failure, skip and time over all hide the splash, drop the pending timeout and
                // enter the game, so whichever happens first wins and goToMainActivity's guard
                // absorbs the rest.
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);
                mHandler.removeCallbacksAndMessages(null);
                goToMainActivity();
            }

            @Override
            public void onAdReady(View view) {
                // 加载完成，开始展示广告
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                // 点击事件
            }

            @Override
            public void onAdSkip() {
                // 跳过广告的事件
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);

                mHandler.removeCallbacksAndMessages(null);
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                // 广告展示时间结束
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);

                mHandler.removeCallbacksAndMessages(null);
                goToMainActivity();
            }

            @Override
            public void onAdShow() {
                //广告开始展示

            }
        };
        // The field is set before loadAd. onStop uses it as the sign that the start has reached
        // the splash.
        vivoSplashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        vivoSplashAd.loadAd();

    }

    /**
     * Wake splash shown over the running game when a resume was not caused by an ad. Its end paths
     * only hide the container, because the game is already running.
     */
    private void loadSplashAd2() {
        // 开屏广告广告位
        AdParams.Builder builder = new AdParams.Builder("YOUR_SPLASH2_POSITION_ID");

        // 设置拉取广告的超时时长
        builder.setFetchTimeout(Constants.SPLASH_AD_TIME);
        // APP 的名字，用于开屏广告无法下载素材时代替显示
        builder.setAppTitle(getResources().getString(com.qq.e.R.string.app_name));
        // APP 的描述，用于开屏广告无法下载素材时代替显示
        builder.setAppDesc(Constants.SPLASH_DESC);
        // 设置开屏的样式：竖版
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        // 初始化开屏广告
        UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // 拉取失败
                Log.e("5555", "loadSplashAd2 onAdFailed " + vivoAdError.getMsg());
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdReady(View view) {
                // 加载完成，开始展示广告
                Log.e("5555", "loadSplashAd2 onAdReady ");
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                splashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                // 点击事件
            }

            @Override
            public void onAdSkip() {
                // 跳过广告的事件
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdTimeOver() {
                // 广告展示时间结束
                splashContainer.removeAllViews();
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {
                //广告开始展示
                isResumeByInterst = true;

            }
        };
        vivoSplashAd2 = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        vivoSplashAd2.loadAd();

    }

    /**
     * Converts density-independent pixels to pixels and truncates toward zero. At density 2.0, 35
     * dp gives 70 px; at 1.5, 35 dp gives 52.5 and returns 52.
     */
    public  static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows exactly one of the logo image and the text tag. In order of preference: the SDK's logo
     * bitmap, then the logo URL loaded by Picasso, then the mark text, the ad tag, and finally the
     * fixed text "广告".
     */
    private void renderAdLogoAndTag(NativeResponse nativeResponse, View adView) {
        ImageView adMarkLogo = adView.findViewById(R.id.iv_ad_mark_logo);
        TextView adMarkText = adView.findViewById(R.id.tv_ad_mark_text);
        if (nativeResponse.getAdLogo() != null) {
            adMarkLogo.setVisibility(View.VISIBLE);
            adMarkText.setVisibility(View.GONE);
            adMarkLogo.setImageBitmap(nativeResponse.getAdLogo());
        } else {
            String adTextTagContent;
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                adMarkLogo.setVisibility(View.VISIBLE);
                adMarkText.setVisibility(View.GONE);
                Picasso.with(this).load(nativeResponse.getAdMarkUrl()).into(adMarkLogo);
            } else {
                if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                    adTextTagContent = nativeResponse.getAdMarkText();
                } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                    adTextTagContent = nativeResponse.getAdTag();
                } else {
                    adTextTagContent = "广告";
                }
                adMarkText.setVisibility(View.VISIBLE);
                adMarkLogo.setVisibility(View.GONE);
                adMarkText.setText(adTextTagContent);
            }
        }
    }

    private void setButton(NativeResponse nativeResponse, Button button) {
        // The comments on the cases give each status's meaning; any other status gets the detail
        // button background.
        switch (nativeResponse.getAPPStatus()) {
            case 0://安装包还没被下载
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1://安装包已经下载
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * Adds a white two-line block, placed 35 dp down and 10 dp in at the container's top-left. The
     * first line shows name, version and size divided by 1024 with "MB"; the second shows the
     * developer. Without data or app info, both lines stay empty but the block is still added.
     */
    private void addFiveElement(NativeResponse data, ViewGroup container) {
        mFiveLayout = new LinearLayout(this);
        mFiveLayout.setOrientation(LinearLayout.VERTICAL);
        TextView topBar = new TextView(this);
        topBar.setTextColor(0xffffffff);
        TextView version = new TextView(this);
        version.setTextColor(0xffffffff);
        mFiveLayout.addView(topBar);
        mFiveLayout.addView(version);
        if (data != null && data.getAppMiitInfo() != null) {
            AppElement appElement = data.getAppMiitInfo();
            topBar.setText(appElement.getName() + " V" + appElement.getVersionName() + " " + appElement.getSize() / 1024 + "MB");
            version.setText(appElement.getDeveloper());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp2px(this, 35);
        params.leftMargin = dp2px(this, 10);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        container.addView(mFiveLayout, params);
    }

    /**
     * Replaces mPrivacyLayout with new top-left params using 10 dp margins, converted by the SDK's
     * own DensityUtils, and returns it.
     */
    private FrameLayout.LayoutParams createLogoLayout() {
        mPrivacyLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mPrivacyLayout.topMargin = DensityUtils.dp2px(this, 10);
        mPrivacyLayout.leftMargin = DensityUtils.dp2px(this, 10);
        mPrivacyLayout.gravity = Gravity.TOP | Gravity.LEFT;
        return mPrivacyLayout;
    }

    private void showVideo(NativeResponse nativeResponse, ViewGroup container) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(this).inflate(R.layout.layout_stream_video, null);
        // getMaterialMode() returning 5 selects the nvv_video_vertical view; any other value
        // selects nvv_video.
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = adView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = adView.findViewById(R.id.nvv_video);
        }
        videoView.setVisibility(View.VISIBLE);
        Button button = adView.findViewById(R.id.btn_install);
        TextView title = adView.findViewById(R.id.tv_title);
        title.setText(nativeResponse.getTitle());
        renderAdLogoAndTag(nativeResponse, adView);
        container.addView(adView);

        // Privacy and logo views are bound as null before registerView, and playback starts only
        // after the views are registered.
        nativeResponse.bindPrivacyView(null);
        nativeResponse.bindLogoView(null);
        nativeResponse.registerView(adView,  button, videoView);
        videoView.start();
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.e("5555", "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.e("5555", "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.e("5555", "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("5555", "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.e("5555", "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.e("5555", "onVideoCached");
            }
        });
    }

    /**
     * 无大图
     * @param nativeResponse
     * @param container
     */
    private void showNoneImageAd(NativeResponse nativeResponse, ViewGroup container) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(this).inflate(R.layout.layout_stream_no_image, null);
        ImageView icon = adView.findViewById(R.id.iv_icon);
        TextView title = adView.findViewById(R.id.tv_title);
        TextView desc = adView.findViewById(R.id.tv_desc);
        title.setText(nativeResponse.getTitle());
        desc.setText(nativeResponse.getDesc());
        // The icon is loaded only when an icon URL is present; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(this).load(nativeResponse.getIconUrl()).into(icon);
        }
        renderAdLogoAndTag(nativeResponse, adView);
        container.addView(adView);
        nativeResponse.registerView(adView, null, null);
    }

    /***
     * 一小图
     * @param nativeResponse
     * @param container
     */
    private void showTinyImageAd(NativeResponse nativeResponse, ViewGroup container) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(this).inflate(R.layout.layout_stream_tiny_image, null);
        ImageView image = adView.findViewById(R.id.iv_image);
        TextView title = adView.findViewById(R.id.tv_title);
        // Only the first image URL is used, and only when the list exists, is non-empty, and its
        // first entry is non-null.
        if (null != nativeResponse.getImgUrl() && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
            Picasso.with(this).load(nativeResponse.getImgUrl().get(0)).into(image);
        }
        title.setText(nativeResponse.getTitle());
        renderAdLogoAndTag(nativeResponse, adView);
        container.addView(adView);
        nativeResponse.registerView(adView, null, null);
    }

    /**
     * 一大图
     * @param nativeResponse
     * @param container
     */
    private void showLargeImageAd(NativeResponse nativeResponse, ViewGroup container) {
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(this).inflate(R.layout.layout_stream_large_image, null);
        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView icon = adView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView appTitle = adView.findViewById(R.id.tv_app_title);
        Button button = adView.findViewById(R.id.btn_install);
        TextView title = adView.findViewById(R.id.tv_title);
        final RelativeLayout imageContainer = adView.findViewById(R.id.iv_Container);

        // The image height depends on the measured width, which is only known after layout, so it
        // is set in a one-shot layout listener that removes itself on its first call. Example: a
        // 1280x720 image measured 1080 px wide gives 1080 / 1280 * 720 = 607.5, rounded to 608.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = nativeResponse.getImgDimensions()[0];
                int height = nativeResponse.getImgDimensions()[1];
                int measuredWidth = ivImage.getMeasuredWidth();
                int h = Math.round((float) measuredWidth / width * height);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                params.height = h;
                ivImage.setLayoutParams(params);
                if (!nativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(app).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                }
            }
        });
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(this).load(nativeResponse.getIconUrl()).into(icon);
        }
        // Type 1 hides the app info row and uses the plain title. Other types use the app title
        // instead; type 8 hides the button, and the rest get a status-dependent button background.
        if (nativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            title.setText(nativeResponse.getTitle());
        } else {
            title.setVisibility(View.GONE);
            appTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, button);
            }
        }
        // Type 2 unbinds the privacy view and adds the app info block over the image container.
        if (nativeResponse.getAdType() == 2) {
            nativeResponse.bindPrivacyView(null);
            addFiveElement(nativeResponse, imageContainer);
        }
        renderAdLogoAndTag(nativeResponse, adView);
        container.addView(adView);
        // A new logo layout is bound before registerView, unlike showVideo, which binds null.
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, button);
    }

    /**
     * 多图
     * @param nativeResponse
     * @param container
     */
    private void showMultiImageAd(NativeResponse nativeResponse, ViewGroup container) {
        // Three equal columns share the strip width minus 2 dp, with integer division. Example: a
        // 1080 px strip at density 3 gives (1080 - 6) / 3 = 358 px wide, and a 1280x720 image
        // gives 358 / 1280 * 720 = 201.375, rounded to 201 px high. get(2) needs at least three
        // image URLs.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(this).inflate(R.layout.layout_stream_multi_image, null);
        final LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        final ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        final ImageView ivImage2 = adView.findViewById(R.id.iv_image2);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView appTitle = adView.findViewById(R.id.tv_app_title);
        Button button = adView.findViewById(R.id.btn_install);

        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = nativeResponse.getImgDimensions()[0];
                int height = nativeResponse.getImgDimensions()[1];
                int measuredWidth = (llMultiImage.getMeasuredWidth() - MainActivity.dp2px(app, 2))/3;
                int h = Math.round((float) measuredWidth / width * height);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ivImage.getLayoutParams();
                params.width = measuredWidth;
                params.height = h;
                ivImage.setLayoutParams(params);

                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)ivImage1.getLayoutParams();
                params1.width = measuredWidth;
                params1.height = h;
                ivImage1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)ivImage2.getLayoutParams();
                params2.width = measuredWidth;
                params2.height = h;
                ivImage2.setLayoutParams(params2);

                Picasso.with(app).load(nativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(app).load(nativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(app).load(nativeResponse.getImgUrl().get(2)).noFade().into(ivImage2);
            }
        });
        // Same type rules as the large-image layout, except there is no separate title: type 1
        // hides the app row and type 8 hides the button.
        if (nativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            appTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, button);
            }
        }
        renderAdLogoAndTag(nativeResponse, adView);
        container.addView(adView);
        nativeResponse.registerView(adView, null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Only
     * MSG_GO_MAIN is handled; any other code is ignored.
     */
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GO_MAIN:
                    if (!mHasLoaded) {
                        goToMainActivity();
                    }
                    break;
            }
        }
    }

    /**
     * Single-retry counters: set to 1 after one retried failure and reset to 0 by the next ready,
     * so at most one retry follows each run of failures.
     */
    private int loadNativeErrNum = 0;
    private int loadVideoErrNum = 0;
    private int loadqlVideoErrNum = 0;

    // 每2秒检查一次，banner展示超过21秒后刷新
    private static CountDownTimer countDownTimer = new CountDownTimer(1000 * 1000 * 2, 1000 * 2) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (new Date().getTime() - app.showBannerTime >= 21 * 1000) {
                if (app.isShowingBannerAd) {
                    app.releaseBanner();

                    app.loadBannerAd();

                } else if (vivoBannerAd != null) {
                    app.showBannerContainer();
                }
            }
        }

        @Override
        public void onFinish() {}
    };


    /**
     * Forwards the event to the analytics library, always using the static app as the context.
     */
    private void onEventObject(String eventId, Map<String, Object> attributes) {
        MobclickAgent.onEventObject(app, eventId, attributes);
    }

}
