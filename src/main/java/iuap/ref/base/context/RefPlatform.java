/*
 * Keeps one process-wide volatile prefix for reference addresses; "-1" means it is unset until
 * setBaseHome replaces it.
 */
package iuap.ref.base.context;

/**
 * 参照平台上下文
 */
public class RefPlatform {
    //相对参照地址的前缀，"-1"表示尚未设置
    private static volatile String baseHome = "-1";

    public static String getBaseHome() {
        return baseHome;
    }

    public static void setBaseHome(String baseHome) {
        RefPlatform.baseHome = baseHome;
    }
}
