/*
 * Parses a link made of the scheme prefix, then module/api, then an optional ? followed by a JSON
 * object, and carries the request and its response through routing. The constructor does the
 * parsing and records any failure by setting response. getResponse returns that early response or
 * routes through RouteTable, and forward sends the same query to another link and adopts its
 * result.
 */
package app.route;

import android.text.TextUtils;

import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RouteUrl {
    public String module = "";
    public String api = "";
    public String query = "";
    public BBRouteResponse response;
    public JSONObject params;
    public String url;
    public String sourceTag;

    public RouteUrl(String url) {
        this.url = url;
        parseUrl();
    }

    private void parseUrl() {

        if (TextUtils.isEmpty(url)) {
            response = RouteResponses.linkParseError();
            return;
        }

        if (!url.startsWith(RouteResponses.schemePrefix)) {
            response = RouteResponses.linkParseError();
            return;
        }

        String tempUrl = url.replaceFirst(RouteResponses.schemePrefix, "");
        // Text made only of question marks splits into an empty array, while an empty remainder or
        // a leading ? leaves an empty first part, caught below.
        String[] uarr = tempUrl.split("[?]");
        if (uarr.length == 0) {
            response = RouteResponses.linkParseError();
            return;
        }

        if (TextUtils.isEmpty(uarr[0])) {
            response = RouteResponses.linkParseError();
            return;
        }

        String[] arr = uarr[0].split("[/]");

        // Exactly one slash is required: base/getInfo passes, while base/a/b or base/ fails.
        if (arr.length != 2) {
            response = RouteResponses.linkParseError();
            return;
        }

        module = arr[0].trim();
        api = arr[1].trim();

        LogUtil.error("===route===", "接口类别:" + module);
        LogUtil.error("===route===", "接口名称:" + api);

        try {
            // Strips the path part from the front, so str keeps everything from the first ? and
            // any later ? inside the JSON stays intact; base/getInfo?{"id":1} gives the query
            // {"id":1}.
            String str = tempUrl.replaceFirst(uarr[0], "");
            if (!TextUtils.isEmpty(str) && str.length() > 1) {
                if (str.startsWith("?")) {
                    str = str.substring(1);
                }
                query = str;
                LogUtil.error("===route===", "参数原始串:" + query);
                params = new JSONObject(str);
                trimParamKeys();
            } else {
                // A lone ? or no query gives an empty params object, so params is non-null after a
                // successful parse.
                params = new JSONObject("{}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = RouteResponses.paramError();
        }
    }

    // 过滤空格
    private void trimParamKeys() {
        try {
            List<String> trimKeys = new ArrayList<String>();

            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String trimKey = key.trim();
                if (key.length() != trimKey.length()) {
                    trimKeys.add(key);
                }
            }

            // Keys are collected first and rewritten afterwards so the object is not changed while
            // its key iterator is in use; a padded key such as " id " moves to id, overwriting any
            // existing id value.
            for (String k : trimKeys) {
                String tk = k.trim();
                params.put(tk, params.get(k));

                params.remove(k);
            }

            if (trimKeys.size() != 0) {
                LogUtil.error("===route===", "参数键存在空格，已为您自动修复!修复后参数串："
                        + params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BBRouteResponse getResponse() {
        // A parse failure set earlier is returned as is, without routing.
        if (response != null) {
            return response;
        }
        try {
            RouteTable.getInstance().route(this);
        } catch (Exception e) {
            e.printStackTrace();
            response = RouteResponses.callFailed();
        }
        return response;

    }

    public void forward(String destUrl) {
        // 补全 参数
        if (destUrl.indexOf("?") == -1 && !TextUtils.isEmpty(query)) {
            destUrl += "?" + query;
        }
        LogUtil.error("===route===", "转发协议链接:" + destUrl);
        String resultJson = new RouteLinkClient(sourceTag)
                .withUrl(destUrl)
                .execute();

        if (TextUtils.isEmpty(resultJson)) {
            response = RouteResponses.callFailed();
        } else {
            response = GsonUtils.fromJson(resultJson, BBRouteResponse.class);
        }
    }
}
