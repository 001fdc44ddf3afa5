/*
 * Contract for a screen tracked by the navigation stack: its page id and the activity that owns
 * it.
 */
package com.nornezo.traditional.panel;

import android.app.Activity;

public interface Panel {
	int getPanelID();
	Activity getActivity();
}
