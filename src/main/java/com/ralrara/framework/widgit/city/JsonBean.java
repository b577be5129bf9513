/*
 * Model of one province with its cities and their area names; getPickerViewText gives the picker
 * library the label to show.
 */
package com.ralrara.framework.widgit.city;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of province.json: its name and its cities, each with its areas.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        // Null when the province has no city entry.
        return city;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows whatever this returns, including null when the source has no name.
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
