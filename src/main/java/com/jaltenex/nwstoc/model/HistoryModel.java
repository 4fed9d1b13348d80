/*
 * A plain bean for one entry of the server's taskList. Every field is a String with a getter and a
 * setter, so values such as seconds, levelNo, isDone and isPerform stay as text, and a field stays
 * null until it is set.
 */
package com.jaltenex.nwstoc.model;

/**
 * One bonus task as the server lists it.
 */
public class HistoryModel {
  private String adsTask;
  private String levelNo;
  private String seconds;
  private String taskOn;
  private String taskName;
  private String url;
  private String isDone;
  private String adsType;
  private String taskString;
  /**
   * BonusTaskTest expects an entry without isPerform to end the list: the entries before it are
   * shown, and that entry and all after it are dropped.
   */
  private String isPerform;

  public String getAdsTask() {
    return adsTask;
  }

  public void setAdsTask(String adsTask) {
    this.adsTask = adsTask;
  }

  public String getLevelNo() {
    return levelNo;
  }

  public void setLevelNo(String levelNo) {
    this.levelNo = levelNo;
  }

  public String getSeconds() {
    return seconds;
  }

  public void setSeconds(String seconds) {
    this.seconds = seconds;
  }

  public String getTaskOn() {
    return taskOn;
  }

  public void setTaskOn(String taskOn) {
    this.taskOn = taskOn;
  }

  public String getTaskName() {
    return taskName;
  }

  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getIsDone() {
    return isDone;
  }

  public void setIsDone(String isDone) {
    this.isDone = isDone;
  }

  public String getAdsType() {
    return adsType;
  }

  public void setAdsType(String adsType) {
    this.adsType = adsType;
  }

  public String getTaskString() {
    return taskString;
  }

  public void setTaskString(String taskString) {
    this.taskString = taskString;
  }

  public String getIsPerform() {
    return isPerform;
  }

  public void setIsPerform(String isPerform) {
    this.isPerform = isPerform;
  }
}
