/*
 * Keeps the parsed province array and three chained NumberPickers. setRegions fills the province
 * wheel, fillCities fills the city wheel from the selected province, and fillDistricts fills the
 * district wheel from the selected city, each wheel reset to its first entry. Turning a wheel
 * refills the wheels below it and reports the three shown names through onCityChange. Missing or
 * malformed parts of the JSON give blank wheels rather than errors, because name and childArray
 * fall back to "" and to empty arrays.
 */
package com.jalvazo.skateboardboy.view.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;
import com.jalvazo.skateboardboy.util.DynamicUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopupext.listener.CityPickerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with province, city and district wheels over the region tree of
 * app/json/province.json ([{name, city: [{name, area: [district, ...]}]}]), which HomeActivity
 * keeps in DynamicUtils.jsonString. When that is still empty the tree is fetched here first.
 * 确定 closes the sheet and reports the three names shown; a place without districts reports ""
 * as the district.
 */
public class MyCityPickerPopup extends BottomPopupView {

    private CityPickerListener mCityPickerListener;
    /**
     * Starts empty so cities() works before any data arrives. setRegions replaces it, or empties
     * it again when the JSON is not an array.
     */
    private JsonArray mProvinces = new JsonArray();

    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    public MyCityPickerPopup(@NonNull Context context) {
        super(context);
    }

    public MyCityPickerPopup setCityPickerListener(CityPickerListener listener) {
        mCityPickerListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_city_picker;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mProvincePicker = findViewById(R.id.np_city_province);
        mCityPicker = findViewById(R.id.np_city_city);
        mDistrictPicker = findViewById(R.id.np_city_district);
        // The wheels stop at their ends instead of wrapping, and blocking descendant focus keeps
        // their text from being edited, so values change only by scrolling.
        for (NumberPicker picker : new NumberPicker[]{mProvincePicker, mCityPicker, mDistrictPicker}) {
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
        // The lower wheels are refilled before notifyChange reads them, so the reported names come
        // from the refilled wheels.
        mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillCities();
            notifyChange();
        });
        mCityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillDistricts();
            notifyChange();
        });
        mDistrictPicker.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChange());

        findViewById(R.id.tv_city_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_city_confirm).setOnClickListener(this::confirm);

        // With a cached tree the wheels fill at once. Otherwise they stay blank until the fetch
        // answers, and an empty answer or an error leaves them blank.
        String json = DynamicUtils.INSTANCE.getJsonString();
        if (TextUtils.isEmpty(json)) {
            loadRegions();
        } else {
            setRegions(json);
        }
    }

    /** Fetches the region tree, keeps it for later pickers and shows it. */
    @SuppressWarnings("unchecked")
    private void loadRegions() {
        // The transformer passes the stream through unchanged.
        new ConfigModel<String>().getCityJson(getContext(), upstream -> upstream, new ObserverResponseListener<String>() {
            @Override
            public void onNext(String json) {
                if (!TextUtils.isEmpty(json)) {
                    DynamicUtils.INSTANCE.setJsonString(json);
                    setRegions(json);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void setRegions(String json) {
        try {
            // A parse failure or a root that is not an array (getAsJsonArray throws
            // IllegalStateException) ends in an empty array and blank wheels.
            mProvinces = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            mProvinces = new JsonArray();
        }
        setValues(mProvincePicker, names(mProvinces));
        fillCities();
    }

    private void fillCities() {
        setValues(mCityPicker, names(cities()));
        fillDistricts();
    }

    private void fillDistricts() {
        List<String> districts = new ArrayList<>();
        JsonArray cities = cities();
        // The city wheel shows one blank entry when a province has no cities. Its value is then 0
        // while the size is 0, so this check yields no districts.
        if (mCityPicker.getValue() < cities.size()) {
            JsonArray area = childArray(cities.get(mCityPicker.getValue()), "area");
            for (JsonElement element : area) {
                // Districts may be plain strings or objects with a name.
                districts.add(element.isJsonPrimitive() ? element.getAsString() : name(element));
            }
        }
        setValues(mDistrictPicker, districts);
    }

    private JsonArray cities() {
        if (mProvincePicker.getValue() < mProvinces.size()) {
            return childArray(mProvinces.get(mProvincePicker.getValue()), "city");
        }
        return new JsonArray();
    }

    /**
     * Names are read before dismiss, so the listener gets what was shown at the tap.
     */
    private void confirm(View view) {
        String province = shown(mProvincePicker);
        String city = shown(mCityPicker);
        String district = shown(mDistrictPicker);
        dismiss();
        if (mCityPickerListener != null) {
            mCityPickerListener.onCityConfirm(province, city, district, view);
        }
    }

    private void notifyChange() {
        if (mCityPickerListener != null) {
            mCityPickerListener.onCityChange(shown(mProvincePicker), shown(mCityPicker), shown(mDistrictPicker));
        }
    }

    /** The name the wheel shows; "" when it has none. */
    private static String shown(NumberPicker picker) {
        // Displayed values are null until the first setValues call, for example when 确定 is tapped
        // while the fetch is still running.
        String[] values = picker.getDisplayedValues();
        if (values == null || picker.getValue() >= values.length) {
            return "";
        }
        return values[picker.getValue()];
    }

    /** Puts the names on the wheel and selects the first. */
    private static void setValues(NumberPicker picker, List<String> values) {
        // The displayed values must be cleared first: they may not be shorter than the range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three names give the range 0..2. No names give 0..0, and the next line then shows a
        // single "" entry, so the range never exceeds the displayed values.
        picker.setMaxValue(Math.max(0, values.size() - 1));
        picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
        // setValue does not call the change listener, so refilling a wheel starts no further
        // refill or onCityChange.
        picker.setValue(0);
    }

    private static List<String> names(JsonArray array) {
        List<String> names = new ArrayList<>();
        for (JsonElement element : array) {
            names.add(name(element));
        }
        return names;
    }

    /**
     * A missing or non-primitive name, or an element that is neither object nor primitive, gives
     * "".
     */
    private static String name(JsonElement element) {
        if (element.isJsonObject()) {
            JsonElement name = element.getAsJsonObject().get("name");
            return name != null && name.isJsonPrimitive() ? name.getAsString() : "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : "";
    }

    /**
     * An empty array stands in for a non-object element or a missing or non-array key, so callers
     * can loop and take sizes without null checks.
     */
    private static JsonArray childArray(JsonElement element, String key) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).isJsonArray()) {
                return object.getAsJsonArray(key);
            }
        }
        return new JsonArray();
    }
}
