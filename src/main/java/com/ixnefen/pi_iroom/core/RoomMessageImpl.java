/*
 * Serializes room messages as JSON objects with Gson and parses them back. RoomMessageTypeAdapter
 * writes all eleven fields in a fixed order and reads them back in any order into a
 * RoomMessageImpl, which passes them to MessageValue. Scalar and list adapters are fetched from
 * the Gson instance on first use and kept in volatile fields for later calls. The read and write
 * overrides delegate to readMessage and writeMessage.
 */
package com.ixnefen.pi_iroom.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.UsAct;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Concrete message type that the adapter constructs; it adds no state of its own.
 */
final class RoomMessageImpl extends MessageValue {

  /**
   * Parameter order must match both the super call and the order in which readMessage passes its
   * values. Swapping two ints or two longs would still compile but would silently mix fields.
   */
  RoomMessageImpl(int schema, int reason, long seq, long room_id, @Nullable String sroom_id, int type,
      @Nullable String uid, @Nullable String ve_name, @Nullable List<PushTargetSpec> push_targets,
      @Nullable List<PlayTargetSpec> play_targets, @Nullable List<UsAct> us_acts) {
    super(schema, reason, seq, room_id, sroom_id, type, uid, ve_name, push_targets, play_targets, us_acts);
  }
  /**
   * Holds the Gson instance so that the nested PushTargetSpec, PlayTargetSpec and UsAct lists are
   * handled by whatever adapters that Gson has for those types.
   */
  public static final class RoomMessageTypeAdapter extends TypeAdapter<PIiRoomMessage> {
    private final Gson gson;
    /**
     * Each cache stays null until a field of that type is first written or read. The fields are
     * volatile so that a value stored by one thread is seen by others. If two threads race, both
     * fetch from Gson and the later store replaces the earlier one.
     */
    private volatile TypeAdapter<Integer> intAdapter;
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<List<PushTargetSpec>> pushTargetsAdapter;
    private volatile TypeAdapter<List<PlayTargetSpec>> playTargetsAdapter;
    private volatile TypeAdapter<List<UsAct>> usActsAdapter;

