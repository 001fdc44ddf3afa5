/*
 * Holds ten settings, two strings and eight ints, as an immutable value whose storage and
 * accessors live in $AutoValue_AppKey, and converts it to and from a JSON object through the
 * nested Gson adapter. The adapter's write emits every property under its own snake_case key in a
 * fixed order. Its read accepts the keys in any order, fills locals that start at 0 or null, and
 * builds the value once the object closes. Both directions share only the String and Integer
 * adapters fetched from the Gson instance at construction.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AppKey extends $AutoValue_AppKey {
  /**
   * The constructor is package-private, so in this file only the adapter's read creates instances,
   * and it passes every argument to the superclass unchanged.
   */
  AutoValue_AppKey(
      String group_id,
      int nd_select,
      int rs_port,
      int pis_port,
      String domain,
      int rs_transport,
      int rs_timeout,
      int http_over_ptcp_th,
      int ws_over_ptcp_th,
      int ws_over_ptcp_hb) {
    super(
        group_id,
        nd_select,
        rs_port,
        pis_port,
        domain,
        rs_transport,
        rs_timeout,
        http_over_ptcp_th,
        ws_over_ptcp_th,
        ws_over_ptcp_hb);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AppKey> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    /**
     * Looks up the String and Integer adapters once, so every read and write reuses them instead
     * of asking Gson for each field.
     */
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, AppKey object) throws IOException {
      // A null AppKey becomes a JSON null rather than an empty object, and read maps that null
      // back to null.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("group_id");
      stringAdapter.write(out, object.group_id());
      out.name("nd_select");
      integerAdapter.write(out, object.nd_select());
      out.name("rs_port");
      integerAdapter.write(out, object.rs_port());
      out.name("pis_port");
      integerAdapter.write(out, object.pis_port());
      out.name("domain");
      stringAdapter.write(out, object.domain());
      out.name("rs_transport");
      integerAdapter.write(out, object.rs_transport());
      out.name("rs_timeout");
      integerAdapter.write(out, object.rs_timeout());
      out.name("http_over_ptcp_th");
      integerAdapter.write(out, object.http_over_ptcp_th());
      out.name("ws_over_ptcp_th");
      integerAdapter.write(out, object.ws_over_ptcp_th());
      out.name("ws_over_ptcp_hb");
      integerAdapter.write(out, object.ws_over_ptcp_hb());
      out.endObject();
    }

    @Override
    public AppKey read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String group_id = null;
      int nd_select = 0;
      int rs_port = 0;
      int pis_port = 0;
      String domain = null;
      int rs_transport = 0;
      int rs_timeout = 0;
      int http_over_ptcp_th = 0;
      int ws_over_ptcp_th = 0;
      int ws_over_ptcp_hb = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A key whose value is JSON null is consumed and ignored, so {"rs_port":null} leaves
        // rs_port at 0 instead of unboxing a null Integer.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "group_id":
            group_id = stringAdapter.read(in);
            break;
          case "nd_select":
            // Gson's Integer adapter throws for a number that is not an int, such as 1.5 or a
            // value beyond int range, and that aborts the whole read.
            nd_select = integerAdapter.read(in);
            break;
          case "rs_port":
            rs_port = integerAdapter.read(in);
            break;
          case "pis_port":
            pis_port = integerAdapter.read(in);
            break;
          case "domain":
            domain = stringAdapter.read(in);
            break;
          case "rs_transport":
            rs_transport = integerAdapter.read(in);
            break;
          case "rs_timeout":
            rs_timeout = integerAdapter.read(in);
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
          default:
            // Unknown keys are skipped along with any nested value, and a repeated key overwrites
            // the earlier value.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_AppKey(
          group_id,
          nd_select,
          rs_port,
          pis_port,
          domain,
          rs_transport,
          rs_timeout,
          http_over_ptcp_th,
          ws_over_ptcp_th,
          ws_over_ptcp_hb);
    }
  }
}
