/*
 * Holds one stream window's geometry, its stacking order and the room, user and ve name bound to
 * it, all of them mutable. A window counts as occupied only while uid is non-null. Binding changes
 * only the user and placement calls change only geometry or zIndex, while copy snapshots both.
 */
package com.ixnefen.pi_iroom.window;

import android.text.TextUtils;

/**
 * A window for one stream: position and size in px (-1 width and height means full size),
 * stacking order (zIndex, 0 at the bottom) and the user bound to it, if any.
 */
public class UserWindow {
  private int top;
  private int left;
  private int width;
  private int height;
  private int zIndex;
  private String rid;
  private String uid;
  private String veName;

  public UserWindow(int top, int left, int width, int height, int zIndex) {
    this(top, left, width, height, zIndex, null, null, null);
  }

  public UserWindow(int top, int left, int width, int height, int zIndex, String rid, String uid,
      String veName) {
    this.top = top;
    this.left = left;
    this.width = width;
    this.height = height;
    this.zIndex = zIndex;
    this.rid = rid;
    this.uid = uid;
    this.veName = veName;
  }

  public int getTop() {
    return top;
  }

  public int getLeft() {
    return left;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getZIndex() {
    return zIndex;
  }

  public String getRid() {
    return rid;
  }

  public String getUid() {
    return uid;
  }

  public String getVeName() {
    return veName;
  }

  public void setVeName(String veName) {
    this.veName = veName;
  }

  /**
   * Only uid decides presence; a window with rid or veName set but a null uid counts as empty.
   */
  public boolean userPresent() {
    return uid != null;
  }

  /**
   * Needs a present user, so it is false on an empty window even when the uid and veName passed
   * are both null; a null veName matches a stored null veName.
   */
  public boolean isBoundTo(String uid, String veName) {
    return userPresent() && TextUtils.equals(this.uid, uid) && TextUtils.equals(this.veName, veName);
  }

  public void bind(String rid, String uid, String veName) {
    this.rid = rid;
    this.uid = uid;
    this.veName = veName;
  }

  /**
   * Clears rid, uid and veName together; geometry and zIndex stay as they are.
   */
  public void unbind() {
    bind(null, null, null);
  }

  public void move(int top, int left) {
    this.top = top;
    this.left = left;
  }

  public void update(int top, int left, int width, int height) {
    move(top, left);
    this.width = width;
    this.height = height;
  }

  public void assignZIndex(int zIndex) {
    this.zIndex = zIndex;
  }

  /** Trades position, size and stacking order with other; each keeps its user. */
  public void swap(UserWindow other) {
    // Other's values are saved first because other.update overwrites them. Example: this at 0,0
    // 100x100 z0 and other at 50,50 200x200 z1 end up as 50,50 200x200 z1 and 0,0 100x100 z0.
    int oTop = other.top, oLeft = other.left, oWidth = other.width, oHeight = other.height, oZ = other.zIndex;
    other.update(top, left, width, height);
    other.zIndex = zIndex;
    update(oTop, oLeft, oWidth, oHeight);
    zIndex = oZ;
  }

  /**
   * Returns a new object, so later moves, binds or swaps on this window leave the copy unchanged.
   */
  public UserWindow copy() {
    return new UserWindow(top, left, width, height, zIndex, rid, uid, veName);
  }

  @Override
  public String toString() {
    return "UserWindow{" + top + "," + left + " " + width + "x" + height + " z" + zIndex + " " + rid
        + "/" + uid + "/" + veName + "}";
  }
}
