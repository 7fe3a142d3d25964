package com.mivavia.project.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavia.project.bean.AreasJsonBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the province/city/region tree of assets/area.json, whose ids the server shares.
 */
public class JsonUtil {
    private static final String AREA_ASSET = "area.json";
    private static JsonUtil jsonUtil;

    public static synchronized JsonUtil getInstate() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtil();
        }
        return jsonUtil;
    }

    /** The provinces with their cities and regions; empty if the asset cannot be read. */
    public List<AreasJsonBean> getJsonData(Context context) {
        try (InputStream in = context.getAssets().open(AREA_ASSET);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<AreasJsonBean>>() {
            }.getType());
        } catch (IOException e) {
            LogUtils.e("area asset: " + e);
            return new ArrayList<>();
        }
    }

    /** The text of an HTML fragment: tags dropped, the common entities decoded. */
    public static String deleteHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&").trim();
    }
}