    public RoomMessageTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * A null message is written as JSON null. Otherwise each field name is followed by its value,
     * and a nullable field holding null gets an explicit nullValue instead of going through an
     * adapter.
     */
    @SuppressWarnings("unchecked")
    public void writeMessage(JsonWriter out, PIiRoomMessage roomMessage) throws IOException {
      if (roomMessage == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("schema");
      // The volatile field is copied into a local first, so the null check and the write use the
      // same adapter instance.
      TypeAdapter<Integer> intAdapter = this.intAdapter;
      if (intAdapter == null) {
        intAdapter = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter;
      }
      intAdapter.write(out, roomMessage.schema());
      out.name("reason");
      // The schema step has already filled intAdapter, so here the field is only re-read.
      TypeAdapter<Integer> intAdapter$ = this.intAdapter;
      if (intAdapter$ == null) {
        intAdapter$ = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter$;
      }
      intAdapter$.write(out, roomMessage.reason());
      out.name("seq");
      TypeAdapter<Long> longAdapter = this.longAdapter;
      if (longAdapter == null) {
        longAdapter = gson.getAdapter(Long.class);
        this.longAdapter = longAdapter;
      }
      longAdapter.write(out, roomMessage.seq());
      out.name("room_id");
      TypeAdapter<Long> longAdapter$ = this.longAdapter;
      if (longAdapter$ == null) {
        longAdapter$ = gson.getAdapter(Long.class);
        this.longAdapter = longAdapter$;
      }
      longAdapter$.write(out, roomMessage.room_id());
      out.name("sroom_id");
      // The null check comes before the adapter is fetched, so the String adapter is never fetched
      // while every string field is null.
      if (roomMessage.sroom_id() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          stringAdapter = gson.getAdapter(String.class);
          this.stringAdapter = stringAdapter;
        }
        stringAdapter.write(out, roomMessage.sroom_id());
      }
      out.name("type");
      TypeAdapter<Integer> intAdapter$$ = this.intAdapter;
      if (intAdapter$$ == null) {
        intAdapter$$ = gson.getAdapter(Integer.class);
        this.intAdapter = intAdapter$$;
      }
      intAdapter$$.write(out, roomMessage.type());
      out.name("uid");
      if (roomMessage.uid() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter$ = this.stringAdapter;
        if (stringAdapter$ == null) {
          stringAdapter$ = gson.getAdapter(String.class);
          this.stringAdapter = stringAdapter$;
        }
        stringAdapter$.write(out, roomMessage.uid());
      }
      out.name("ve_name");
      if (roomMessage.ve_name() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter$$ = this.stringAdapter;
        if (stringAdapter$$ == null) {
          stringAdapter$$ = gson.getAdapter(String.class);
          this.stringAdapter = stringAdapter$$;
        }
        stringAdapter$$.write(out, roomMessage.ve_name());
      }
      out.name("push_targets");
      if (roomMessage.push_targets() == null) {
        out.nullValue();
      } else {
        TypeAdapter<List<PushTargetSpec>> pushTargetsAdapter = this.pushTargetsAdapter;
        if (pushTargetsAdapter == null) {
          // TypeToken.getParameterized builds the type List<PushTargetSpec>, so Gson returns a
          // collection adapter that converts each element with its PushTargetSpec adapter. The
          // cast is unchecked because getAdapter's result is not tied to that generic type.
          pushTargetsAdapter = (TypeAdapter<List<PushTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PushTargetSpec.class));
          this.pushTargetsAdapter = pushTargetsAdapter;
        }
        pushTargetsAdapter.write(out, roomMessage.push_targets());
      }
      out.name("play_targets");
      if (roomMessage.play_targets() == null) {
        out.nullValue();
      } else {
        TypeAdapter<List<PlayTargetSpec>> playTargetsAdapter = this.playTargetsAdapter;
        if (playTargetsAdapter == null) {
          playTargetsAdapter = (TypeAdapter<List<PlayTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PlayTargetSpec.class));
          this.playTargetsAdapter = playTargetsAdapter;
        }
        playTargetsAdapter.write(out, roomMessage.play_targets());
      }
      out.name("us_acts");
      if (roomMessage.us_acts() == null) {
        out.nullValue();
      } else {
        TypeAdapter<List<UsAct>> usActsAdapter = this.usActsAdapter;
        if (usActsAdapter == null) {
          usActsAdapter = (TypeAdapter<List<UsAct>>) gson.getAdapter(TypeToken.getParameterized(List.class, UsAct.class));
          this.usActsAdapter = usActsAdapter;
        }
        usActsAdapter.write(out, roomMessage.us_acts());
      }
      // The fields are written in the order schema, reason, seq, room_id, sroom_id, type, uid,
      // ve_name, push_targets, play_targets, us_acts.
      out.endObject();
    }

    /**
     * A top-level JSON null gives a null message; otherwise name/value pairs are consumed in
     * whatever order they arrive.
     */
    @SuppressWarnings("unchecked")
    public PIiRoomMessage readMessage(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These defaults cover members missing from the JSON. For {"seq":5,"extra":true,"uid":null}
      // the result has seq 5; schema, reason, room_id and type are 0, and uid and the other
      // strings and lists are null.
      int schema = 0;
      int reason = 0;
      long seq = 0L;
      long room_id = 0L;
      String sroom_id = null;
      int type = 0;
      String uid = null;
      String ve_name = null;
      List<PushTargetSpec> push_targets = null;
      List<PlayTargetSpec> play_targets = null;
      List<UsAct> us_acts = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is consumed before the switch, so the field keeps its default. This also
        // stops the Integer and Long adapters from returning null, which would throw a
        // NullPointerException when unboxed into the primitive locals.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // Names match exactly and case-sensitively. If a key appears twice, the second value
        // overwrites the first.
        switch (_name) {
          case "schema": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              intAdapter = gson.getAdapter(Integer.class);
              this.intAdapter = intAdapter;
            }
            // A number that does not fit in an int makes Gson's Integer adapter throw, which
            // aborts the whole read.
            schema = intAdapter.read(in);
            break;
          }
          case "reason": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              intAdapter = gson.getAdapter(Integer.class);
              this.intAdapter = intAdapter;
            }
            reason = intAdapter.read(in);
            break;
          }
          case "seq": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              longAdapter = gson.getAdapter(Long.class);
              this.longAdapter = longAdapter;
            }
            seq = longAdapter.read(in);
            break;
          }
          case "room_id": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              longAdapter = gson.getAdapter(Long.class);
              this.longAdapter = longAdapter;
            }
            room_id = longAdapter.read(in);
            break;
          }
          case "sroom_id": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            sroom_id = stringAdapter.read(in);
            break;
          }
          case "type": {
            TypeAdapter<Integer> intAdapter = this.intAdapter;
            if (intAdapter == null) {
              intAdapter = gson.getAdapter(Integer.class);
              this.intAdapter = intAdapter;
            }
            type = intAdapter.read(in);
            break;
          }
          case "uid": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            uid = stringAdapter.read(in);
            break;
          }
          case "ve_name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              stringAdapter = gson.getAdapter(String.class);
              this.stringAdapter = stringAdapter;
            }
            ve_name = stringAdapter.read(in);
            break;
          }
          case "push_targets": {
            TypeAdapter<List<PushTargetSpec>> pushTargetsAdapter = this.pushTargetsAdapter;
            if (pushTargetsAdapter == null) {
              pushTargetsAdapter = (TypeAdapter<List<PushTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PushTargetSpec.class));
              this.pushTargetsAdapter = pushTargetsAdapter;
            }
            push_targets = pushTargetsAdapter.read(in);
            break;
          }
          case "play_targets": {
            TypeAdapter<List<PlayTargetSpec>> playTargetsAdapter = this.playTargetsAdapter;
            if (playTargetsAdapter == null) {
              playTargetsAdapter = (TypeAdapter<List<PlayTargetSpec>>) gson.getAdapter(TypeToken.getParameterized(List.class, PlayTargetSpec.class));
              this.playTargetsAdapter = playTargetsAdapter;
            }
            play_targets = playTargetsAdapter.read(in);
            break;
          }
          case "us_acts": {
            TypeAdapter<List<UsAct>> usActsAdapter = this.usActsAdapter;
            if (usActsAdapter == null) {
              usActsAdapter = (TypeAdapter<List<UsAct>>) gson.getAdapter(TypeToken.getParameterized(List.class, UsAct.class));
              this.usActsAdapter = usActsAdapter;
            }
            us_acts = usActsAdapter.read(in);
            break;
          }
          // The whole value of an unknown name is skipped, including a nested object or array, so
          // extra members do not stop parsing.
          default: {
            in.skipValue();
          }
        }
      }
      in.endObject();
      return new RoomMessageImpl(schema, reason, seq, room_id, sroom_id, type, uid, ve_name, push_targets, play_targets, us_acts);
    }

    /**
     * Gson calls these overrides; readMessage and writeMessage are also public and can be called
     * directly.
     */
    @Override public PIiRoomMessage read(JsonReader in) throws IOException {
      return readMessage(in);
    }

    @Override public void write(JsonWriter out, PIiRoomMessage value) throws IOException {
      writeMessage(out, value);
    }

  }


}
