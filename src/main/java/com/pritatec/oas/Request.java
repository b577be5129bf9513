/*
 * Performs one ad request. prepare() collects device identifiers into a DeviceInfo.
 * fetchCreatives() appends their hashed forms as query parameters, sends a GET expecting JSON,
 * parses the body with CreativesResponse and records status and message. Any RequestException from
 * fetch is logged and turned into a list with one empty creative. prepare() must run first for
 * identifiers to be sent, and off the main thread because it reads the advertising ID.
 */
package com.pritatec.oas;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

public class Request {

    /**
     * Taken from the default locale at construction, for example "en", and sent as
     * Accept-Language.
     */
    private final String language;

    /**
     * Stays null until prepare(); fetch then appends no identifier parameters.
     */
    private DeviceInfo deviceInfo = null;
    private Context context;

    public String statusMessage = "";
    /**
     * fetch sets this to Error on a bad response code or a network failure, and fetchCreatives
     * copies it from CreativesResponse after a successful fetch. It stays Not Done when fetch
     * fails for no connection or an empty URL.
     */
    public String status = CreativesResponse.STATUS_NOT_DONE;

    public Request(Context context) {
        this.context = context;
        this.language = Locale.getDefault().getLanguage();
    }

    public class RequestException extends Exception {
        /**
         * Codes thrown by fetch are 100 for a non-OK response, 101 for an I/O failure, 102 for no
         * connection and 103 for an empty URL. fetchCreatives only logs the message.
         */
        private int code = -1;

