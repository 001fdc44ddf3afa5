/*
 * A singleton guards an HTTP server with a four-digit pairing code. processAuthURI runs for each
 * request. Paths ending in /auth_center are answered here according to the Auth_Type header: ask
 * for a token with the current code, check a token, or show a fresh code. Other requests are
 * checked only while the need-auth flag is set, and then only POSTs. Issued tokens sit in register
 * keyed by device ID. Listeners added through registerNotify hear each new code and each
 * successful pairing.
 */
package com.yunos.authentication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.teleal.cling.model.message.header.AuthenticationHeader;
import org.teleal.cling.model.message.header.UpnpHeader;

public class AuthenticationCenter {
	private static final String AUTH_URL = "/auth_center";
	private static final String NEED_AUTH = "need_auth";
	private static final String TOKEN = "token";
	private static final String TOKEN_VALID = "token_valid";
	private static final String AUTH_TYP = "Auth_Type";
	private static final String AUTH_TYPE_CHECK = "check_auth";
	private static final String AUTH_TYPE_DISPLAY = "display_pair_code";
	private static final String AUTH_TYPE_ASK = "ask_auth";
	private static final Logger log = Logger
			.getLogger(AuthenticationCenter.class.getName());
	/**
	 * Maps a device ID to its last issued token. A new successful ask replaces that device's
	 * earlier token.
	 */
	protected Map<String, String> register = new HashMap<String, String>();

	private static final AuthenticationCenter authCenter = new AuthenticationCenter();
	private List<AuthenticationNotify> notifyList = new ArrayList<AuthenticationNotify>();
	/**
	 * Starts with a random code, so the code is non-empty until setCurrentPairingData is given
	 * null or "".
	 */
	private String currentPairingData = generatePair();
	private boolean canConnect = true;
	private boolean isNeedAuth = false;

	public static AuthenticationCenter getInstance() {
		return authCenter;
	}

	private AuthenticationCenter() {

	}

	public void setCurrentPairingData(String data) {
		currentPairingData = data;
	}

	/**
	 * While auth is off every device passes. Otherwise the token stored for the device must equal
	 * the header's pairing-code field, which is where clients return their token.
	 */
	private boolean isAuthenticationed(String deviceId, String paringCode) {
		// if current don't need auth return true;
		if (!isNeedAuth) {
			return true;
		}

		String token = register.get(deviceId);
		if (token == null) {
			return false;
		} else if (!token.equals(paringCode)) {
			return false;
		}
		return true;
	}

	public boolean canConnect() {
		return canConnect;
	}

	public void setCanConnect(boolean enable) {
		canConnect = enable;
	}

	/**
	 * Reports false when there is no pairing code even if the flag is set. processAuthURI reads
	 * the isNeedAuth field directly, not this method.
	 */
	public boolean isNeedAuth() {
		if (currentPairingData == null || currentPairingData.length() == 0)
			return false;
		return isNeedAuth;
	}

	public void setNeedAuth(boolean enable) {
		isNeedAuth = enable;
	}

	private String getAuthenticationData(String deviceId, String pairData) {
		if (currentPairingData.equals(pairData)) {
			String token = generatePair();
			register.put(deviceId, token);
			return token;
		} else {
			return null;
		}

	}

