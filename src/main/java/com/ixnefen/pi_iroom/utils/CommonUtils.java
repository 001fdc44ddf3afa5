/*
 * Static helpers for emptiness and membership checks, URL and query-string editing, stream-key
 * trimming, number parsing and status mapping. parseQuery turns "k=v&..." text into a map, and
 * buildQueryString merges two such maps into key-sorted text, with the first map winning.
 * mergeUrlParams and mergeQueryStrings chain the two; extractDelayParams instead filters a URL's
 * query by hand and keeps the remaining pairs in their order.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.aosp.Pair;
import com.ixnefen.pi_iroom.data.PushTargetSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CommonUtils {

  private CommonUtils() {}

  public static boolean anyEmpty(String... values) {
    for (String value : values) {
      if (TextUtils.isEmpty(value)) {
        return true;
      }
    }
    return false;
  }

  public static boolean containsString(Collection<String> list, String value) {
    for (String item : list) {
      if (TextUtils.equals(item, value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each element is unboxed for ==, so a null element throws NullPointerException; containsInt has
   * the same rule.
   */
  public static boolean containsLong(Collection<Long> list, long value) {
    for (Long item : list) {
      if (item == value) {
        return true;
      }
    }
    return false;
  }

  public static boolean containsInt(Collection<Integer> list, int value) {
    for (Integer item : list) {
      if (item == value) {
        return true;
      }
    }
    return false;
  }

  /**
   * Elements are paired in iteration order, so the same items in another order are unequal; two
   * null collections count as equal.
   */
  public static <T> boolean collectionsEqual(Collection<? extends T> c1, Collection<? extends T> c2) {
    if (c1 == null) {
      return c2 == null;
    }
    if (c2 == null) {
      return false;
    }
    if (c1.size() != c2.size()) {
      return false;
    }
    Iterator<? extends T> i1 = c1.iterator();
    Iterator<? extends T> i2 = c2.iterator();

    while (i1.hasNext() && i2.hasNext()) {
      T e1 = i1.next();
      T e2 = i2.next();
      if (e1 == null) {
        if (e2 != null) {
          return false;
        }
      } else {
        if (e2 == null) {
          return false;
        }
        if (!e1.equals(e2)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Strips pairs starting with livedelay or linkdelay from the URL and returns the rebuilt spec
   * with [linkdelay, livedelay], each "" when absent. Example: "x?a=1&livedelay=200&b=2" becomes
   * "x?a=1&b=2" with ["", "200"].
   */
  public static Pair<PushTargetSpec, List<String>> extractDelayParams(PushTargetSpec spec) {
    String linkDelayValue = "";
    String liveDelayValue = "";
    String url = spec.url();
    if (!TextUtils.isEmpty(url)) {
      String[] keyValuePairs;

      StringBuilder sb = new StringBuilder(url.substring(0, url.indexOf("?") + 1));
      keyValuePairs = url.substring(url.indexOf("?") + 1).split("&");
      for (String keyValuePair : keyValuePairs) {
        if (keyValuePair.startsWith("livedelay")) {
          liveDelayValue = keyValuePair.substring(keyValuePair.indexOf("=") + 1);
        } else if (keyValuePair.startsWith("linkdelay")) {
          linkDelayValue = keyValuePair.substring(keyValuePair.indexOf("=") + 1);
        } else {
          sb.append(keyValuePair).append("&");
        }
      }
      // Drops the trailing '&', or the '?' itself when every pair was removed, as in
      // "x?livedelay=5" giving "x".
      sb.deleteCharAt(sb.length() - 1);
      url = sb.toString();
      spec = spec.toBuilder().url(url).build();
    }
    return Pair.create(spec, Arrays.asList(linkDelayValue, liveDelayValue));
  }

  /**
   * Values in params override the URL's own and keys come out sorted: "h/p?b=1&a=2" with "a=9&c=3"
   * gives "h/p?a=9&b=1&c=3".
   */
  public static String mergeUrlParams(String url, String params) {
    if (TextUtils.isEmpty(params)) {
      return url;
    }
    HashMap<String, String> paramMap = parseQuery(params);
    String[] parts = url.split("[?]");
    HashMap<String, String> map = parts.length > 1 ? parseQuery(parts[1]) : new HashMap<>();
    return new StringBuilder(parts[0])
        .append("?")
        .append(buildQueryString(paramMap, map))
        .toString();
  }

  /**
   * On a conflict queryA's value wins; if one side is empty, the other is returned unparsed and
   * unsorted.
   */
  public static String mergeQueryStrings(String queryA, String queryB) {
    if (TextUtils.isEmpty(queryA)) {
      return queryB;
    } else if (TextUtils.isEmpty(queryB)) {
      return queryA;
    }
    return buildQueryString(parseQuery(queryA), parseQuery(queryB));
  }

  /**
   * Mutates both maps and leaves the merged result in source; sorting the keys makes the output
   * independent of HashMap order.
   */
  private static String buildQueryString(HashMap<String, String> source, HashMap<String, String> target) {
    StringBuilder sb = new StringBuilder();
    List<String> keys = new ArrayList<>();
    for (String key : source.keySet()) {
      keys.add(key);
      target.remove(key);
    }
    for (String key : target.keySet()) {
      keys.add(key);
      source.put(key, target.get(key));
    }
    Collections.sort(keys);
    for (String key : keys) {
      sb.append(key).append("=").append(source.get(key)).append("&");
    }
    return sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
  }

  /**
   * Drops pairs with no '=' or an empty key; a repeated key keeps its last value, and a value may
   * contain further '='.
   */
  private static HashMap<String, String> parseQuery(String query) {
    HashMap<String, String> map = new HashMap<>();
    String[] pairs = query.split("&");
    for (String pair : pairs) {
      if (!TextUtils.isEmpty(pair)) {
        int index = pair.indexOf("=");
        if (index > 0) {
          map.put(pair.substring(0, index), pair.substring(index + 1));
        }
      }
    }
    return map;
  }

  /**
   * Keeps list's order and its existing duplicates; each value is appended only if the growing
   * copy doesn't already hold it.
   */
  public static ArrayList<String> unionStrings(List<String> list, String[] values) {
    ArrayList<String> arrayList = new ArrayList<>(list);
    for (String value : values) {
      if (!containsString(arrayList, value)) {
        arrayList.add(value);
      }
    }
    return arrayList;
  }

  /**
   * Rejoins the "#$"-separated segments without the one at index 6: "a#$b#$c#$d#$e#$f#$g#$h"
   * becomes "a#$b#$c#$d#$e#$f#$h". With exactly seven segments, the separator after index 5 is
   * skipped, so "...#$f#$g" ends at "f".
   */
  @ObjectiveCName("getBaseKey:")
  public static String removeSeventhSegment(String streamKey) {
    String[] split = streamKey.split("\\#\\$");
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < split.length; i++) {
      if (i != 6) {
        buffer.append(split[i]);
        if (i != split.length - 1 && !(i == 5 && split.length == 7)) {
          buffer.append("#$");
        }
      }
    }
    return buffer.toString();
  }

  /**
   * Any text Long.parseLong rejects, null included, gives 0, which can't be told apart from a real
   * "0".
   */
  public static long parseLongSafe(String value) {
    long longValue;
    try {
      longValue = Long.parseLong(value);
    } catch (NumberFormatException e) {
      longValue = 0;
    }
    return longValue;
  }

  public static String replaceHost(String url, String host) {
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(host)) {
      int start = url.indexOf("//") + 2;
      int end = url.indexOf("/", start);
      if (end < 0) {
        end = url.length();
      }
      if (start < end) {
        return url.substring(0, start) + host + url.substring(end);
      }
    }
    return null;
  }

  /**
   * Requires a '-'; otherwise substring(0, -1) throws StringIndexOutOfBoundsException.
   */
  public static String beforeDash(String src) {
    return src.substring(0, src.indexOf("-"));
  }

  /**
   * 200 gives 1, 300 and 400 give 2, 401 to 496 give 3, 497 and 498 give 4, 499 to 504 give 5 to
   * 10, and anything else gives 0, so 404 gives 3.
   */
  public static int mapHttpStatus(int status) {
    int result;
    switch (status) {
      case 200:
        result = 1;
        break;
      case 300:
      case 400:
        result = 2;
        break;
      case 499:
        result = 5;
        break;
      case 500:
        result = 6;
        break;
      case 501:
        result = 7;
        break;
      case 502:
        result = 8;
        break;
      case 503:
        result = 9;
        break;
      case 504:
        result = 10;
        break;
      default:
        if (400 < status && status <= 496) {
          result = 3;
        } else if (496 < status && status <= 498) {
          result = 4;
        } else {
          result = 0;
        }
    }
    return result;
  }

  public static String nullToEmpty(String val) {
    return val == null ? "" : val;
  }
}
