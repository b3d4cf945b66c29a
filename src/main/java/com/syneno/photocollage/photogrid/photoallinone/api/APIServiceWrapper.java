/*
 * Fetches remote content lists (birthday images, blend backgrounds, overlays, config, frames, PIP
 * categories, messages, GIFs, stickers) through a shared singleton. Each getter sends a GET
 * request with AndroidNetworking and decrypts the response text using a key built from sh's stored
 * key data. It then saves the decoded JSON under a per-feature name and maps it to model objects
 * that go to the caller's ParsedRequestListener. Requests are sent only when ex.noProxy() returns
 * true; otherwise the method returns and the listener is never called. Decode and parse failures
 * are reported as a generic ANError message, while network errors are passed through (getStickers
 * replaces them too).
 */
package com.syneno.photocollage.photogrid.photoallinone.api;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.google.android.exoplayer.ex;
import com.google.android.gms.corebase.sh;
import com.syneno.photocollage.photogrid.photoallinone.api.request.ConfigResponse;
import com.syneno.photocollage.photogrid.photoallinone.api.request.FrameData;
import com.syneno.photocollage.photogrid.photoallinone.api.request.GiftResponse;
import com.syneno.photocollage.photogrid.photoallinone.birthdays.model.images.BirthdayImages;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPCategory;
import com.syneno.photocollage.photogrid.photoallinone.effect.pip.model.PIPSubCategory;
import com.syneno.photocollage.photogrid.photoallinone.mirrorphoto.model.Gifs;
import com.syneno.photocollage.photogrid.photoallinone.util.Utils;
import com.syneno.photocollage.photogrid.photoallinone.util.WorkSpace;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIServiceWrapper {

    /**
     * Set only when the singleton is created, so it keeps the first caller's context. Every
     * response callback reads it for the key lookup and the preference writes.
     */
    public static Context appContext;
    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * instance.
     */
    private static volatile APIServiceWrapper instance = null;

    /**
     * The first call creates the instance and records its context. Later calls return the same
     * object and ignore the context they pass.
     */
    public static APIServiceWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (APIServiceWrapper.class) {
                appContext = context;
                instance = new APIServiceWrapper();
            }
        }

        return instance;
    }


    /**
     * Expects decrypted JSON of the form {"category":[{"default":..., "name":..., "images":[...]},
     * ...]} and delivers one BirthdayImages per category.
     */
    public void getBirthdays(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {

        // When this is false, no request is made and neither listener callback ever runs, so
        // callers waiting on a result get nothing.
        if (ex.noProxy()) {

            // The tag names this request in AndroidNetworking, for example for cancelling by tag.
            AndroidNetworking.get(url)
                    .setTag("getApiBirthday")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The key comes from sh's stored key data and is passed through
                                // ex.getStApp3. sh must already hold that data, or the chain
                                // throws and the catch reports "Error data".
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                // Parsing into JSONObject fails if decryption returned something
                                // other than a JSON object; that also ends in the catch below.
                                JSONObject object = new JSONObject(json);
                                // The decoded JSON is stored under this name through
                                // Utils.setAppPrefString before parsing the items.
                                Utils.setAppPrefString(appContext,"BirthdayJsonResponce",object.toString());


                                ArrayList<BirthdayImages> catagories = new ArrayList<>();

                                // optJSONArray returns null both when "category" is missing and
                                // when it is not an array. Both cases take the error branch.
                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {
                                    for (int i = 0; i < data_array.length(); i++) {

                                        // getJSONObject, getString and getJSONArray throw on a
                                        // missing or mistyped field, so one malformed category
                                        // fails the whole response instead of being skipped.
                                        JSONObject iTem = data_array.getJSONObject(i);
                                        BirthdayImages birthdayImages = new BirthdayImages();
                                        birthdayImages.setDefaultImage(iTem.getString("default"));
                                        birthdayImages.setName(iTem.getString("name"));
                                        JSONArray images = iTem.getJSONArray("images");
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int j = 0; j < images.length(); j++) {
                                            list.add(images.getString(j));
                                        }
                                        birthdayImages.setImages(list);
                                        catagories.add(birthdayImages);

                                    }

                                    // An empty "category" array gives an empty list here, not an
                                    // error.
                                    listener.onResponse(catagories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // Network failures reach the caller with AndroidNetworking's original
                            // error, unlike decode failures, which are replaced.
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Same format and parsing as getBirthdays. Decode and parse failures reach the listener as
     * "Error data".
     */
    public void getBlendBackgrounds(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {

        if (ex.noProxy()) {

            AndroidNetworking.get(url)
                    .setTag("getApiBlender")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                // The decoded JSON is saved under this preference name before the
                                // items are parsed, so it is stored even when parsing later fails.
                                Utils.setAppPrefString(appContext,"BlenBGJsonResponce",object.toString());

                                ArrayList<BirthdayImages> catagories = new ArrayList<>();

                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {
                                    for (int i = 0; i < data_array.length(); i++) {

                                        JSONObject iTem = data_array.getJSONObject(i);
                                        BirthdayImages birthdayImages = new BirthdayImages();
                                        birthdayImages.setDefaultImage(iTem.getString("default"));
                                        birthdayImages.setName(iTem.getString("name"));
                                        JSONArray images = iTem.getJSONArray("images");
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int j = 0; j < images.length(); j++) {
                                            list.add(images.getString(j));
                                        }
                                        birthdayImages.setImages(list);
                                        catagories.add(birthdayImages);

                                    }

                                    listener.onResponse(catagories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Same format as getBirthdays. A parse exception reaches the listener as "Error data".
     */
    public void getOverlays(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {

        if (ex.noProxy()) {

            AndroidNetworking.get(url)
                    .setTag("getApiOverlay")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {


                            try {

                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                // Saved before the category walk; a later parse failure still
                                // leaves this preference written.
                                Utils.setAppPrefString(appContext,"OverlayJsonResponce",object.toString());

                                ArrayList<BirthdayImages> birthdayImagesList = new ArrayList<>();

                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {
                                    for (int i = 0; i < data_array.length(); i++) {

                                        JSONObject iTem = data_array.getJSONObject(i);
                                        BirthdayImages birthdayImages = new BirthdayImages();
                                        birthdayImages.setDefaultImage(iTem.getString("default"));
                                        birthdayImages.setName(iTem.getString("name"));
                                        JSONArray images = iTem.getJSONArray("images");
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int j = 0; j < images.length(); j++) {
                                            list.add(images.getString(j));
                                        }
                                        birthdayImages.setImages(list);
                                        birthdayImagesList.add(birthdayImages);

                                    }

                                    listener.onResponse(birthdayImagesList);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Decodes the response into a ConfigResponse through AndroidNetworking's configured parser
     * factory instead of walking the JSON by hand.
     */
    public void getConfig(String url, final ParsedRequestListener<ConfigResponse> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiConfig")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                // Parsing runs before the store on the next line, so an exception
                                // from the parser skips storing and the listener gets "ANError
                                // config parser".
                                ConfigResponse responseJson = (ConfigResponse) ParseUtil.getParserFactory().getObject(json, ConfigResponse.class);
                                // The raw decrypted text, not the parsed object, is stored in sh
                                // under WorkSpace.L.
                                sh.getInstance(appContext).storeString(WorkSpace.L, json);
                                listener.onResponse(responseJson);
                            } catch (Exception e) {
                                listener.onError(new ANError("ANError config parser"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }


    /**
     * Lenient reader: fields are read with opt* methods, and each category needs a "sub_category"
     * array to be kept.
     */
    public void getFrames(String url, final ParsedRequestListener<ArrayList<FrameData>> listener) {

        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiFrame")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {


                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                Utils.setAppPrefString(appContext,"FrameJsonResponce",object.toString());

                                ArrayList<FrameData> frameDataList = new ArrayList<>();

                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {

                                    for (int i = 0; i < data_array.length(); i++) {

                                        // optJSONObject returns null for a non-object entry. The
                                        // optString call that follows then throws, and the catch
                                        // reports "Error data" for the whole response.
                                        JSONObject iTem = data_array.optJSONObject(i);
                                        // optString returns an empty string, not null, when a key
                                        // is missing. So in the check below, name, preview and
                                        // color_code are never null, and only a missing or
                                        // non-array "sub_category" drops a category.
                                        String name = iTem.optString("name");
                                        String preview = iTem.optString("preview");
                                        String color_code = iTem.optString("color_code");
                                        JSONArray sub_category = iTem.optJSONArray("sub_category");
                                        // Prefixes the hash sign, for example "ff8800" becomes
                                        // "#ff8800". A missing color_code becomes just "#".
                                        color_code = "#" + color_code;
                                        if (name != null && preview != null && color_code != null && sub_category != null) {
                                            frameDataList.add(new FrameData(name, preview, color_code, sub_category));
                                        }

                                    }
                                    // Delivered even when every category was dropped, in which
                                    // case the list is empty.
                                    listener.onResponse(frameDataList);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    /**
     * Categories with a missing or empty "sub_category" are left out. A parse exception reaches
     * the listener as "Error data".
     */
    public void getPipCategories(String url, final ParsedRequestListener<ArrayList<PIPCategory>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url)
                    .setTag("getApiPIP")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {


                            try {


                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                Utils.setAppPrefString(appContext,"PipCategoryJsonResponce",object.toString());
                                ArrayList<PIPCategory> pipCategoryss = new ArrayList<>();

                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {

                                    for (int i = 0; i < data_array.length(); i++) {

                                        JSONObject iTem = data_array.getJSONObject(i);
                                        // A missing "name" gives an empty title, not a skipped
                                        // category.
                                        String title = iTem.optString("name");
                                        JSONArray sub_category = iTem.optJSONArray("sub_category");

                                        if (sub_category != null && sub_category.length() > 0) {
                                            ArrayList<PIPSubCategory> subCategories = new ArrayList<>();
                                            for (int j = 0; j < sub_category.length(); j++) {

                                                // A non-object entry gives null here, and the next
                                                // line then throws. The catch below reports
                                                // "Error data".
                                                JSONObject object1 = sub_category.optJSONObject(j);
                                                String orig_url = object1.optString("orig_url");
                                                String thumb_url = object1.optString("thumb_url");
                                                String sample_url = object1.optString("sample_url");
                                                // Note the constructor argument order (sample,
                                                // thumb, orig), which differs from the order the
                                                // fields are read above.
                                                subCategories.add(new PIPSubCategory(sample_url, thumb_url, orig_url));

                                            }
                                            // Only categories with at least one sub-category entry
                                            // are added, so the result can be empty while the
                                            // response still succeeds.
                                            pipCategoryss.add(new PIPCategory(title, subCategories));
                                        }

                                    }
                                    listener.onResponse(pipCategoryss);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }


    /**
     * Appends the fixed query "?t=12" to the given url. Expects decrypted JSON whose "Messages"
     * object maps each name to an array of strings.
     */
    public void getMessages(String url, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (ex.noProxy()) {
            AndroidNetworking.get(url+"?t=12")
                    .setTag("getApiMessage")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {


                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                Utils.setAppPrefString(appContext,"MessageJsonResponce",object.toString());
                                ArrayList<Gifs> categories = new ArrayList<>();
                                // getJSONObject throws when "Messages" is missing or not an
                                // object, which ends in "Error data". There is no separate
                                // empty-data branch as in the category-based getters.
                                JSONObject data_array = object.getJSONObject("Messages");
                                Iterator<String> keys = data_array.keys();
                                while (keys.hasNext()) {
                                    // Each key of "Messages" becomes one Gifs entry, with the key
                                    // as its second argument and that key's strings as its items.
                                    String key1 = (String) keys.next();
                                    JSONArray jsonArray = data_array.getJSONArray(key1);
                                    ArrayList<String> items = new ArrayList<>();
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        items.add(jsonArray.getString(j));
                                    }
                                    // The first Gifs argument is always an empty string for
                                    // messages.
                                    categories.add(new Gifs("", key1, items));


                                }
                                listener.onResponse(categories);
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }

    public void getGifs(String url, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (ex.noProxy()) {

            // Appending an empty string leaves url unchanged.
            AndroidNetworking.get(url+ "")
                    .setTag("getApiGif")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {


                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                // Decoded with the parser factory into GiftResponse. Its category
                                // list is used directly as Gifs entries.
                                GiftResponse responseJson = (GiftResponse) ParseUtil.getParserFactory().getObject(json, GiftResponse.class);
                                // Stored after parsing, so a parser exception skips this write.
                                Utils.setAppPrefString(appContext,"GifJsonResponce",json.toString());
                                // A null result or null category list is treated as bad data. An
                                // empty category list still succeeds with an empty list.
                                if (responseJson != null && responseJson.category != null) {
                                    ArrayList<Gifs> list = new ArrayList<>();
                                    // Copies into a new ArrayList so the listener gets the
                                    // declared ArrayList type whatever list type the parser
                                    // produced.
                                    list.addAll(responseJson.category);
                                    listener.onResponse(list);
                                }else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            listener.onError(error);
                        }
                    });
        }
    }


    public void getStickers(String url, final ParsedRequestListener<ArrayList<BirthdayImages>> listener) {

        if (ex.noProxy()) {

            AndroidNetworking.get(url)
                    .setTag("getApiSticker")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                final String key = ex.getStApp3(sh.getInstance(appContext).getUapps().getKeydata());
                                final String json = ex.decrypt(response.toString(),key);
                                JSONObject object = new JSONObject(json);
                                // Same format and category walk as getBirthdays, with the decoded
                                // JSON kept under its own preference name.
                                Utils.setAppPrefString(appContext,"StickerJsonResponce",object.toString());
                                ArrayList<BirthdayImages> catagories = new ArrayList<>();

                                JSONArray data_array = object.optJSONArray("category");

                                if (data_array != null) {
                                    for (int i = 0; i < data_array.length(); i++) {

                                        JSONObject iTem = data_array.getJSONObject(i);
                                        BirthdayImages birthdayImages = new BirthdayImages();
                                        birthdayImages.setDefaultImage(iTem.getString("default"));
                                        birthdayImages.setName(iTem.getString("name"));
                                        JSONArray images = iTem.getJSONArray("images");
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int j = 0; j < images.length(); j++) {
                                            list.add(images.getString(j));
                                        }
                                        birthdayImages.setImages(list);
                                        catagories.add(birthdayImages);

                                    }

                                    listener.onResponse(catagories);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // Unlike the other getters, network failures are replaced with a
                            // generic "Error data", so the original error details do not reach the
                            // caller.
                            listener.onError(new ANError("Error data"));
                        }
                    });
        }
    }


}