	/**
	 * A true return means this method has set the response status and the caller should send it. A
	 * false return means the request should be handled normally.
	 */
	public boolean processAuthURI(HttpRequest request, HttpResponse response) {
		String uri = request.getRequestLine().getUri();

		if (uri.endsWith(AUTH_URL)) {
			Header authType = request.getFirstHeader(AUTH_TYP);
			if (authType == null || authType.getValue() == null) {
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
				return true;
			}

			String type = authType.getValue();
			if (AUTH_TYPE_ASK.equals(type)) {
				Header auth = request.getFirstHeader(UpnpHeader.Type.AUTHENTICATION
						.getHttpName());
				if (auth == null) {
					response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
					return true;
				}
				AuthenticationHeader ah = new AuthenticationHeader(auth.getValue());
				try {
					// Example: the current code is "3817" and the header carries pairing code
					// "3817" for device X. Then register gets X mapped to a fresh code such as
					// "5026", and the body is {"token":"5026"}.
					if (currentPairingData.equals(ah.getValue().getPairingCode())) {
						String token = generatePair();
						register.put(ah.getValue().getDeviceUniqueID(), token);
						JSONObject jsonObject = new JSONObject();

						jsonObject.put(TOKEN, token);
						StringEntity stringEntity = new StringEntity(
								jsonObject.toString(), "UTF-8");
						response.setEntity(stringEntity);
						response.setStatusCode(HttpStatus.SC_OK);
						notifyPairResult(true);
					} else {
						response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
					}
				} catch (Exception e) {
					// Also catches failures while parsing the header or building the entity, and
					// answers 417.
					response.setStatusCode(HttpStatus.SC_EXPECTATION_FAILED);
				}

			} else if (AUTH_TYPE_CHECK.equals(type)) {
				try {
					JSONObject jsonObject = new JSONObject();
					// need_auth is the raw flag. token_valid is true only when the header's token
					// matches the stored one, or when auth is off.
					jsonObject.put(NEED_AUTH, isNeedAuth);
					boolean check = false;

					Header auth = request.getFirstHeader(UpnpHeader.Type.AUTHENTICATION
							.getHttpName());
					if (auth != null) {
						AuthenticationHeader ah = new AuthenticationHeader(auth.getValue());
						if (isAuthenticationed(ah.getValue().getDeviceUniqueID(), ah
								.getValue().getPairingCode())) {
							check = true;
						}
					}
					jsonObject.put(TOKEN_VALID, check);
					StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
					response.setEntity(stringEntity);
					response.setStatusCode(HttpStatus.SC_OK);
				} catch (Exception e) {
					response.setStatusCode(HttpStatus.SC_EXPECTATION_FAILED);
				}

			} else if (AUTH_TYPE_DISPLAY.equals(type)) {
				// Replaces the code and pushes it to listeners. Any earlier code no longer works
				// for an ask.
				notifyCurrentPairingCode();
				response.setStatusCode(HttpStatus.SC_OK);
			} else {
				// bad request send...
				response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			}
			return true;
		}

		if (!isNeedAuth) {
			return false;
		}

		boolean isLegel = true;

		String method = request.getRequestLine().getMethod().toString();

		// only POST requests need a valid token
		if (method.equals("POST")) {
			Header auth = request.getFirstHeader(UpnpHeader.Type.AUTHENTICATION
					.getHttpName());
			if (auth == null || auth.getValue() == null) {
				isLegel = false;
			} else {
				AuthenticationHeader ah2 = new AuthenticationHeader(auth.getValue());
				if (isAuthenticationed(ah2.getValue().getDeviceUniqueID(), ah2
						.getValue().getPairingCode())) {
					isLegel = true;
				} else {
					isLegel = false;
				}
			}
		}


		if (!isLegel) {
			try {
				response.setStatusCode(HttpStatus.SC_UNAUTHORIZED);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	// four distinct random digits
	public String generatePair() {
		String ret = "";
		Random random = new SecureRandom();
		int[] flag = new int[10];
		while (ret.length() != 4) {
			int index = random.nextInt(10);
			if (flag[index] == 0) {
				ret = ret + index;
				flag[index] = 1;
			}
		}
		return ret;
	}

	public void notifyCurrentPairingCode() {
		this.setCurrentPairingData(generatePair());
		for (AuthenticationNotify notify : notifyList) {
			if (notify != null) {
				notify.NotifyCurrentPairData(currentPairingData);
			}
		}
	}

	public void notifyPairResult(boolean result) {
		for (AuthenticationNotify notify : notifyList) {
			if (notify != null) {
				notify.NotifyPairResult(result);
			}
		}
	}

	public void registerNotify(AuthenticationNotify notify) {
		notifyList.add(notify);
	}
}
