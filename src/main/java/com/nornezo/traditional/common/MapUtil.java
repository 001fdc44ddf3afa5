/*
 * An empty class with no fields or methods.
 */
package com.nornezo.traditional.common;

public class MapUtil {
}
