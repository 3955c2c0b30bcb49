/*
 * Collects device and app details into one process-wide instance so requests can share the same
 * common parameters. A caller runs init with a Context, which fills the string fields and then
 * copies them into infoMap under fixed keys. getInfoMap hands back that map and getJSONData turns
 * it into a JSON object string. Before init runs the fields are null and the map is empty, so
 * getJSONData yields "{}". The getters and toString read the fields, not the map.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.dyxp.R;
import com.pelriria.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求公共参数类
 */
public class RequestCommonParams {
    private RequestCommonParams() {

    }

    /**
     * The holder class is only loaded on the first getInstance call, and class initialization
     * makes creating the single instance thread safe without locks.
     */
    private static class Holder {
        private final static RequestCommonParams INSTANCE = new RequestCommonParams();
    }

    public static final RequestCommonParams getInstance() {
        return Holder.INSTANCE;
    }

    private String system;
    private String system_version;
    private String app_name;
    private String app_version;
    private String platform;
    private String datetime;
    private String device_name;
    private String device_id;
    private String resolution;

    /**
     * Filled only by init; calling init again replaces each entry, since the keys never change.
     */
    private HashMap<String, String> infoMap = new HashMap<>();

    public void init(Context ctx) {
        system = "Android";
        system_version = android.os.Build.VERSION.RELEASE;
        app_name = ctx.getString(R.string.common_app_name);
        app_version = Tools.getVersionName(ctx);
        platform = "Android";
        // Captured once when init runs, not per request, so every later request reports the same
        // millisecond timestamp.
        datetime = System.currentTimeMillis() + "";
        device_name = android.os.Build.MODEL;
        device_id = Tools.getImei(ctx);
        // Width and height are joined by an asterisk; for example, 1080 and 1920 give "1080*1920".
        resolution = Tools.getScreenWidth(ctx) + "*"
                + Tools.getScreenHeight(ctx);

        infoMap.put("system", system);
        infoMap.put("system_version", system_version);
        infoMap.put("app_name", app_name);
        infoMap.put("app_version", app_version);
        infoMap.put("platform", platform);
        infoMap.put("datetime", datetime);
        infoMap.put("device_name", device_name);
        infoMap.put("device_id", device_id);
        infoMap.put("resolution", resolution);
    }

    /**
     * Returns the live map, so entries a caller adds or changes show up in later getJSONData
     * output.
     */
    public HashMap<String, String> getInfoMap() {
        return infoMap;
    }

    public String getJSONData() {
        JSONObject json = new JSONObject();

        // Keys come out in HashMap order, not the order init put them in, and a null value leaves
        // that key out of the JSON.
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public String getSystem() {
        return system;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        return "RequestCommonParams{" +
                "system='" + system + '\'' +
                ", system_version='" + system_version + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", platform='" + platform + '\'' +
                ", datetime='" + datetime + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
