/*
 * Fetches the remote configuration with one blocking GET built from the app key and device id,
 * using the configured connect and read timeouts. The whole body is read into memory first. It is
 * accepted only when the HTTP code is 2xx, the body is non-empty and its "result" field equals
 * "success" ignoring case. Any other outcome, including any exception, returns null, so callers
 * must handle null.
 */
package com.zhuge.analysis.upload;

import android.util.Log;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * SDK在线配置
 */
public class OnlineConfig {
    public static JSONObject fetchOnlineConfig() {
        JSONObject result = null;
        try {
            String address = "https://zhugeio.com/config.jsp?appkey=" + ZhugeSDK.getInstance().getConfig().getAppKey() + "&did=" + ZhugeSDK.getInstance().getConfig().getDeviceId();
            URL url = new URL(address);

            URLConnection connRaw = url.openConnection();
            connRaw.setConnectTimeout(ZhugeSDK.getInstance().getConfig().getConnectTimeout());
            connRaw.setReadTimeout(ZhugeSDK.getInstance().getConfig().getReadTimeout());
            connRaw.setUseCaches(false);
            connRaw.setDoInput(true);
            connRaw.setDoOutput(false);
            connRaw.connect();

            InputStream inputStream = new BufferedInputStream(connRaw.getInputStream());
            ByteArrayOutputStream strBuffer = new ByteArrayOutputStream(1024);
            int c;

            // Reads byte by byte; the BufferedInputStream keeps this from costing one network read
            // per byte.
            while ((c = inputStream.read()) != -1) {
                strBuffer.write(c);
            }
            inputStream.close();

            Boolean statusOK = true;
            // Only an HttpURLConnection exposes a status code, so for any other connection type
            // statusOK stays true.
            if (connRaw instanceof HttpURLConnection) {
                HttpURLConnection conn = (HttpURLConnection) connRaw;
                int nRC = conn.getResponseCode();
                statusOK = nRC >= 200 && nRC < 300;
                if (!statusOK) {
                    ZhugeSDK.getInstance().getConfig().log("获取在线配置，HTTP返回码是" + nRC);
                }
            }

            if (statusOK) {
                // An empty 2xx body returns null without any parsing.
                if (strBuffer.size() == 0) {
                    return result;
                }

                result = new JSONObject(strBuffer.toString("UTF-8"));
                // A missing "result" field reads as an empty string, which fails this check and
                // discards the parsed object.
                statusOK = result.optString("result").equalsIgnoreCase("success");
                if (statusOK) {
                    Log.d("ZhugeSDK", "获取在线配置成功");
                } else {
                    result = null;
                    Log.w("ZhugeSDK", "获取在线配置时，返回错误，结果为" + strBuffer.toString("UTF-8"));
                }
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
            ZhugeSDK.getInstance().getConfig().log("获取在线配置错误，检查是否没有网络或者权限INTERNET," +
                    e.getLocalizedMessage());
        }

        return result;
    }
}
