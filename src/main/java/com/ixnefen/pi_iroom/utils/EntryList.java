/*
 * Groups screenshot task entries under an id unique to each instance, taken from a static counter
 * that starts at 1 and rises by one per new list.
 */
package com.ixnefen.pi_iroom.utils;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
  private final int id;
  private final List<ScreenshotTaskInfo> entries;
  private static int counter;

  public EntryList() {
    this.id = nextId();
    entries = new ArrayList<>();
  }

  private static synchronized int nextId() {
    counter++;
    return counter;
  }

  public int getId() {
    return id;
  }

  /**
   * Returns the live list, so callers see entries added later and their own changes show up here.
   */
  public List<ScreenshotTaskInfo> getEntries() {
    return entries;
  }

  public void addEntry(String path, int requestId) {
    this.entries.add(new ScreenshotTaskInfo(path, requestId));
  }
}
