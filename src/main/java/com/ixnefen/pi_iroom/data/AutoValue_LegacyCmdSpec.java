/*
 * Converts a LegacyCmdSpec, a wide record of twenty-six components, between Java and a flat JSON
 * object keyed by the component names. The components are ints, booleans, strings and ArrayLists
 * holding CmdTargetSpec, UserAxMode or UserPushProfile entries. GsonTypeAdapter resolves one
 * adapter per Java type from Gson at construction and reuses it. write emits every key in
 * declaration order. read accepts keys in any order and leaves absent or null ones at 0, false or
 * null before passing all twenty-six values by position to the AutoValue_LegacyCmdSpec
 * constructor.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import javax.annotation.Nullable;

final class AutoValue_LegacyCmdSpec extends $AutoValue_LegacyCmdSpec {
  /**
   * Arguments are positional and many neighbours share a type, such as the run of ints from
   * leave_origin_behavior to recv_self_ve_ax_mode. A transposition here or in read would compile
   * and silently swap values.
   */
  AutoValue_LegacyCmdSpec(
      int room_size,
      int reason,
      int push_mode,
      @Nullable ArrayList<CmdTargetSpec> push_targets,
      int play_mode,
      @Nullable ArrayList<CmdTargetSpec> play_targets,
      boolean force_start,
      int play_stream_mode,
      @Nullable String trans_seg_domain,
      @Nullable String push_url_turnp,
      @Nullable String cdn_play_url,
      int leave_origin_behavior,
      int targets_filter_mode,
      int scene_play_type,
      int room_ax_mode,
      int self_ax_mode,
      int recv_self_ve_ax_mode,
      @Nullable ArrayList<UserAxMode> ax_modes,
      @Nullable String self_push_profile,
      @Nullable ArrayList<UserPushProfile> room_push_profiles,
      @Nullable String room_default_push_profile,
      @Nullable String play_ve_name,
      @Nullable String play_br_name,
      boolean loopback,
      boolean clear_old_state,
      boolean clear_push_profiles) {
    super(
        room_size,
        reason,
        push_mode,
        push_targets,
        play_mode,
        play_targets,
        force_start,
        play_stream_mode,
        trans_seg_domain,
        push_url_turnp,
        cdn_play_url,
        leave_origin_behavior,
        targets_filter_mode,
        scene_play_type,
        room_ax_mode,
        self_ax_mode,
        recv_self_ve_ax_mode,
        ax_modes,
        self_push_profile,
        room_push_profiles,
        room_default_push_profile,
        play_ve_name,
        play_br_name,
        loopback,
        clear_old_state,
        clear_push_profiles);
  }

  /**
   * Six delegate adapters cover the Java types that appear among the components, so each adapter
   * is shared by every field of that type.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<LegacyCmdSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    /**
     * One list adapter serves both push_targets and play_targets, since both are
     * ArrayList<CmdTargetSpec>.
     */
    private final TypeAdapter<ArrayList<CmdTargetSpec>> arrayList_CmdTargetSpecAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<ArrayList<UserAxMode>> arrayList_UserAxModeAdapter;
    private final TypeAdapter<ArrayList<UserPushProfile>> arrayList_UserPushProfileAdapter;

    /**
     * The three list adapters need unchecked casts because getParameterized returns a wildcard
     * TypeToken. Each cast matches the ArrayList element class passed alongside it.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      // Requesting ArrayList rather than List means Gson builds ArrayList instances when reading,
      // matching the declared field types.
      arrayList_CmdTargetSpecAdapter = (TypeAdapter<ArrayList<CmdTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, CmdTargetSpec.class));
      booleanAdapter = gson.getAdapter(Boolean.class);
      stringAdapter = gson.getAdapter(String.class);
      arrayList_UserAxModeAdapter = (TypeAdapter<ArrayList<UserAxMode>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, UserAxMode.class));
      arrayList_UserPushProfileAdapter = (TypeAdapter<ArrayList<UserPushProfile>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, UserPushProfile.class));
    }

    @Override
    public void write(JsonWriter out, LegacyCmdSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("room_size");
      integerAdapter.write(out, object.room_size());
      out.name("reason");
      integerAdapter.write(out, object.reason());
      out.name("push_mode");
      integerAdapter.write(out, object.push_mode());
      // A null push_targets list is written through the list adapter as JSON null rather than an
      // empty array.
      out.name("push_targets");
      arrayList_CmdTargetSpecAdapter.write(out, object.push_targets());
      out.name("play_mode");
      integerAdapter.write(out, object.play_mode());
      out.name("play_targets");
      arrayList_CmdTargetSpecAdapter.write(out, object.play_targets());
      out.name("force_start");
      // The boolean accessors are boxed for the shared Boolean adapter and written as true or
      // false.
      booleanAdapter.write(out, object.force_start());
      out.name("play_stream_mode");
      integerAdapter.write(out, object.play_stream_mode());
      out.name("trans_seg_domain");
      stringAdapter.write(out, object.trans_seg_domain());
      out.name("push_url_turnp");
      stringAdapter.write(out, object.push_url_turnp());
      out.name("cdn_play_url");
      stringAdapter.write(out, object.cdn_play_url());
      out.name("leave_origin_behavior");
      integerAdapter.write(out, object.leave_origin_behavior());
      out.name("targets_filter_mode");
      integerAdapter.write(out, object.targets_filter_mode());
      out.name("scene_play_type");
      integerAdapter.write(out, object.scene_play_type());
      out.name("room_ax_mode");
      integerAdapter.write(out, object.room_ax_mode());
      out.name("self_ax_mode");
      integerAdapter.write(out, object.self_ax_mode());
      out.name("recv_self_ve_ax_mode");
      integerAdapter.write(out, object.recv_self_ve_ax_mode());
      out.name("ax_modes");
      // ax_modes and room_push_profiles delegate each element to whatever adapter Gson holds for
      // UserAxMode and UserPushProfile respectively.
      arrayList_UserAxModeAdapter.write(out, object.ax_modes());
      out.name("self_push_profile");
      stringAdapter.write(out, object.self_push_profile());
      out.name("room_push_profiles");
      arrayList_UserPushProfileAdapter.write(out, object.room_push_profiles());
      out.name("room_default_push_profile");
      stringAdapter.write(out, object.room_default_push_profile());
      out.name("play_ve_name");
      stringAdapter.write(out, object.play_ve_name());
      out.name("play_br_name");
      stringAdapter.write(out, object.play_br_name());
      out.name("loopback");
      booleanAdapter.write(out, object.loopback());
      out.name("clear_old_state");
      booleanAdapter.write(out, object.clear_old_state());
      out.name("clear_push_profiles");
      // Write order follows declaration order, but read does not depend on it.
      booleanAdapter.write(out, object.clear_push_profiles());
      out.endObject();
    }

    @Override
    public LegacyCmdSpec read(JsonReader in) throws IOException {
      // A top-level JSON null returns a Java null without constructing a spec.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Locals start at the Java defaults: 0 for ints, null for strings and lists, false for
      // booleans. A body of {"room_size":4} therefore yields room_size 4 with force_start false
      // and push_targets null.
      int room_size = 0;
      int reason = 0;
      int push_mode = 0;
      ArrayList<CmdTargetSpec> push_targets = null;
      int play_mode = 0;
      ArrayList<CmdTargetSpec> play_targets = null;
      boolean force_start = false;
      int play_stream_mode = 0;
      String trans_seg_domain = null;
      String push_url_turnp = null;
      String cdn_play_url = null;
      int leave_origin_behavior = 0;
      int targets_filter_mode = 0;
      int scene_play_type = 0;
      int room_ax_mode = 0;
      int self_ax_mode = 0;
      int recv_self_ve_ax_mode = 0;
      ArrayList<UserAxMode> ax_modes = null;
      String self_push_profile = null;
      ArrayList<UserPushProfile> room_push_profiles = null;
      String room_default_push_profile = null;
      String play_ve_name = null;
      String play_br_name = null;
      boolean loopback = false;
      boolean clear_old_state = false;
      boolean clear_push_profiles = false;
      while (in.hasNext()) {
        String _name = in.nextName();
        // An explicit null is consumed and skipped, so "play_targets":null leaves play_targets
        // null and "loopback":null leaves loopback false, exactly as if the key were absent.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "room_size":
            // Integer results are unboxed into the int locals. The null check above keeps that
            // from failing on a JSON null.
            room_size = integerAdapter.read(in);
            break;
          case "reason":
            reason = integerAdapter.read(in);
            break;
          case "push_mode":
            push_mode = integerAdapter.read(in);
            break;
          case "push_targets":
            // A JSON empty array produces an empty list rather than null, so an absent key and []
            // remain distinguishable.
            push_targets = arrayList_CmdTargetSpecAdapter.read(in);
            break;
          case "play_mode":
            play_mode = integerAdapter.read(in);
            break;
          case "play_targets":
            // This uses the same CmdTargetSpec list adapter as push_targets.
            play_targets = arrayList_CmdTargetSpecAdapter.read(in);
            break;
          case "force_start":
            // A repeated key overwrites, so {"force_start":true,"force_start":false} reads as
            // false.
            force_start = booleanAdapter.read(in);
            break;
          case "play_stream_mode":
            play_stream_mode = integerAdapter.read(in);
            break;
          case "trans_seg_domain":
            trans_seg_domain = stringAdapter.read(in);
            break;
          case "push_url_turnp":
            push_url_turnp = stringAdapter.read(in);
            break;
          case "cdn_play_url":
            cdn_play_url = stringAdapter.read(in);
            break;
          case "leave_origin_behavior":
            leave_origin_behavior = integerAdapter.read(in);
            break;
          case "targets_filter_mode":
            targets_filter_mode = integerAdapter.read(in);
            break;
          case "scene_play_type":
            scene_play_type = integerAdapter.read(in);
            break;
          case "room_ax_mode":
            room_ax_mode = integerAdapter.read(in);
            break;
          case "self_ax_mode":
            self_ax_mode = integerAdapter.read(in);
            break;
          case "recv_self_ve_ax_mode":
            recv_self_ve_ax_mode = integerAdapter.read(in);
            break;
          case "ax_modes":
            // ax_modes stays null unless the key carries an array.
            ax_modes = arrayList_UserAxModeAdapter.read(in);
            break;
          case "self_push_profile":
            self_push_profile = stringAdapter.read(in);
            break;
          case "room_push_profiles":
            // Each element is read by Gson's UserPushProfile adapter. An element that fails to
            // parse aborts the whole read with the exception it throws.
            room_push_profiles = arrayList_UserPushProfileAdapter.read(in);
            break;
          case "room_default_push_profile":
            room_default_push_profile = stringAdapter.read(in);
            break;
          case "play_ve_name":
            play_ve_name = stringAdapter.read(in);
            break;
          case "play_br_name":
            play_br_name = stringAdapter.read(in);
            break;
          case "loopback":
            loopback = booleanAdapter.read(in);
            break;
          case "clear_old_state":
            clear_old_state = booleanAdapter.read(in);
            break;
          case "clear_push_profiles":
            clear_push_profiles = booleanAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped whole, including nested arrays or objects, so extra fields
            // in the JSON do not break reading.
            in.skipValue();
        }
      }
      // endObject consumes the closing brace. It must follow the loop so the reader is positioned
      // after this object for the caller.
      in.endObject();
      // The twenty-six locals go in declaration order. Booleans and ints are passed as primitives,
      // and lists and strings may be null.
      return new AutoValue_LegacyCmdSpec(
          room_size,
          reason,
          push_mode,
          push_targets,
          play_mode,
          play_targets,
          force_start,
          play_stream_mode,
          trans_seg_domain,
          push_url_turnp,
          cdn_play_url,
          leave_origin_behavior,
          targets_filter_mode,
          scene_play_type,
          room_ax_mode,
          self_ax_mode,
          recv_self_ve_ax_mode,
          ax_modes,
          self_push_profile,
          room_push_profiles,
          room_default_push_profile,
          play_ve_name,
          play_br_name,
          loopback,
          clear_old_state,
          clear_push_profiles);
    }
  }
}
