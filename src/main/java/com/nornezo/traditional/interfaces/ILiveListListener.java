/*
 * Callbacks from the live room list; every bean is an untyped Object, so implementers must cast
 * it.
 */
package com.nornezo.traditional.interfaces;

/**
 * 直播间列表listener
 */
public interface ILiveListListener {
    public void onAtteClick(Object bean);
    public void onDeleClick(Object bean);
    public void onItemClick(Object bean);
}
