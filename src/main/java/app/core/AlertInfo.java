/*
 * Holds one alert's display text, icon, condition, ringtone, vibration and view type, plus when
 * and how it was last shown. Each field carries an explicit Gson serialized name, and the class is
 * also Java-serializable. Instances sort by id through compareTo.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlertInfo implements Serializable, Comparable<AlertInfo> {
  /**
   * Public and also writable through setId, so an id change after sorting alters the order
   * compareTo reports.
   */
  @SerializedName("id")
  public int id;

  @SerializedName("alertTitle")
  private String alertTitle;

  @SerializedName("alertDesc")
  private String alertDesc;

  @SerializedName("conditionContent")
  private String conditionContent;

  @SerializedName("alertIcon")
  private String alertIcon;

  /**
   * Not set by the constructor, so it stays 0 until setLastShowTime is called.
   */
  @SerializedName("lastShowTime")
  private long lastShowTime;

  /**
   * Like lastShowTime, this starts at 0 and changes only through its setter.
   */
  @SerializedName("lastShowType")
  private int lastShowType;

  /**
   * Read through isCheck() and written through setCheck; it is serialized under the key "isCheck".
   */
  @SerializedName("isCheck")
  private boolean isCheck;

  @SerializedName("ringstonePath")
  private String ringstonePath;

  @SerializedName("vibrate")
  private boolean vibrate;

  @SerializedName("viewType")
  private int viewType;

  /**
   * Sets every field except lastShowTime and lastShowType, which keep their zero defaults.
   */
  public AlertInfo(int id, String alertTitle, String alertDesc, String conditionContent,
                   String alertIcon, boolean isCheck, String ringstonePath, boolean vibrate,
                   int viewType) {
    this.id = id;
    this.alertTitle = alertTitle;
    this.alertDesc = alertDesc;
    this.conditionContent = conditionContent;
    this.alertIcon = alertIcon;
    this.isCheck = isCheck;
    this.ringstonePath = ringstonePath;
    this.vibrate = vibrate;
    this.viewType = viewType;
  }

  /**
   * Orders ascending by id using subtraction: ids 3 and 7 give -4, so the alert with id 3 sorts
   * first.
   */
  @Override public int compareTo(AlertInfo o) {
    return id - o.getId();
  }

  public void setLastShowTime(long lastShowTime) {
    this.lastShowTime = lastShowTime;
  }

  public void setLastShowType(int lastShowType) {
    this.lastShowType = lastShowType;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public String getConditionContent() {
    return conditionContent;
  }

  public String getAlertDesc() {
    return alertDesc;
  }

  public int getId() {
    return id;
  }

  public String getAlertIcon() {
    return alertIcon;
  }

  public String getAlertTitle() {
    return alertTitle;
  }

  public long getLastShowTime() {
    return lastShowTime;
  }

  public int getLastShowType() {
    return lastShowType;
  }

  public String getRingstonePath() {
    return ringstonePath;
  }

  public boolean isVibrate() {
    return vibrate;
  }

  public int getViewType() {
    return viewType;
  }

  public void setCheck(boolean check) {
    isCheck = check;
  }

  public void setId(int id) {
    this.id = id;
  }
}
