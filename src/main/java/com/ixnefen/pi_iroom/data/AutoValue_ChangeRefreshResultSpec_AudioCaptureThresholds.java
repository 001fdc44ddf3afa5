/*
 * Holds six int fields and maps them to and from a flat JSON object of six int keys through the
 * nested Gson adapter, with each key matching its property name exactly. Write emits all six in a
 * fixed order, and read accepts any order, defaulting missing or null keys to 0.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds extends $AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds {
  AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds(
      int cint,
      int died,
      int lcif,
      int clci,
      int chty,
      int mtry) {
    // All six values go to the superclass in parameter order, and since every field is an int,
    // swapping two arguments would compile and silently mix fields.
    super(cint, died, lcif, clci, chty, mtry);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ChangeRefreshResultSpec.AudioCaptureThresholds> {
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, ChangeRefreshResultSpec.AudioCaptureThresholds object) throws IOException {
      // A null thresholds object becomes a JSON null; otherwise no field can be null, because all
      // of them are primitives.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("cint");
      integerAdapter.write(out, object.cint());
      out.name("died");
      integerAdapter.write(out, object.died());
      out.name("lcif");
      integerAdapter.write(out, object.lcif());
      out.name("clci");
      integerAdapter.write(out, object.clci());
      out.name("chty");
      integerAdapter.write(out, object.chty());
      out.name("mtry");
      integerAdapter.write(out, object.mtry());
      out.endObject();
    }

    @Override
    public ChangeRefreshResultSpec.AudioCaptureThresholds read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int cint = 0;
      int died = 0;
      int lcif = 0;
      int clci = 0;
      int chty = 0;
      int mtry = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Null values are skipped so the int locals never unbox null, so {"cint":null,"died":5}
        // gives cint 0 and died 5.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "cint":
            cint = integerAdapter.read(in);
            break;
          case "died":
            died = integerAdapter.read(in);
            break;
          case "lcif":
            lcif = integerAdapter.read(in);
            break;
          case "clci":
            clci = integerAdapter.read(in);
            break;
          case "chty":
            chty = integerAdapter.read(in);
            break;
          case "mtry":
            mtry = integerAdapter.read(in);
            break;
          default:
            // Any other key is skipped along with its whole value, so extra fields leave the six
            // thresholds unchanged.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds(
          cint,
          died,
          lcif,
          clci,
          chty,
          mtry);
    }
  }
}
