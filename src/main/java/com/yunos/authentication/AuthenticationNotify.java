package com.yunos.authentication;

/**
 * Told by AuthenticationCenter about TV pairing: the pairing code to show, and whether a phone paired.
 */
public interface AuthenticationNotify {
	void NotifyCurrentPairData(String data);

	void NotifyPairResult(boolean result);
}
