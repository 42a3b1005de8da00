/*
 * Holds the file name and key strings that Prefs uses; protected static gives package access, so
 * Prefs reads them directly. Changing a string makes values saved under the old one unreachable
 * through Prefs.
 */
package com.elvotor.fuaidai.util;

public final class SpKeys {

    /**
     * SharedPreferences file name
     */
    protected static String prefsFileName = "save_info";
    protected static String isFirstEntryKey = "is_first_entry";
    /**
     * usernameKey maps to "user_id", while the separate uid entry uses "uid", so the two values
     * never overwrite each other.
     */
    protected static String usernameKey = "user_id";
    protected static String passwordKey = "password";
    protected static String tokenKey = "token";
    protected static String uidKey = "uid";
    protected static String nameKey = "name";
    protected static String isPushKey = "is_push";
    protected static String reInstallKey = "re_install";
    protected static String loginThirdTypeKey = "login_third_type";
    protected static String weixinOpenIdKey="weixin_open_id";
    protected static String weixinNicknameKey="weixin_nickname";
    protected static String weixinAvatarKey="weixin_avatar";
    protected static String weiboUidKey="weibo_uid";
    protected static String weiboNicknameKey="weibo_nickname";
    protected static String weiboAvatarKey="weibo_avatar";
    protected static String qqOpenIdKey="qq_openid";
    protected static String qqNicknameKey="qq_nickname";
    protected static String qqAvatarKey="qq_avatar";


}
