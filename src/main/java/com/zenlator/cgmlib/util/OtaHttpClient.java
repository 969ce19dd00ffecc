/*
 * Talks to the backend over HTTP: it obtains an SDK token, checks whether a device serial is
 * authorized, reports OTA results, and fetches settings and zip files whose md5 has changed. The
 * async helpers run getSync or postSync on a new thread and pass the outcome to an HttpCallback,
 * so callbacks never run on the caller's thread. CgmConfig.deviceSn is shared state: authorize
 * writes the token there, and both sync request methods send it as the sdk-token header when it is
 * non-empty, so authorize should finish before any request that needs the header. downloadFile
 * checks each file against the server md5 and keeps the accepted md5 in shared preferences, so an
 * unchanged file is not fetched again.
 */
package com.zenlator.cgmlib.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenlator.cgmlib.CgmLog;
import com.zenlator.cgmlib.config.CgmConfig;
import com.zenlator.cgmlib.listener.OperationCallback;
import com.zenlator.cgmlib.sensor.CgmSession;

/**
 * Http client.
 */
public class OtaHttpClient {
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds, so each phase of a
     * request can wait up to 20 s.
     */
    private static final int timeoutMillis = 20000;

    /**
     * Both methods are called on the worker thread that made the request.
     */
    public interface HttpCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * Returns at once; each call starts a new thread. An exception thrown on that thread is
     * printed and passed to onError as its toString text.
     */
    public static void getAsync(
            String urlAddr,
            HttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = getSync(urlAddr, callback);

                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (null != callback) {
                        callback.onError(e.toString());
                    }
                }
            }
        }.start();

    }


    /**
     * postSync wraps every failure in a RuntimeException, so connection errors and HTTP error
     * statuses (where reading the body throws) end up in onError here.
     */
    public static void postAsync(String urlAddr, final String json,
                                 HttpCallback callback) throws Exception {
        new Thread() {
            @Override
            public void run() {
                try {
                    String result = postSync(urlAddr, json);

                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (null != callback) {
                        callback.onError(e.toString());
                    }
                }
            }
        }.start();

    }

    /**
     * Builds the OTA record JSON and posts it without waiting; the server reply is only logged. If
     * a put fails, the partly filled object is still posted.
     */
    public static void uploadOtaRecord(CgmSession session, boolean ota1, boolean ota2) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("userId", session.entity.userId);
            jObj.put("deviceSn", session.entity.deviceSn);
            jObj.put("operationType", 1);
            jObj.put("oldEt", CgmConfig.sensorIndex);
            jObj.put("newEt", session.entity.expirationTime);
            jObj.put("oldVersion", CgmConfig.deviceMac);
            jObj.put("concurrentVersion", CgmConfig.appVersion);
            jObj.put("updatedTime", TimeUtil2.format(TimeUtil2.TimeRange.ALL_TIME));
            jObj.put("daySetting", "");

            // Both outcomes go into one string. For example, ota1 true and ota2 false give
            // "OTA1:成功,OTA2:失败".
            StringBuilder stringBuilder = new StringBuilder();
            if (ota1) {
                stringBuilder.append("OTA1:成功,");
            } else {
                stringBuilder.append("OTA1:失败,");
            }
            if (ota2) {
                stringBuilder.append("OTA2:成功");
            } else {
                stringBuilder.append("OTA2:失败");
            }
            jObj.put("result", stringBuilder.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jObj.toString();
        CgmLog.info("升级信息 :" + json);
        try {
            postAsync(CgmConfig.getBaseUrl() + "/backend/datacenter/cgm-record/saveOtaUpdateRecord", json, new HttpCallback() {

                @Override
                public void onSuccess(String result) {
                    CgmLog.info("ota update：" + result);
                }

                @Override
                public void onError(String error) {
                    CgmLog.info("onError：" + error);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the backend whether the serial may be used. A body code of 200 leads to onSuccess and
     * any other code to onCode(10003). A body that cannot be parsed, or a request error, leads to
     * onCode(9).
     */
    public static void checkAuthority(String sn, OperationCallback callback) {

        String urlAddr = CgmConfig.getBaseUrl() + "/backend/datacenter/cgm-record/verificationAuthority";

        CgmLog.verbose("url :" + CgmConfig.getBaseUrl());
        getAsync(urlAddr + "?deviceSn=" + sn, new HttpCallback() {


            @Override
            public void onSuccess(String result) {
                CgmLog.trace("result :" + result);
                try {
                    CgmLog.warn("设置发射器参数 ：" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 200) {
                        callback.onSuccess();

                    } else {
                        callback.onCode(10003);
                    }

                } catch (JSONException e) {
                    callback.onCode(9);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                callback.onCode(9);
            }
        });

    }

    /**
     * For each listed entry, compares the server md5 with the one stored after that entry's last
     * verified download, and downloads only the entries that changed. Six entries are handled the
     * same way, each with its own preference key, file name and flag. The flag passed to
     * downloadFile must match the key read here; otherwise the stored md5 never updates and the
     * file is fetched on every check.
     */
    public static void checkOtaVersions(Context context) {
        String urlAddr = CgmConfig.getBaseUrl() + "/backend/datacenter/cgm-record/getOtaVersion";
        getAsync(urlAddr, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                CgmLog.debug("config :" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The downloads run one after another on this extra thread, because
                    // downloadFile blocks; the getAsync worker returns at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null) {
                                JSONObject obj7 = data.optJSONObject(("ini7"));
                                if (obj7 != null) {
                                    // The stored value is the md5 of the last download that passed
                                    // verification, which downloadFile writes under flag 1.
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_in7", "");
                                    String versionServer = obj7.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = obj7.optString("url");
                                        downloadFile(context, url, "settings7.json", versionServer, 1);
                                    } else {
                                        CgmLog.warn("存在版本 settings7");
                                    }

                                }

                                JSONObject obj10 = data.optJSONObject(("ini10"));
                                if (obj10 != null) {
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_in10", "");
                                    String versionServer = obj10.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = obj10.optString("url");
                                        downloadFile(context, url, "settings10.json", versionServer, 2);
                                    } else {
                                        CgmLog.warn("存在版本 settings10");
                                    }
                                }

                                JSONObject obj14 = data.optJSONObject(("ini14"));
                                if (obj14 != null) {
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_in14", "");
                                    String versionServer = obj14.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = obj14.optString("url");
                                        downloadFile(context, url, "settings14.json", versionServer, 3);
                                    } else {
                                        CgmLog.warn("存在版本 settings14");
                                    }
                                }

                                JSONObject g7_t01 = data.optJSONObject(("G7_T01"));
                                if (g7_t01 != null) {
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_G7_T01", "");
                                    String versionServer = g7_t01.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = g7_t01.optString("url");
                                        downloadFile(context, url, "G7_T01.zip", versionServer, 4);
                                    } else {
                                        CgmLog.warn("存在版本 G7_T01");
                                    }
                                }

                                JSONObject g7_t01a = data.optJSONObject(("G7_T01A"));
                                if (g7_t01a != null) {
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_G7_T01A", "");
                                    String versionServer = g7_t01a.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = g7_t01a.optString("url");
                                        downloadFile(context, url, "G7_T01A.zip", versionServer, 5);
                                    } else {
                                        CgmLog.warn("存在版本 G7_T01A");
                                    }
                                }

                                JSONObject g7_t01b = data.optJSONObject(("G7_T01B"));
                                if (g7_t01b != null) {
                                    String versionLocal = (String) SharedPrefsUtils.getValue(context, "SP_G7_T01B", "");
                                    String versionServer = g7_t01b.optString("md5");
                                    if (null != versionServer && !versionServer.equals(versionLocal)) {
                                        String url = g7_t01b.optString("url");
                                        downloadFile(context, url, "G7_T01B.zip", versionServer, 6);
                                    } else {
                                        CgmLog.warn("存在版本 G7_T01B");
                                    }
                                }


                                // Saved after all downloads have been attempted, whether or not
                                // they succeeded.
                                String versionRemote = data.optString("version");
                                SharedPrefsUtils.putValue(context, "SP_VERSION_REMOTE", versionRemote);
                                CgmLog.notice("remote ota version :" + versionRemote);


                            }
                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Handles three cases. With no stored token and no network, it calls onCode(9) at once. With a
     * stored token and no network, it succeeds offline using that token. Otherwise it asks the
     * backend for a new token.
     */
    public static void authorize(Context context, String sn, OperationCallback callback) {
        String token = (String) SharedPrefsUtils.getValue(context, "SP_TOKEN", "");
        CgmLog.warn("t :" + token.isEmpty());

        if (token.isEmpty() && !ConnectivityUtil.isNetworkAvailable(context)) {
            callback.onCode(9);
            return;
        }
        // The stored token, which may be empty, goes into the shared field before the request, so
        // the authorization GET carries it when one exists.
        CgmConfig.deviceSn = token;
        if (!token.isEmpty() && !ConnectivityUtil.isNetworkAvailable(context)) {
            callback.onSuccess();
            return;
        }
        String urlAddr = CgmConfig.getBaseUrl() + "/backend/datacenter/cgm-record/authorization";
        CgmLog.debug("url :" + CgmConfig.getBaseUrl());
        // The serial is sent as the secret query parameter.
        getAsync(urlAddr + "?secret=" + sn, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The response carries the token, so only its code is logged.
                    CgmLog.debug("result :" + jsonObject.optInt("code"));
                    // Code 200 stores the new token both in memory and in preferences. Any other
                    // code removes the stored token, so the next call made without a network fails
                    // with code 9.
                    if (jsonObject.optInt("code") == 200) {
                        String token = jsonObject.optString("data");
                        CgmConfig.deviceSn = token;
                        SharedPrefsUtils.putValue(context, "SP_TOKEN", token);
                        callback.onSuccess();
                    } else {
                        SharedPrefsUtils.remove(context, "SP_TOKEN");
                        callback.onCode(10002);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // token here is the value read before the request, so a network failure falls back
                // to the previously stored token when there was one.
                if (!token.isEmpty()) {
                    callback.onSuccess();
                    return;
                }
                callback.onCode(9);
            }
        });
    }

    /**
     * GET request without parameters.
     *
     * @param urlAddress
     * @return String the response body, or null if the request failed
     */

    public static String getSync(String urlAddress, HttpCallback callback) {
        // Any failure, including a non-200 status, is printed and leaves result null. The body is
        // read in 128-byte chunks and decoded with the platform default charset.
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection connection = null;
        String result = null;
        try {
            java.net.URL url = new URL(urlAddress);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");

            // The token header is added only after authorize has set a non-empty value.
            if (!CgmConfig.deviceSn.isEmpty()) {
                connection.setRequestProperty("sdk-token", CgmConfig.deviceSn);
            }
            connection.setRequestProperty("sdk", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            int code = connection.getResponseCode();
            // Only exactly 200 is accepted, so other 2xx codes such as 204 are treated as
            // failures.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
            is = connection.getInputStream();

            baos = new ByteArrayOutputStream();
            int len;
            byte[] buf = new byte[128];

            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);

            }
            baos.flush();
            result = new String(baos.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
            }
            connection.disconnect();
        }
        return result;
    }

    /**
     * Blocks while it streams the URL into the app's external downloads directory. The file is
     * kept only if its md5 matches versionServer, ignoring case; on a mismatch the file is deleted
     * and nothing is stored. flag chooses the preference key that records the accepted md5, using
     * 1 to 6 as checkOtaVersions does. Any other flag keeps the file but records nothing.
     */
    public static void downloadFile(Context ctx, String urlAddr, String fileName, String versionServer, int flag) {
        final File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final String path = dir.getAbsolutePath();
        BufferedInputStream bis = null;
        BufferedOutputStream out = null;
        try {
            URL url = new URL(urlAddr);
            URLConnection connection = url.openConnection();
            InputStream in = connection.getInputStream();
            bis = new BufferedInputStream(in);
            byte[] data = new byte[1024];
            File file = new File(path + File.separator + fileName);
            // The old file must be deleted first because the stream below opens in append mode;
            // otherwise the new bytes would be added after the old ones and the md5 check would
            // fail.
            if (file.exists()) {
                file.delete();
            }
            OutputStream transos = new FileOutputStream(file, true);
            out = new BufferedOutputStream(transos);
            int size = 0;
            while ((size = bis.read(data)) != -1) {
                out.write(data, 0, size);
            }
            // The stream is closed and cleared before hashing, so the whole file is written out
            // and the finally block does not close it a second time.
            out.close();
            out = null;
            if (!Md5Util.fileMd5(file.getAbsolutePath()).equalsIgnoreCase(versionServer)) {
                CgmLog.warn("下载文件校验失败 :" + fileName + " , md5:" + versionServer);
                file.delete();
                return;
            }
            // Remember the server md5 so the same file is not downloaded again.
            CgmLog.warn("下载文件成功 :" + fileName + " , md5:" + versionServer);
            if (flag == 1) {
                SharedPrefsUtils.putValue(ctx, "SP_in7", versionServer);
            } else if (flag == 2) {
                SharedPrefsUtils.putValue(ctx, "SP_in10", versionServer);
            } else if (flag == 3) {
                SharedPrefsUtils.putValue(ctx, "SP_in14", versionServer);
            } else if (flag == 4) {
                SharedPrefsUtils.putValue(ctx, "SP_G7_T01", versionServer);
            } else if (flag == 5) {
                SharedPrefsUtils.putValue(ctx, "SP_G7_T01A", versionServer);
            } else if (flag == 6) {
                SharedPrefsUtils.putValue(ctx, "SP_G7_T01B", versionServer);
            }

        } catch (MalformedURLException e) {
            CgmLog.warn("下载文件异常：" + e.getMessage().toString());
            e.printStackTrace();
        } catch (IOException e) {
            CgmLog.warn("下载文件异常：" + e.getMessage().toString());
            e.printStackTrace();

        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * post interface
     * <p>
     * url is address,param is parameter
     */
    public static String postSync(String urlAddress, String param) {
        // Sends param as a UTF-8 JSON body and returns the reply with its line breaks removed,
        // because readLine drops them: a reply of lines "a" and "b" becomes "ab". Any failure is
        // rethrown as a RuntimeException, which is how postAsync reaches onError.
        String result = "";
        HttpURLConnection conn = null;
        BufferedReader in = null;
        try {
            URL url = new URL(urlAddress);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");

            if (!CgmConfig.deviceSn.isEmpty()) {
                conn.setRequestProperty("sdk-token", CgmConfig.deviceSn);
            }

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);// 是否输出参数
            conn.setDoInput(true);
            conn.setReadTimeout(timeoutMillis);
            conn.setConnectTimeout(timeoutMillis);
            OutputStream os = conn.getOutputStream();//传入参数

            os.write(param.getBytes("utf-8"));
            os.close();
            // The status is only logged. An HTTP error status makes getInputStream below throw, so
            // it still ends in the catch block.
            int respo = conn.getResponseCode();
            CgmLog.verbose("respo:" + respo);


            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String res = "";
            while ((res = in.readLine()) != null) {
                result += res;
            }


        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // 关闭输入流
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
        return result;
    }

}
