// Stands in for the place picker's internals: a place photo of the Maps web API's answer, read by Gson.
package com.rtchagas.pingplacepicker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Photo {
    @SerializedName("photo_reference")
    private String photoReference = "";
    @SerializedName("html_attributions")
    private List<String> htmlAttributions = new ArrayList<>();
    private int height;
    private int width;

    public String getPhotoReference() {
        return photoReference;
    }

    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
