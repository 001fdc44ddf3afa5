package com.ixnefen.media_core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the media core library's Java entry (libPI_MediaCore is native and not loaded
 * here): its version, the A50 push switch, which has nothing to switch, and the peer connections,
 * made as the native core makes them, through the node (SN) set by SetConnNode: one TCP
 * connection to the node, one JSON object a line (stub/ChainNode is that node). A connection
 * opened to a peer hands it the caller's request as event type 1, value 10; closing it reaches the
 * other side as 201. No media is sent.
 */
public final class LibMediaCoreNative {
  private static long connId;
  private static volatile ConnectionCallback callback;
  private static Socket node;
  private static PrintWriter toNode;
  private static int nextIndex;

  private LibMediaCoreNative() {
  }

  public static String GetVersion() {
    return "1.9.2.0-20200508-1900R-129";
  }

  public static void SetA50PushEnable(int enable) {
  }

  public static void SetConnID(long id) {
    connId = id;
  }

  public static void SetCallMode(int mode) {
  }

  /** Connects to the node as this peer's id (a node set before is left); -1 when unreachable. */
  public static synchronized int SetConnNode(String addr, int port) {
    try {
      if (node != null) {
        node.close();
      }
      node = new Socket(addr, port);
      toNode = new PrintWriter(new OutputStreamWriter(node.getOutputStream(), StandardCharsets.UTF_8), true);
      BufferedReader in = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8));
      toNode.println("{\"id\":\"" + connId + "\"}");
      Thread reader = new Thread(() -> read(in), "MediaCoreConn");
      reader.setDaemon(true);
      reader.start();
      return 0;
    } catch (IOException e) {
      toNode = null;
      return -1;
    }
  }

  /**
   * Hands each event of the node to the callback, on this thread, as the native core does, in the
   * order its reader takes them (PowerinfoStreamingSdk): the remote peer, the connection's index at
   * its caller, the caller, the peer the event is about, the sid, a value it skips, type, value
   * and data.
   */
  private static void read(BufferedReader in) {
    try {
      for (String line; (line = in.readLine()) != null; ) {
        JsonObject e = JsonParser.parseString(line).getAsJsonObject();
        ConnectionCallback cb = callback;
        if (cb != null) {
          cb.onConnState(e.get("from").getAsLong(), e.get("index").getAsInt(), e.get("site").getAsLong(),
              e.get("alive").getAsLong(), e.get("sid").getAsInt(), 0, e.get("type").getAsInt(),
              e.get("value").getAsInt(), e.get("data").getAsString());
        }
      }
    } catch (IOException e) {
      // the node is gone, or left for another
    }
  }

  /** A null callback stops the events. */
  public static int SetConnCallback(ConnectionCallback cb) {
    callback = cb;
    return 0;
  }

  /**
   * Opens a connection to peer id carrying request (the options, the push URLs, stay here).
   * Returns its index, or -1 without a node.
   */
  public static synchronized int CreatePushConn(long id, String request, String options) {
    if (toNode == null) {
      return -1;
    }
    JsonObject open = new JsonObject();
    open.addProperty("to", String.valueOf(id));
    open.addProperty("index", ++nextIndex);
    open.addProperty("data", request);
    toNode.println(open);
    return nextIndex;
  }

  /** Closes connection sid, which this peer has with peer peerId; -1 without a node. */
  public static synchronized int CloseConn(long peerId, long selfId, int sid, int flag) {
    if (toNode == null) {
      return -1;
    }
    toNode.println("{\"close\":" + sid + "}");
    return 0;
  }
}
