/*
 * Holds a fixed set of layout settings behind the LayoutConfig accessors, and is built only
 * through the nested Builder. The builder collects nine settings. Its autoBuild checks that the
 * three primitive settings were given, then passes every value to the private constructor.
 * Equality and hashing read the other object through the LayoutConfig accessors, so any
 * LayoutConfig with matching values counts as equal. Object values are stored as passed, with no
 * copy, so a list or view changed later also changes what this config reports.
 */
package com.ixnefen.pi_iroom;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.PIiRoom.LayoutConfig;
import com.ixnefen.pi_iroom.utils.LayoutController;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;

import java.util.List;

import javax.annotation.Nullable;

final class LayoutConfigValue extends LayoutConfig {

  /**
   * Every object field may be null because the builder accepts null for it; the three primitive
   * fields always hold values that were set explicitly, since autoBuild refuses to build without
   * them.
   */
  private final Integer type;
  private final ViewGroup root;
  private final List<UserWindow> windows;
  private final UserWindowUpdateListener windowListener;
  private final LayoutController controller;
  private final boolean dragEnabled;
  private final int dragThreshold;
  private final long pressTime;
  private final Activity hostActivity;

  /**
   * Reached only from Builder.autoBuild; it stores the arguments without checking or copying them.
   */
  private LayoutConfigValue(
      @Nullable Integer type,
      @Nullable ViewGroup root,
      @Nullable List<UserWindow> windows,
      @Nullable UserWindowUpdateListener windowListener,
      @Nullable LayoutController controller,
      boolean dragEnabled,
      int dragThreshold,
      long pressTime,
      @Nullable Activity hostActivity
  ) {
    this.type = type;
    this.root = root;
    this.windows = windows;
    this.windowListener = windowListener;
    this.controller = controller;
    this.dragEnabled = dragEnabled;
    this.dragThreshold = dragThreshold;
    this.pressTime = pressTime;
    this.hostActivity = hostActivity;
  }

  @Nullable
  @Override
  public Integer layoutType() {
    return type;
  }

  @Nullable
  @Override
  public ViewGroup rootLayout() {
    return root;
  }

  @Nullable
  @Override
  public List<UserWindow> initWindows() {
    // Returns the same list reference that was handed to the builder.
    return windows;
  }

  @Nullable
  @Override
  public UserWindowUpdateListener userWindowUpdateListener() {
    return windowListener;
  }

  @Nullable
  @Deprecated
  @Override
  public LayoutController layoutController() {
    return controller;
  }

  @Override
  public boolean draggable() {
    return dragEnabled;
  }

  @Override
  public int dragDistanceThreshold() {
    return dragThreshold;
  }

  @Override
  public long pressTimeThreshold() {
    return pressTime;
  }

  @Nullable
  @Deprecated
  @Override
  public Activity activity() {
    return hostActivity;
  }

