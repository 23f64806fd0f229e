/*
 * Keeps the logged-in user as a fastjson string under one SpUtil key. setUser writes it,
 * clearLoginInfo removes it, and each read parses it again, so isLogin and getUid reflect the last
 * stored value.
 */
package account;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import storage.SpUtil;

/**
 * The user logged in on this device, kept in SpUtil.
 */
public class UserManager {
    private static final String KEY = "login_user";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private UserDataEntity getUser() {
        return JSON.parseObject(SpUtil.getInstance().getString(KEY, null), UserDataEntity.class);
    }

    public void setUser(UserDataEntity user) {
        SpUtil.getInstance().putString(KEY, JSON.toJSONString(user));
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public int getUid() {
        // The user is parsed once here so that the null check and the id read use the same object.
        UserDataEntity user = getUser();
        return user == null ? 0 : user.getUser_id();
    }

    public void clearLoginInfo() {
        SpUtil.getInstance().remove(KEY);
    }
}
