/*
 * Turns server JSON responses into SimpleArrayMap results keyed by fixed strings, for callers to
 * read by those keys. Each public method parses the string, always stores an "error" int (-1 when
 * absent) and a "message" string ("" when absent), and then adds a bean or identity fields built
 * from the optional "data" object. getNewVersionInfo reads error and message through
 * getCodeMessage, while the other two repeat the same steps inline. Malformed JSON, or a present
 * field of the wrong type, raises JSONException to the caller.
 */
package com.pelriria.utils;

import android.annotation.SuppressLint;
import android.support.v4.util.SimpleArrayMap;

import com.pelriria.bean.UpdateInfo;
import com.pelriria.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class JsonParseUtils {
    // 用户信息
    public static SimpleArrayMap<String, Object> getUserInfo(String jsonData) throws JSONException {
        // A new map is built on every call, so results from separate calls never share state.
        SimpleArrayMap<String, Object> objectMap = new SimpleArrayMap<>();
        JSONObject jsonObject = new JSONObject(jsonData);
        if (jsonObject.has("error")) {
            objectMap.put("error", jsonObject.getInt("error"));
        } else {
            objectMap.put("error", -1);
        }
        if (jsonObject.has("message")) {
            objectMap.put("message", jsonObject.getString("message"));
        } else {
            objectMap.put("message", "");
        }
        // The "userInfo" entry exists only when "data" is present, so callers must check for it.
        // If "data" is not an object, getJSONObject throws rather than skipping it.
        if (jsonObject.has("data")) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            UserInfo userInfo = new UserInfo();
            if (dataObject.has("nickname")) {
                userInfo.setNickname(dataObject.getString("nickname"));
            }
            if (dataObject.has("realname")) {
                userInfo.setRealname(dataObject.getString("realname"));
            }
            if (dataObject.has("point")) {
                userInfo.setPoint(dataObject.getString("point"));
            }
            if (dataObject.has("voucher")) {
                userInfo.setVoucher(dataObject.getString("voucher"));
            }
            if (dataObject.has("money")) {
                userInfo.setMoney(dataObject.getString("money"));
            }
            if (dataObject.has("coin")) {
                userInfo.setCoin(dataObject.getString("coin"));
            }
            if (dataObject.has("avatar")) {
                userInfo.setAvatar(dataObject.getString("avatar"));
            }
            // Unlike the string fields above, role goes through getInt, so a non-numeric value
            // such as "abc" throws JSONException.
            if (dataObject.has("role")) {
                userInfo.setRole(dataObject.getInt("role"));
            }
            objectMap.put("userInfo", userInfo);
        }
        return objectMap;
    }

    // 用户认证信息
    public static SimpleArrayMap<String, Object> getManInfo(String manInfo) throws JSONException {
        SimpleArrayMap<String, Object> objectMap = new SimpleArrayMap<>();
        JSONObject jsonObject = new JSONObject(manInfo);
        // These defaults are written first and are overwritten only when "data" supplies the same
        // key, so both identity entries are always present in the result.
        objectMap.put("identity", "代言选手");
        objectMap.put("identity_id", 1);
        if (jsonObject.has("error")) {
            objectMap.put("error", jsonObject.getInt("error"));
        } else {
            objectMap.put("error", -1);
        }
        if (jsonObject.has("message")) {
            objectMap.put("message", jsonObject.getString("message"));
        } else {
            objectMap.put("message", "");
        }
        if (jsonObject.has("data")) {
            // optJSONObject returns null when "data" is not an object, so here a bad "data" value
            // keeps the defaults instead of throwing as getUserInfo does.
            JSONObject obj = jsonObject.optJSONObject("data");
            if (obj != null) {
                if (obj.has("identity")) {
                    objectMap.put("identity", obj.getString("identity"));
                }
                if (obj.has("identity_id")) {
                    objectMap.put("identity_id", obj.getInt("identity_id"));
                }
            }
        }
        return objectMap;
    }

    // 版本更新
    public static SimpleArrayMap<String, Object> getNewVersionInfo(String newVersion) throws JSONException {
        SimpleArrayMap<String, Object> objectMap = new SimpleArrayMap<>();
        JSONObject jsonObject = new JSONObject(newVersion);
        getCodeMessage(jsonObject, objectMap);

        UpdateInfo updateInfo = new UpdateInfo();
        if (jsonObject.has("data")) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject.has("url")) {
                updateInfo.setUrl(dataObject.getString("url"));
            } else {
                updateInfo.setUrl("");
            }
            if (dataObject.has("notice")) {
                updateInfo.setNotice(dataObject.getString("notice"));
            } else {
                updateInfo.setNotice("");
            }
            if (dataObject.has("type")) {
                // "type" is read as a string and then parsed, so "1" becomes 1, but a non-numeric
                // value throws the unchecked NumberFormatException, which the throws clause does
                // not declare.
                updateInfo.setType(Integer.parseInt(dataObject.getString("type")));
            } else {
                // A missing type falls back to 2. Every other missing field becomes "", so no
                // UpdateInfo field is left unset when "data" exists.
                updateInfo.setType(2);
            }
            if (dataObject.has("version")) {
                updateInfo.setVersion(dataObject.getString("version"));
            } else {
                updateInfo.setVersion("");
            }
            // As in getUserInfo, "updateInfo" is stored only when "data" is present.
            objectMap.put("updateInfo", updateInfo);
        }
        return objectMap;
    }

    /**
     * Fills the shared error and message entries into the caller's map in place, with the same
     * defaults used inline by the other methods.
     */
    private static void getCodeMessage(JSONObject jsonObject, SimpleArrayMap<String, Object> objectMap) throws JSONException {
        if (jsonObject.has("error")) {
            objectMap.put("error", jsonObject.getInt("error"));
        } else {
            objectMap.put("error", -1);
        }
        if (jsonObject.has("message")) {
            objectMap.put("message", jsonObject.getString("message"));
        } else {
            objectMap.put("message", "");
        }
    }
}
