/*
 * load starts one asynchronous fetch. On ret 0, two integer settings are copied from the JSON
 * data; any other answer leaves the fields unchanged.
 */
package config;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;

import api.LoginService;
import callback.BaseCallback;
import network.RetrofitClient;

/**
 * The app's settings from the backend; 0 until loaded.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private int shareRedPacketSetting;
    private int thirdLoginBindPhone;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void load() {
        RetrofitClient.getInstance().create(LoginService.class).config().enqueue(new BaseCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> entity) {
                // getIntValue gives 0 for a missing key, so an absent setting reads the same as 0.
                shareRedPacketSetting = entity.getData().getIntValue("share_red_packet_setting");
                thirdLoginBindPhone = entity.getData().getIntValue("third_login_bind_phone");
            }
        });
    }

    public int getShareRedPacketSetting() {
        return shareRedPacketSetting;
    }

    public int getThirdLoginBindPhone() {
        return thirdLoginBindPhone;
    }

    /**
     * Resets both settings; a later load fills them again.
     */
    public void clear() {
        shareRedPacketSetting = 0;
        thirdLoginBindPhone = 0;
    }
}
