package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A country with its dialling code, read from the countries.json asset. It is keyed by the pinyin
 * of its name, so the picker groups countries by that letter.
 */
public class CountryEntity implements KeyProvider {

    public final String name;
    /**
     * The dialling code as a plain number, without a plus sign.
     */
    public final int code;
    public final String locale;
    public final String pinyin;
    /**
     * The flag drawable named flag_ plus the lowercase locale, e.g. flag_cn; 0 when there is none.
     */
    public final int flagResId;

    public CountryEntity(String name, int code, String locale, String pinyin, int flagResId) {
        this.name = name;
        this.code = code;
        this.locale = locale;
        this.pinyin = pinyin;
        this.flagResId = flagResId;
    }

    @NonNull
    @Override
    public String getKey() {
        return pinyin;
    }

    /**
     * Reads every country of assets/countries.json. A read or parse error goes to the callback,
     * if one is given, and the countries read so far are returned.
     */
    public static ArrayList<CountryEntity> loadCountries(Context context, ErrorCallback callback) {
        ArrayList<CountryEntity> countries = new ArrayList<>();
        // try-with-resources closes the asset on every path.
        try (InputStream in = context.getAssets().open("countries.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The asset is read whole and decoded as UTF-8, so non-ASCII names survive.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String locale = item.getString("locale");
                // getIdentifier returns 0 when no drawable matches, which is the no-flag value.
                int flagResId = context.getResources().getIdentifier(
                        "flag_" + locale.toLowerCase(), "drawable", context.getPackageName());
                // A missing key or a wrong type in any item throws and ends the read at that item.
                countries.add(new CountryEntity(item.getString("name"), item.getInt("code"),
                        locale, item.getString("pinyin"), flagResId));
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onIoError(e);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJsonError(e);
            }
        }
        // Never null: the list is empty when the asset cannot be opened.
        return countries;
    }
}