        public RequestException(String str, int code) {
            super(str);
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    public class DeviceInfo {
        private String userAgent = null;
        private String ifa = null;
        private String dpid = null;
        private String did = null;
        private String mac = null;

        public String getDidMd5() {
            // Null or empty raw values give null, and fetch skips null hashes, so no parameter is
            // sent for them.
            return did == null || did.equals("") ? null : Request.md5(did);
        }

        public String getDidSha1() {
            return did == null || did.equals("") ? null : Request.sha1(did);
        }

        public String getDpidMd5() {
            return dpid == null || dpid.equals("") ? null : Request.md5(dpid);
        }

        public String getDpidSha1() {
            return dpid == null || dpid.equals("") ? null : Request.sha1(dpid);
        }

        public String getIfa() {
            return ifa;
        }

        public String getMacMd5() {
            return mac == null || mac.equals("") ? null : Request.md5(mac);
        }

        public String getMacSha1() {
            return mac == null || mac.equals("") ? null : Request.sha1(mac);
        }

        public String getUserAgent() {
            return userAgent;
        }

        public DeviceInfo() {

        }

        public DeviceInfo collectAll() {
            // collectUserAgent only posts work to the main thread and returns, so the user agent
            // may still be null when fetch reads it.
            collectUserAgent();
            // dpid is collected before collectIfa, which clears it when ad tracking is limited.
            collectDpid();
            collectIfa();
            collectDid();
            collectMac();
            return this;
        }

        public DeviceInfo collectDid() {
            String str = null;
            // The telephony device ID is read only when READ_PHONE_STATE is granted. Otherwise, or
            // when it is null, the build serial is tried, and a null or "unknown" serial falls
            // back to the build fingerprint.
            if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) ==
                    PackageManager.PERMISSION_GRANTED) {
                str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            if (str == null) {
                try {
                    // Above Android O, Build.getSerial() is used. It can throw SecurityException,
                    // which is caught and leads to the fingerprint.
                    str = (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) ? Build.getSerial() : Build.SERIAL;
                } catch (SecurityException e) {
                    str = null;
                }
            }

            if (str == null || str.equals("unknown")) {
                str = Build.FINGERPRINT;
            }
            did = str;
            Logger.debug("DID Param: " + did);
            return this;
        }

        public DeviceInfo collectDpid() {
            // Reads the value stored under the ANDROID_ID key through the System settings table.
            dpid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.debug("DPID Param: " + dpid);
            return this;
        }

        public DeviceInfo collectIfa() {
            AdvertisingIdClient.Info adInfo = null;

            try {
                // This blocking Play services call works only off the main thread; AdLoadTask
                // makes it from doInBackground.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                // With ad tracking limited, the dpid collected before is cleared and ifa stays
                // null.
                if (adInfo.isLimitAdTrackingEnabled()) {
                    dpid = null;
                    return this;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }

            // adInfo is null after an IOException or a Play services error, so ifa stays null and
            // is not sent.
            if (adInfo != null) {
                ifa = adInfo.getId();
            }
            Logger.debug("IFA Param: " + ifa);
            return this;
        }

        public DeviceInfo collectMac() {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = wifiManager.getConnectionInfo().getMacAddress();
            Logger.debug("MAC Param: " + mac);
            return this;
        }

        public DeviceInfo collectUserAgent() {
            // Getting the user agent string must be called on the main thread.
            android.os.Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    WebView webView = new WebView(context);
                    String ua = webView.getSettings().getUserAgentString();

                    try {
                        // URL-encoded because fetch appends it to the query string unchanged.
                        ua = URLEncoder.encode(ua, "utf-8");
                    } catch (UnsupportedEncodingException exception) {
                        ua = Uri.parse(ua).buildUpon().appendQueryParameter("key", "val").build().toString();
                    }

                    userAgent = ua;
                }
            });
            return this;
        }
    }

    public static String md5(String str) {
        try {
            MessageDigest sha = MessageDigest.getInstance("MD5");
            // Hashes the first str.length() bytes of the UTF-8 encoding, which is the whole string
            // when it is ASCII. Returns a 32-character uppercase hex digest, or null if the
            // algorithm or encoding is unavailable.
            sha.update(str.getBytes("UTF-8"), 0, str.length());
            return toHex(sha.digest());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (UnsupportedEncodingException nsae) {
            nsae.printStackTrace();
        }
        return null;
    }

    public static String sha1(String str) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            // Works like md5 but with SHA-1, giving 40 hex characters.
            sha.update(str.getBytes("UTF-8"), 0, str.length());
            return toHex(sha.digest());
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        } catch (UnsupportedEncodingException nsae) {
            nsae.printStackTrace();
        }
        return null;
    }

    private String fetch(String getUrl)
            throws RequestException {

        // Connectivity is checked through NetworkUtils before any URL work. Failure throws code
        // 102 without touching status.
        if (!NetworkUtils.isConnected()) {
            throw new RequestException("No connection", 102);
        }

        if (getUrl.equals("")) {
            throw new RequestException("Wrong request parameters url: " + getUrl, 103);
        }

        // Each parameter starts with "&", so the URL must already contain a query, as
        // AdController's scid URLs do. Parameters go in the order ua, ifa, dpid, did, mac, with
        // SHA-1 before MD5.
        if (deviceInfo != null) {
            if (deviceInfo.getUserAgent() != null && deviceInfo.getUserAgent().length() > 0) {
                getUrl += "&ua=" + deviceInfo.getUserAgent();
            }

            if (deviceInfo.getIfa() != null && deviceInfo.getIfa().length() > 0) {
                getUrl += "&ifa=" + deviceInfo.getIfa();
            }

            if (deviceInfo.getDpidSha1() != null && deviceInfo.getDpidSha1().length() > 0) {
                getUrl += "&dpidsha1=" + deviceInfo.getDpidSha1();
            }

            if (deviceInfo.getDpidMd5() != null && deviceInfo.getDpidMd5().length() > 0) {
                getUrl += "&dpidmd5=" + deviceInfo.getDpidMd5();
            }

            if (deviceInfo.getDidSha1() != null && deviceInfo.getDidSha1().length() > 0) {
                getUrl += "&didsha1=" + deviceInfo.getDidSha1();
            }

            if (deviceInfo.getDidMd5() != null && deviceInfo.getDidMd5().length() > 0) {
                getUrl += "&didmd5=" + deviceInfo.getDidMd5();
            }

            if (deviceInfo.getMacSha1() != null && deviceInfo.getMacSha1().length() > 0) {
                getUrl += "&macsha1=" + deviceInfo.getMacSha1();
            }

            if (deviceInfo.getMacMd5() != null && deviceInfo.getMacMd5().length() > 0) {
                getUrl += "&macmd5=" + deviceInfo.getMacMd5();
            }
        }

        HttpURLConnection urlConnection;
        try {
            URL url = new URL(getUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("accept", "application/json");
            if (language != null && language.length() > 0) {
                urlConnection.setRequestProperty("Accept-Language", language);
            }

            Logger.debug("Request ADS URL: " + getUrl);

            // getResponseCode sends the request and waits for the status line.
            int statusCode = urlConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return readResponse(urlConnection);
            } else {
                statusMessage = "Wrong response code " + statusCode + " for request " + getUrl;
                status = CreativesResponse.STATUS_ERROR;
                // This RequestException is not an IOException, so the catch below lets it through
                // with code 100.
                throw new RequestException("Wrong response code " + statusCode + " for request " + getUrl, 100);
            }

        } catch (IOException e) {
            // This catch also covers a malformed URL, since MalformedURLException is an
            // IOException, as well as connection and read errors.
            statusMessage = "Network problem when get " + getUrl;
            status = CreativesResponse.STATUS_ERROR;
            throw new RequestException("Network problem when get " + getUrl, 101);
        }
    }

    /**
     * Utility Method
     *
     * @param con HTTPConnection to read response data from
     * @return String with data from con InputStream
     */
    private String readResponse(HttpURLConnection con) {
        BufferedInputStream bis = null;
        StringBuilder response = new StringBuilder();
        try {
            bis = new BufferedInputStream(con.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, and any line that is exactly "NULL" is
                // dropped. For example, the lines {"a": then NULL then 1} become {"a":1}.
                if (!line.equals("NULL")) {
                    response.append(line);
                }
            }
            return response.toString();
        } catch (Exception e) {
            Logger.error("Error reading InputStream");
            // Any read failure returns null, which CreativesResponse treats as an empty answer and
            // marks Error.
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Logger.error("Error closing InputStream");
                }
            }
        }
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        final String HEX_CHARS = "0123456789ABCDEF";
        // The mask after the shift removes sign extension. Byte -1 (0xFF) gives b >> 4 = -1, and &
        // 0x0f turns that into 15, so the result is "FF"; byte 0x3C gives "3C".
        buffer.append(HEX_CHARS.charAt((b >> 4) & 0x0f));
        buffer.append(HEX_CHARS.charAt(b & 0x0f));
    }

    public static String toHex(byte[] array) {
        // A null array gives an empty string; otherwise each byte becomes two uppercase hex
        // characters, high nibble first.
        if (array == null) {
            return "";
        }
        int bufferSize = array.length * 2;
        StringBuffer buffer = new StringBuffer(bufferSize);
        for (int i = 0; i < array.length; i++)
            appendHexByte(buffer, array[i]);
        return buffer.toString();
    }

    public ArrayList<Creative> fetchCreatives(String url) {
        ArrayList<Creative> creatives;

        try {
            String jsonString = fetch(url);
            Logger.debug("Creatives JSON: " + jsonString);
            CreativesResponse creativesResponse = new CreativesResponse(jsonString);
            creatives = creativesResponse.getCreatives();
            // getStatus and getErrorMessage are static, so these read the shared values the
            // constructor just wrote.
            status = creativesResponse.getStatus();
            statusMessage = creativesResponse.getErrorMessage();
        } catch (RequestException e) {
            Logger.error(e.getMessage());
            // On failure the list holds one empty creative. status and statusMessage keep what
            // fetch set: Error for codes 100 and 101, Not Done for 102 and 103.
            CreativesResponse creativesResponse = new CreativesResponse();
            creativesResponse.addEmptyCreative();
            creatives = creativesResponse.getCreatives();
        }
        return creatives;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStatus() {
        return status;
    }

    public void prepare() {
        // A new DeviceInfo is made on each call, so identifiers reflect the current permissions
        // and settings.
        deviceInfo = new DeviceInfo();
        deviceInfo.collectAll();
    }

}
