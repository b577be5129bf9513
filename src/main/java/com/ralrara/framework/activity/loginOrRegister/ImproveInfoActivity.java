/*
 * Shows a form where the user picks a city from a three-level province, city and area wheel, picks
 * a birth date that is shown as an age, and chooses male or female, then moves on to MainActivity.
 * onCreate binds the views and sends MSG_START_LOAD to the main-thread handler, which starts one
 * background thread running loadCityData. That thread parses the city JSON through parseCityJson,
 * builds city and area lists indexed in step with the provinces, and posts them back so the three
 * list fields are only reassigned on the handler's thread. showCityPicker reads those fields each
 * time it opens, and onViewClicked dispatches every bound click.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.hkcd.news.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.widgit.city.GetJsonDataUtil;
import com.ralrara.framework.widgit.city.JsonBean;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * 完善信息
 */

public class ImproveInfoActivity extends  BaseFragmentActivity {
    @BindView(R.id.tv_city_title)
    TextView tvCityTitle;
    @BindView(R.id.et_city)
    TextView etCity;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_age_title)
    TextView tvAgeTitle;
    @BindView(R.id.et_age)
    TextView etAge;
    @BindView(R.id.tv_male_title)
    TextView tvMaleTitle;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Three parallel levels read by the picker: cityNameList.get(p) holds the city names of
     * provinceList.get(p), and areaNameList.get(p).get(c) holds the areas of city c. They start
     * empty and are replaced as a set, never edited in place.
     */
    private List<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList = new ArrayList<>();

    /**
     * Message codes for handler; MSG_LOAD_FAILED is sent from parseCityJson and MSG_LOAD_SUCCESS
     * from loadCityData.
     */
    private static final int MSG_START_LOAD = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Set by the first MSG_START_LOAD and never cleared, so a repeated start message does not
     * launch a second loader.
     */
    private Thread cityLoadThread;

    /**
     * Built with the no-argument constructor during field initialisation, so it uses the looper of
     * the thread creating the activity, the main thread; runnables posted by the loader run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LOAD:
                    if (cityLoadThread == null) {
                        cityLoadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        cityLoadThread.start();
                    }

                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding looks the
        // annotated views up in the inflated layout and fails for any required view it cannot
        // find.
        setContentView(R.layout.activity_improve_info);
        setTitle("完善信息");
        ButterKnife.bind(this);

        initData();

        // The city data is loaded off the main thread via the handler, so the city picker may be
        // opened before the lists are filled; showCityPicker then sees empty lists.
        handler.sendEmptyMessage(MSG_START_LOAD);
    }

    private void initData() {

    }

    /**
     * 加载城市数据
     *
     */
    private void loadCityData() {

        String provinceString = new GetJsonDataUtil().getJson(this, "province.json");

        final ArrayList<JsonBean> data = parseCityJson(provinceString);//用Gson 转成实体

        // The parsed list and the city and area lists built below are published together on the
        // handler's thread; if parsing failed this is an empty list, and the loops below add nothing.
        final ArrayList<ArrayList<String>> cities = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

        //解析城市信息
        for (int i = 0; i < data.size(); i++) {

            // For province i, cityName collects its city names in order and provinceCityList gets
            // one copied area list per city at the same index. Example: a province with cities A
            // and B adds [A, B] to cities and [areasOfA, areasOfB] to areas.
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceCityList = new ArrayList<>();

            for (int c = 0; c < data.get(i).getCityList().size(); c++) {
                String CityName = data.get(i).getCityList().get(c).getName();
                cityName.add(CityName);
                ArrayList<String> cityAreaList = new ArrayList<>();
                cityAreaList.addAll(data.get(i).getCityList().get(c).getArea());
                provinceCityList.add(cityAreaList);
            }

            cities.add(cityName);
            areas.add(provinceCityList);
        }


        // Assigning inside a post keeps every write on the main thread, where showCityPicker reads
        // the fields, and swaps all three lists in one step so their indices stay in line.
        handler.post(new Runnable() {
            @Override
            public void run() {
                provinceList = data;
                cityNameList = cities;
                areaNameList = areas;
            }
        });

        // Queued on the same handler after the post above, so it is handled after the lists have
        // been assigned.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private void showCityPicker() {
        // The listener receives indices into the three lists and writes province, city and area
        // text joined with no separator; each part becomes an empty string when its list is empty.
        // Example: indices (0, 1, 0) give the text of provinceList[0], then cityNameList[0][1],
        // then areaNameList[0][1][0].
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                String tx = (provinceList.size() > 0 ?
                        provinceList.get(options1).getPickerViewText() : "")
                        + (cityNameList.size() > 0 && cityNameList.get(options1).size() > 0 ?
                        cityNameList.get(options1).get(options2) : "") +
                        (cityNameList.size() > 0
                                && areaNameList.get(options1).size() > 0
                                && areaNameList.get(options1).get(options2).size() > 0 ?
                                areaNameList.get(options1).get(options2).get(options3) : "");
                etCity.setText(tx);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(0xFF000000).setTextColorCenter(0xFF000000).setContentTextSize(20)
                .build();
        // The lists held by the fields at this moment are handed to the picker; a later swap by
        // loadCityData replaces the fields, not these list objects.
        pvOptions.setPicker(provinceList, cityNameList, areaNameList);//三级选择器
        pvOptions.setSelectOptions(18, 1, 0);
        pvOptions.show();
    }

    /**
     * Returns 0 for a date after now, or if anything in the calculation throws. Otherwise it is
     * the difference of calendar years minus 1 when today's day of year is before the birth day of
     * year. Example: born on day 100 of 2000, today is day 50 of 2024, giving 24 - 1 = 23.
     */
    private static int getAge(Date birthDay) {

        int age = 0;
        try {
            Calendar cal = Calendar.getInstance();// 获取当前日期
            cal.setTime(new Date());

            Calendar birth = Calendar.getInstance();
            birth.setTime(birthDay);

            if (birth.after(cal)) {//如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age -= 1;
                }
            }
            return age;
        } catch (Exception e) {//异常后返回0
            return 0;
        }
    }


    /**
     * Both picker cases call hideKeyboard first so the soft keyboard, for example one opened for
     * the name field, is closed before the picker appears.
     */
    @OnClick({R.id.et_city, R.id.et_name, R.id.et_age, R.id.tv_male, R.id.tv_female, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_city:
                hideKeyboard();
                showCityPicker();
                break;
            case R.id.et_age:
                hideKeyboard();
                //时间选择器
                java.util.Calendar startDate = java.util.Calendar.getInstance();
                // The selectable range runs from this start date (Calendar months are zero-based,
                // so 0 is January) up to the current moment, so getAge is never given a future
                // date here. Example: a day exactly 34 years back shows 34岁, and shows 33岁 when
                // today's day of year comes before that day's.
                startDate.set(1990, 0, 1);
                java.util.Calendar endDate = java.util.Calendar.getInstance();
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        int year = getAge(date);
                        etAge.setText(year + "岁");
                    }
                }).isDialog(false).setRangDate(startDate, endDate).setTitleBgColor(androidx.core.content.ContextCompat.getColor(this, R.color.white))
                        .setSubmitColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_date_submit))
                        .setCancelColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_b6b6b6))
                        .build().show();
                break;
            // Clicking an option selects it and clears the other, and clicking the one already
            // selected swaps to the other, so after any click exactly one of the two is selected.
            case R.id.tv_male:
                if (!tvMale.isSelected()) {
                    tvMale.setSelected(true);
                    tvFemale.setSelected(false);
                } else {
                    tvMale.setSelected(false);
                    tvFemale.setSelected(true);
                }
                break;
            case R.id.tv_female:
                if (!tvFemale.isSelected()) {
                    tvFemale.setSelected(true);
                    tvMale.setSelected(false);
                } else {
                    tvFemale.setSelected(false);
                    tvMale.setSelected(true);
                }
                break;
            case R.id.tv_commit:
                // finish removes this screen from the back stack, so pressing back in MainActivity
                // does not return here.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet; there is then no
        // window token to hide the keyboard from, and the call is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each array element is turned back into JSON text and mapped by Gson onto JsonBean. Any
     * exception, such as malformed text or a non-object element for which optJSONObject yields
     * null, is logged and MSG_LOAD_FAILED is sent. The beans parsed before the failure are
     * returned, so a failure on the first element returns an empty list.
     */
    public ArrayList<JsonBean> parseCityJson(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
