/*
 * Holds twenty-two primitive settings (eighteen ints, two booleans, one long and one float) and
 * converts them to and from a flat JSON object with Gson. No field is nullable, so the writer
 * emits only numbers and booleans, and reading can never produce a null field. Any key that is
 * missing, null or unknown leaves its value at 0, 0L, 0f or false. The constructor, the writer and
 * the reader all list the fields in the same order, which keeps the three in step when a setting
 * is added.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_RxConfigSpec extends $AutoValue_RxConfigSpec {
  /**
   * Every argument is a primitive passed by position. Swapping two int arguments still compiles,
   * so the order must match the superclass parameter list exactly.
   */
  AutoValue_RxConfigSpec(
      int refresh,
      int hb,
      int fs_bc_interval,
      int fs_bc_self_interval,
      int a50_refresh_interval,
      int a50_state_check_interval,
      int ve_sync_play_interval,
      int hb_timeout,
      int rx_timeout,
      int rx_retry,
      boolean play_one_auto_ve_change,
      long a50_inactive_threshold,
      int http_over_ptcp_th,
      int ws_over_ptcp_th,
      int ws_over_ptcp_hb,
      int vrecv_bufev_th,
      int rs_transport,
      int bg_no_play_leave_th,
      boolean bg_no_play_leave_ignore_self_ve,
      float nt_mdr,
      int nt_mar,
      int fs_bc_self_controlled_timeout) {
    super(
        refresh,
        hb,
        fs_bc_interval,
        fs_bc_self_interval,
        a50_refresh_interval,
        a50_state_check_interval,
        ve_sync_play_interval,
        hb_timeout,
        rx_timeout,
        rx_retry,
        play_one_auto_ve_change,
        a50_inactive_threshold,
        http_over_ptcp_th,
        ws_over_ptcp_th,
        ws_over_ptcp_hb,
        vrecv_bufev_th,
        rs_transport,
        bg_no_play_leave_th,
        bg_no_play_leave_ignore_self_ve,
        nt_mdr,
        nt_mar,
        fs_bc_self_controlled_timeout);
  }

  /**
   * There is one delegate per boxed type rather than per field. Each getter's primitive is boxed
   * on write and each read result unboxed into its local.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<RxConfigSpec> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<Float> floatAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      longAdapter = gson.getAdapter(Long.class);
      floatAdapter = gson.getAdapter(Float.class);
    }

    @Override
    public void write(JsonWriter out, RxConfigSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      // Emits all twenty-two keys in declaration order and never a null, because every value is
      // primitive. An all-default instance writes every int as 0 and both booleans as false rather
      // than omitting them.
      out.beginObject();
      out.name("refresh");
      integerAdapter.write(out, object.refresh());
      out.name("hb");
      integerAdapter.write(out, object.hb());
      out.name("fs_bc_interval");
      integerAdapter.write(out, object.fs_bc_interval());
      out.name("fs_bc_self_interval");
      integerAdapter.write(out, object.fs_bc_self_interval());
      out.name("a50_refresh_interval");
      integerAdapter.write(out, object.a50_refresh_interval());
      out.name("a50_state_check_interval");
      integerAdapter.write(out, object.a50_state_check_interval());
      out.name("ve_sync_play_interval");
      integerAdapter.write(out, object.ve_sync_play_interval());
      out.name("hb_timeout");
      integerAdapter.write(out, object.hb_timeout());
      out.name("rx_timeout");
      integerAdapter.write(out, object.rx_timeout());
      out.name("rx_retry");
      integerAdapter.write(out, object.rx_retry());
      out.name("play_one_auto_ve_change");
      booleanAdapter.write(out, object.play_one_auto_ve_change());
      out.name("a50_inactive_threshold");
      // a50_inactive_threshold is the only long, and it goes through longAdapter so that values
      // beyond int range, such as 3000000000, keep their full size.
      longAdapter.write(out, object.a50_inactive_threshold());
      out.name("http_over_ptcp_th");
      integerAdapter.write(out, object.http_over_ptcp_th());
      out.name("ws_over_ptcp_th");
      integerAdapter.write(out, object.ws_over_ptcp_th());
      out.name("ws_over_ptcp_hb");
      integerAdapter.write(out, object.ws_over_ptcp_hb());
      out.name("vrecv_bufev_th");
      integerAdapter.write(out, object.vrecv_bufev_th());
      out.name("rs_transport");
      integerAdapter.write(out, object.rs_transport());
      out.name("bg_no_play_leave_th");
      integerAdapter.write(out, object.bg_no_play_leave_th());
      out.name("bg_no_play_leave_ignore_self_ve");
      booleanAdapter.write(out, object.bg_no_play_leave_ignore_self_ve());
      out.name("nt_mdr");
      // nt_mdr is the only float and the only non-integral setting; it is written and read back
      // through floatAdapter.
      floatAdapter.write(out, object.nt_mdr());
      out.name("nt_mar");
      integerAdapter.write(out, object.nt_mar());
      out.name("fs_bc_self_controlled_timeout");
      integerAdapter.write(out, object.fs_bc_self_controlled_timeout());
      out.endObject();
    }

    @Override
    public RxConfigSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These defaults are the result for every setting the input leaves out, so {"refresh":30}
      // gives refresh 30 and the other twenty-one values 0, 0L, 0f or false.
      int refresh = 0;
      int hb = 0;
      int fs_bc_interval = 0;
      int fs_bc_self_interval = 0;
      int a50_refresh_interval = 0;
      int a50_state_check_interval = 0;
      int ve_sync_play_interval = 0;
      int hb_timeout = 0;
      int rx_timeout = 0;
      int rx_retry = 0;
      boolean play_one_auto_ve_change = false;
      long a50_inactive_threshold = 0L;
      int http_over_ptcp_th = 0;
      int ws_over_ptcp_th = 0;
      int ws_over_ptcp_hb = 0;
      int vrecv_bufev_th = 0;
      int rs_transport = 0;
      int bg_no_play_leave_th = 0;
      boolean bg_no_play_leave_ignore_self_ve = false;
      float nt_mdr = 0f;
      int nt_mar = 0;
      int fs_bc_self_controlled_timeout = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Here the guard is what keeps reading from crashing: every local is primitive, so
        // unboxing a null from a delegate would throw NullPointerException. With the guard,
        // {"hb":null} leaves hb at 0.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "refresh":
            // integerAdapter rejects a fractional value such as 1.5, and the exception aborts the
            // whole read rather than just this field.
            refresh = integerAdapter.read(in);
            break;
          case "hb":
            hb = integerAdapter.read(in);
            break;
          case "fs_bc_interval":
            fs_bc_interval = integerAdapter.read(in);
            break;
          case "fs_bc_self_interval":
            fs_bc_self_interval = integerAdapter.read(in);
            break;
          case "a50_refresh_interval":
            a50_refresh_interval = integerAdapter.read(in);
            break;
          case "a50_state_check_interval":
            a50_state_check_interval = integerAdapter.read(in);
            break;
          case "ve_sync_play_interval":
            ve_sync_play_interval = integerAdapter.read(in);
            break;
          case "hb_timeout":
            hb_timeout = integerAdapter.read(in);
            break;
          case "rx_timeout":
            rx_timeout = integerAdapter.read(in);
            break;
          case "rx_retry":
            rx_retry = integerAdapter.read(in);
            break;
          case "play_one_auto_ve_change":
            play_one_auto_ve_change = booleanAdapter.read(in);
            break;
          case "a50_inactive_threshold":
            // Read as a long so that values written by the long writer above come back without
            // being truncated to int range.
            a50_inactive_threshold = longAdapter.read(in);
            break;
          case "http_over_ptcp_th":
            http_over_ptcp_th = integerAdapter.read(in);
            break;
          case "ws_over_ptcp_th":
            ws_over_ptcp_th = integerAdapter.read(in);
            break;
          case "ws_over_ptcp_hb":
            ws_over_ptcp_hb = integerAdapter.read(in);
            break;
          case "vrecv_bufev_th":
            vrecv_bufev_th = integerAdapter.read(in);
            break;
          case "rs_transport":
            rs_transport = integerAdapter.read(in);
            break;
          case "bg_no_play_leave_th":
            bg_no_play_leave_th = integerAdapter.read(in);
            break;
          case "bg_no_play_leave_ignore_self_ve":
            bg_no_play_leave_ignore_self_ve = booleanAdapter.read(in);
            break;
          case "nt_mdr":
            // The float delegate is used only for nt_mdr.
            nt_mdr = floatAdapter.read(in);
            break;
          case "nt_mar":
            nt_mar = integerAdapter.read(in);
            break;
          case "fs_bc_self_controlled_timeout":
            fs_bc_self_controlled_timeout = integerAdapter.read(in);
            break;
          // Lets a config object carrying keys this version does not know still parse.
          // {"refresh":30,"new_key":{"x":1}} yields refresh 30 and ignores new_key entirely.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      // Arguments follow the constructor's positional order, which is the same order the locals
      // are declared in above.
      return new AutoValue_RxConfigSpec(
          refresh,
          hb,
          fs_bc_interval,
          fs_bc_self_interval,
          a50_refresh_interval,
          a50_state_check_interval,
          ve_sync_play_interval,
          hb_timeout,
          rx_timeout,
          rx_retry,
          play_one_auto_ve_change,
          a50_inactive_threshold,
          http_over_ptcp_th,
          ws_over_ptcp_th,
          ws_over_ptcp_hb,
          vrecv_bufev_th,
          rs_transport,
          bg_no_play_leave_th,
          bg_no_play_leave_ignore_self_ve,
          nt_mdr,
          nt_mar,
          fs_bc_self_controlled_timeout);
    }
  }
}
