package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.device.FileCacheUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.PreferenceUtil;
import com.jalnoren.aiolos.pojo.AccountBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the account record. init must run first: save, flush, updateAccount and
 * readCacheArray all use the context, bean and cache file it sets.
 */
public class AccountLogic {
    private static final AccountLogic INSTANCE = new AccountLogic();

    private Context context;
    private AccountBean accountBean;
    private File cacheFile;
    private String cacheFileName = "account.cache";

    private AccountLogic() {
    }

    private AccountBean loadAccount() throws JSONException {
        String accountStr = PreferenceUtil.getString(context, "user_account", "");
        // When no account is stored, an empty JSON object gives a bean with no fields rather than
        // null.
        if (TextUtils.isEmpty(accountStr)) {
            return new AccountBean(new JSONObject());
        }
        return new AccountBean(new JSONObject(accountStr));
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        try {
            this.accountBean = loadAccount();
            // Runs after loadAccount, so a parse failure there skips creating the cache file and
            // leaves cacheFile unset.
            loadCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            accountBean.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flush() {
        try {
            accountBean.writeModuleCache(context, cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each cache line must hold one JSON object, and one bad line makes the whole read throw.
     * Returns null, not an empty array, when the file has no lines.
     */
    public JSONArray readCacheArray() throws IOException, JSONException {
        ArrayList<String> array = FileCacheUtils.readLines(cacheFile);
        if (array != null && array.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < array.size(); i++) {
                jsonArray.put(new JSONObject(array.get(i)));
            }
            LogUtils.d("AccountLogic" + jsonArray.toString());
            return jsonArray;
        }
        return null;
    }

    public void updateAccount(String key, String value) {
        try {
            // Keys that csBelong rejects are dropped without notice.
            if (accountBean.csBelong(key)) {
                accountBean.getJSONObject().put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearCache() throws IOException {
        FileCacheUtils.clearFile(cacheFile);
    }

    private void loadCacheFile() throws IOException {
        cacheFile = FileCacheUtils.createFile(context, cacheFileName);
    }

    public static synchronized AccountLogic getInstance() {
        return INSTANCE;
    }
}
