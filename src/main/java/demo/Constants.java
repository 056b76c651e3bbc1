/*
 * Holds app-wide settings: fixed ids and splash timing, plus a non-final server address and
 * ad-rule strings that are replaced at run time, by the config response and by the tests.
 */
package demo;

public class Constants {
    // 小游戏 appId，配置服务器按它返回广告规则
    public static final String XyxAppId = "YOUR_APP_ID";
    public static final int versionCode = 1;

    // 配置服务器地址，运行或测试时可指向本机
    public static String serverUrl = "https://games.example/api.php";

    // 开屏广告拉取超时（毫秒）
    public static final int SPLASH_AD_TIME = 3000;
    // 开屏广告无法下载素材时显示的描述
    public static final String SPLASH_DESC = "休闲益智小游戏";

    // 以下广告规则由配置服务器下发覆盖；规则格式为 "flag|start|gap"
    public static String qlRewardTime = "30";
    public static String showQlNum = "0|1|1";
    public static String showQlNum2 = "0|1|1";
    public static String showNativeNum = "1|1|1";
}
