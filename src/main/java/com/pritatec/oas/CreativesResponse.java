/*
 * Parses the JSON answer of an ad request into a list of Creative objects plus a status and an
 * error message. The string constructor reads the root object, its "creatives" array and its
 * "result" and "errorMessage" fields. The no-argument constructor plus addEmptyCreative gives a
 * one-item placeholder list. Status and message are static, so all instances and the static
 * getters share the last values written.
 */
package com.pritatec.oas;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativesResponse {

    public static final String STATUS_NOT_DONE = "Not Done";
    public static final String STATUS_OK = "OK";
    public static final String STATUS_ERROR = "Error";

    private ArrayList<Creative> creatives = new ArrayList<>();
    private static String status = STATUS_NOT_DONE;
    private static String errorMessage = "";

    public CreativesResponse() {
        // This constructor used in the case when request is failed and we need to provide empty creative
    }

    public CreativesResponse(String response) {
        if (response == null || response.equals("")) {
            setStatus(STATUS_ERROR);
            setErrorMessage("API request answer is empty");
        }
        else {
            try {
                JSONObject root = new JSONObject(response);
                JSONArray array = root.optJSONArray("creatives");
                parseCreatives(array);
                // This runs after parseCreatives, so the root result replaces any status that
                // parsing set, and a missing "result" gives Error. For example,
                // {"result":"OK","creatives":[{"type":"banner","markup":"<b>"}]} yields one banner
                // creative, status OK and an empty message.
                this.setStatus(root.optString("result", STATUS_ERROR));
                this.setErrorMessage(root.optString("errorMessage", ""));

            } catch (JSONException er) {
                setStatus(STATUS_ERROR);
                setErrorMessage(er.getMessage());
                Log.e("OAS LOG", er.getMessage());
            }
        }
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static String getStatus() {
        return status;
    }

    ArrayList<Creative> getCreatives() {
        return creatives;
    }

    public void parseCreatives(JSONArray array) {

        // Each item is an object with "type", "impression" and "markup".
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    Creative creative = new Creative();
                    // Each element is read as a string and parsed again, so it may be a JSON
                    // object or a string holding one. A missing field becomes an empty string.
                    JSONObject jsonObject = new JSONObject(array.getString(i));
                    creative.setType(jsonObject.optString("type"));
                    creative.setImpression(jsonObject.optString("impression"));
                    creative.setMarkup(jsonObject.optString("markup"));
                    creatives.add(creative);
                }
            } catch (JSONException er) {
                setStatus(STATUS_ERROR);
                setErrorMessage(er.getMessage());
                Log.e("OAS LOG", er.getMessage());
            }
        }
        else {
            // A missing "creatives" array yields one empty creative with status OK.
            addEmptyCreative();
        }
    }

    public void addEmptyCreative() {
        setStatus(STATUS_OK);
        setErrorMessage("Empty creative");
        Creative creative = new Creative();
        creative.setType(Creative.TYPE_EMPTY);
        creative.setImpression("");
        creative.setMarkup("");
        creatives.add(creative);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Creatives{" +
                "creatives.size=" + creatives.size() +
                ", result=" + status +
                ", errorMessage=" + errorMessage +
                '}';
    }
}
