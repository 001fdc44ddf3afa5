package com.ixnefen.third_party;

/**
 * The drawers frames are drawn with by default.
 */
public class DefaultDrawerFactory implements RendererCommon.DrawerFactory {
}
