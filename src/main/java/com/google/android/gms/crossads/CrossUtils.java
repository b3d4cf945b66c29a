/*
 * Fetches an encrypted ad configuration, decrypts and parses it, and caches it in preferences,
 * along with helpers for images and encoded strings. getConfig builds the request URL from an
 * endpoint that SharePrefenceUtils.getApp3 decodes. It stores the raw reply under "DATA_ENC",
 * decrypts it with the key from getStZ and parses it into CrossRespose. A result that has entries
 * is stored as JSON under "DATA_PLA" for getDataInfo to read back. setDataDefault runs the same
 * decrypt-and-store path on a bundled resource string, without a callback.
 */
package com.google.android.gms.crossads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.configads.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CrossUtils {
    /**
     * Base64-decodes the value and builds a String with the platform default charset; input that
     * cannot be decoded gives "" instead of an exception.
     */
    public static String Detoken(String value) {
        try {
            byte[] dataDecoded = Base64.decode(value, Base64.DEFAULT);
            String text = new String(dataDecoded);
            return text;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Decrypts Base64 AES/ECB/PKCS5 text using the raw bytes of key; any failure, including a bad
     * key length or bad padding, is printed and gives "".
     */
    public static String decrypt(String str, String key) {
        try {
            SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            byte[] decrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            return new String(decrypted);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return "";
    }

    /**
     * Returns 1 when the package name is null or blank, or when the package is not installed, so
     * the vs parameter is never missing.
     */
    public static int getAppVersionCode(Context context, String pkgName) {
        if (isSpace(pkgName)) return 1;
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            return pi == null ? 1 : pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * The body is empty, so every logs call in this class does nothing.
     */
    public static void logs(String tag, String message) {
    }

    public static void getConfig(Context mContext, CrossListenner listenner) {
        SharePrefenceUtils.initSharePrefenceUtils(mContext);
        String app3 = SharePrefenceUtils.getApp3(CrossConst.mE);
        // The base URL is whatever getApp3 decodes; if that decoding fails, it is "" and the query
        // starts the URL.
        StringBuilder url = new StringBuilder(app3);

        long t = System.currentTimeMillis() / 1000;
        String id = mContext.getPackageName();
        int vs = getAppVersionCode(mContext, id);
        String lang = mContext.getResources().getConfiguration().locale.getLanguage();

        // Values are appended without URL encoding; for example, package com.example.app at
        // version 5 with language "en" gives "?id=com.example.app&vs=5&t=<unix seconds>&hl=en".
        url.append("?id=" + id);
        url.append("&vs=" + vs);
        url.append("&t=" + t);
        url.append("&hl=" + lang);
        logs("url = " + url.toString());
        AndroidNetworking.get(url.toString())
                .setTag("cross")
                .setPriority(Priority.IMMEDIATE)
                .setUserAgent(getId())
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        logs("cross", "onResponse" + response.toString());
                        SharePrefenceUtils.getInstance(mContext);
                        // The raw reply is saved before decryption, so "DATA_ENC" is overwritten
                        // even when the reply later fails to parse or has no entries.
                        SharePrefenceUtils.putStringPref(mContext, "DATA_ENC", response.toString());
                        String decodeED = decrypt(response.toString(), getStZ());
                        CrossRespose crossRespose = (CrossRespose) ParseUtil.getParserFactory().getObject(decodeED, CrossRespose.class);
                        // A reply that decrypts to nothing, parses to null or has an empty adsdata
                        // list goes to onError("Empty Data"), and the cached "DATA_PLA" stays as
                        // it was.
                        if (crossRespose != null && crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
                            storeDataInfo(mContext, crossRespose);
                            listenner.onSuccess(crossRespose);
                            return;
                        }
                        listenner.onError("Empty Data");
                    }

                    @Override
                    public void onError(ANError error) {
                        logs("mL", "ANError" + error.getErrorCode());
                        listenner.onError(error.getErrorDetail());
                    }
                });
    }

    /**
     * When nothing is cached, the default "{}" parses to a CrossRespose whose fields are all null
     * or 0, not to null.
     */
    public static CrossRespose getDataInfo(Context mContext) {
        Gson gson = new Gson();
        Type type = new TypeToken<CrossRespose>() {
        }.getType();
        String jsonString = SharePrefenceUtils.getStringPref(mContext, "DATA_PLA", "{}");
        CrossRespose restaurants = gson.fromJson(jsonString, type);
        return restaurants;
    }

    public static void storeDataInfo(Context mContext, CrossRespose cropRepsose) {
        Gson gson = new Gson();
        Type type = new TypeToken<CrossRespose>() {
        }.getType();
        String json = gson.toJson(cropRepsose, type);
        SharePrefenceUtils.putStringPref(mContext, "DATA_PLA", json);
    }

    public static String getId() {
        return ("Android" + getTimeNowString());
    }

    /**
     * Base64-decodes once, swaps the three characters mZ[0..2] for mZ[3..5] in order, then
     * Base64-decodes twice more.
     */
    public static String getStApp3(String enc) {
        char[] separatorChars = CrossConst.mZ;
        return Detoken(Detoken(Detoken(enc).replace(String.valueOf(separatorChars[0]), String.valueOf(separatorChars[3])).replace(String.valueOf(separatorChars[1]), String.valueOf(separatorChars[4])).replace(String.valueOf(separatorChars[2]), String.valueOf(separatorChars[5]))));
    }

    public static String getStZ() {
        return getStApp3(CrossConst.mQ);
    }

    public static String getTimeNowString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        long now = System.currentTimeMillis();
        return millis2String(now, simpleDateFormat);
    }

    /**
     * Treats null, "" and strings made only of whitespace as blank.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static void loadImageGlide(Context context, String link, ImageView imView) {
        Glide.with(context)
                .load(link)
                .placeholder(R.drawable.ic_default_app)
                .error(R.drawable.ic_default_app)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imView);
    }

    /**
     * Rounds the corners with a 40-pixel radius, and unlike loadImageGlide it sets no disk cache
     * strategy or crossfade.
     */
    public static void loadImageGlideRound(Context context, String link, ImageView imView) {
        Glide.with(context)
                .load(link)
                .placeholder(R.drawable.ic_default_app)
                .error(R.drawable.ic_default_app)
                .transform(new RoundedCorners(40))
                .into(imView);
    }

    public static void logs(String logs) {
        logs("lg", logs);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Uses the bundled string as fallback data: it always overwrites "DATA_ENC", but it replaces
     * "DATA_PLA" only when the decoded data has entries.
     */
    public static void setDataDefault(Context mContext) {
        String data = mContext.getResources().getString(R.string.data_default_art);
        SharePrefenceUtils.getInstance(mContext);
        SharePrefenceUtils.putStringPref(mContext, "DATA_ENC", data);
        String decodeED = decrypt(data.toString(), getStZ());
        CrossRespose crossRespose = (CrossRespose) ParseUtil.getParserFactory().getObject(decodeED, CrossRespose.class);
        if (crossRespose != null && crossRespose.adsdata != null && crossRespose.adsdata.size() > 0) {
            storeDataInfo(mContext, crossRespose);
        }

    }
}
