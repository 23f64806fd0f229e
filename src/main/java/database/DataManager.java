/*
 * Keeps the device's user entities as one JSON array in shared preferences under a single key, so
 * each save reads the whole list, edits it and writes it all back.
 */
package database;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.List;

import storage.SpUtil;

/**
 * The users stored on this device, one per user id.
 */
public class DataManager {
    private static final String KEY = "user_list";
    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    public List<UserDataEntity> getUserList() {
        return JSON.parseArray(SpUtil.getInstance().getString(KEY, "[]"), UserDataEntity.class);
    }

    public void saveUser(UserDataEntity user) {
        List<UserDataEntity> users = getUserList();
        // Drops any stored entry with the same user id, so saving a user again replaces the old
        // entry instead of adding a duplicate.
        users.removeIf(stored -> stored.getUser_id() == user.getUser_id());
        users.add(user);
        SpUtil.getInstance().putString(KEY, JSON.toJSONString(users));
    }
}
