package com.ixnefen.pi_iroom.utils;

/**
 * One screenshot task of a group: whose stream (uid) and the task id it was scheduled under.
 */
public class ScreenshotTaskInfo {
  private final String uid;
  private final int taskId;

  public ScreenshotTaskInfo(String uid, int taskId) {
    this.uid = uid;
    this.taskId = taskId;
  }

  public String getUid() {
    return uid;
  }

  public int getTaskId() {
    return taskId;
  }
}