  @Override
  public String toString() {
    // Null fields print as "null" because of string concatenation.
    return "LayoutConfig{"
        + "layoutType=" + type + ", "
        + "rootLayout=" + root + ", "
        + "initWindows=" + windows + ", "
        + "userWindowUpdateListener=" + windowListener + ", "
        + "layoutController=" + controller + ", "
        + "draggable=" + dragEnabled + ", "
        + "dragDistanceThreshold=" + dragThreshold + ", "
        + "pressTimeThreshold=" + pressTime + ", "
        + "activity=" + hostActivity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut; the full comparison below would give the same answer.
    if (o == this) {
      return true;
    }
    // Accepts any LayoutConfig, not just this class; a null argument fails instanceof and returns
    // false.
    if (o instanceof LayoutConfig) {
      LayoutConfig that = (LayoutConfig) o;
      // Each nullable field matches only when both sides are null or equals() holds; the
      // deprecated layoutController and activity values take part as well.
      return ((this.type == null) ? (that.layoutType() == null) : this.type.equals(that.layoutType()))
           && ((this.root == null) ? (that.rootLayout() == null) : this.root.equals(that.rootLayout()))
           && ((this.windows == null) ? (that.initWindows() == null) : this.windows.equals(that.initWindows()))
           && ((this.windowListener == null) ? (that.userWindowUpdateListener() == null) : this.windowListener.equals(that.userWindowUpdateListener()))
           && ((this.controller == null) ? (that.layoutController() == null) : this.controller.equals(that.layoutController()))
           && (this.dragEnabled == that.draggable())
           && (this.dragThreshold == that.dragDistanceThreshold())
           && (this.pressTime == that.pressTimeThreshold())
           && ((this.hostActivity == null) ? (that.activity() == null) : this.hostActivity.equals(that.activity()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, and for each field in equals order multiplies by 1000003 and then XORs in that
    // field's hash, with null adding 0. Configs that are equal therefore get equal hashes. The
    // first step gives 1 * 1000003 = 1000003, which is then XORed with type's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (root == null) ? 0 : root.hashCode();
    h$ *= 1000003;
    h$ ^= (windows == null) ? 0 : windows.hashCode();
    h$ *= 1000003;
    h$ ^= (windowListener == null) ? 0 : windowListener.hashCode();
    h$ *= 1000003;
    h$ ^= (controller == null) ? 0 : controller.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= dragEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= dragThreshold;
    h$ *= 1000003;
    // Folds the high 32 bits into the low ones; the compound assignment narrows the long result to
    // int, as Long.hashCode does. For pressTime 500 the high half is 0, so 500 is XORed in.
    h$ ^= (pressTime >>> 32) ^ pressTime;
    h$ *= 1000003;
    h$ ^= (hostActivity == null) ? 0 : hostActivity.hashCode();
    return h$;
  }

  /**
   * Mutable collector; the primitive settings are boxed so that null means "never set".
   */
  static final class Builder extends LayoutConfig.Builder {
    private Integer type;
    private ViewGroup root;
    private List<UserWindow> windows;
    private UserWindowUpdateListener windowListener;
    private LayoutController controller;
    private Boolean dragEnabled;
    private Integer dragThreshold;
    private Long pressTime;
    private Activity hostActivity;

    @Override
    public LayoutConfig.Builder layoutType(@Nullable Integer type) {
      this.type = type;
      return this;
    }

    /**
     * Read-back of the value set so far; it returns null if the setter was never called.
     */
    @Nullable
    @Override
    Integer layoutType() {
      return type;
    }

    @Override
    public LayoutConfig.Builder rootLayout(@Nullable ViewGroup root) {
      this.root = root;
      return this;
    }

    @Nullable
    @Override
    ViewGroup rootLayout() {
      return root;
    }

    @Override
    public LayoutConfig.Builder initWindows(@Nullable List<UserWindow> windows) {
      this.windows = windows;
      return this;
    }

    @Override
    public LayoutConfig.Builder userWindowUpdateListener(@Nullable UserWindowUpdateListener listener) {
      this.windowListener = listener;
      return this;
    }

    @Override
    public LayoutConfig.Builder layoutController(@Nullable LayoutController controller) {
      this.controller = controller;
      return this;
    }

    @Nullable
    @Override
    LayoutController layoutController() {
      return controller;
    }

    @Override
    public LayoutConfig.Builder draggable(boolean dragEnabled) {
      this.dragEnabled = dragEnabled;
      return this;
    }

    @Override
    public LayoutConfig.Builder dragDistanceThreshold(int dragThreshold) {
      this.dragThreshold = dragThreshold;
      return this;
    }

    @Override
    public LayoutConfig.Builder pressTimeThreshold(long pressTime) {
      this.pressTime = pressTime;
      return this;
    }

    @Override
    public LayoutConfig.Builder activity(@Nullable Activity hostActivity) {
      this.hostActivity = hostActivity;
      return this;
    }

    @Override
    public LayoutConfig autoBuild() {
      // Collects the name of every missing required setting so that one exception reports all of
      // them. If only draggable was set, the message is "Missing required properties:
      // dragDistanceThreshold pressTimeThreshold".
      String missing = "";
      if (this.dragEnabled == null) {
        missing += " draggable";
      }
      if (this.dragThreshold == null) {
        missing += " dragDistanceThreshold";
      }
      if (this.pressTime == null) {
        missing += " pressTimeThreshold";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing here cannot hit null because of the check above. Calling setters on the builder
      // afterwards does not change the instance built here, but shared object references stay
      // shared.
      return new LayoutConfigValue(
        this.type,
        this.root,
        this.windows,
        this.windowListener,
        this.controller,
        this.dragEnabled,
        this.dragThreshold,
        this.pressTime,
        this.hostActivity);
    }
  }

}
