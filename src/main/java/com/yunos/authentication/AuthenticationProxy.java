/*
 * A client-side singleton holds tokens received from remote devices, keyed by device ID string,
 * and exposes this controller's own ID. It also builds the URL for a path under a remote device's
 * "/dev/<UDN>" prefix.
 */
package com.yunos.authentication;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.types.UDN;
import org.teleal.common.util.URIUtil;

public class AuthenticationProxy {
	public static final String ASK_AUTH = "/askauth";
	public static final String CHECK_AUTH = "/checkauth";

	private static final AuthenticationProxy authProxy = new AuthenticationProxy();
	protected Map<String, String> register = new HashMap<String, String>();
	private String controllerID = null;

	public static AuthenticationProxy getInstance() {
		return authProxy;
	}

	private AuthenticationProxy() {
		// Derived from the system identifier with a fixed salt string, so it stays the same across
		// instances on one host.
		controllerID = UDN.uniqueSystemIdentifier("Media Controller").getIdentifierString();
	}

	public boolean checkNeedAuth() {
		return true;
	}
	public String getDeviceID(){
		return controllerID;
	}
	public String getToken(String deviceID) {
		return register.get(deviceID);
	}

	public void setToken(String deviceID, String token) {
		register.put(deviceID, token);
	}

	public URL normalizeURI(RemoteDevice remoteDevice, String path) {
		String host = "/dev/" + remoteDevice.getIdentity().getUdn().getIdentifierString()
				+ path;

		if (remoteDevice.getDetails() != null
				&& remoteDevice.getDetails().getBaseURL() != null) {
			return URIUtil.createAbsoluteURL(remoteDevice.getDetails().getBaseURL(),
					host);
		}
		try {
			String uri = "http://"
					+ remoteDevice.getIdentity().getDescriptorURL().getHost() + ":"
					+ remoteDevice.getIdentity().getDescriptorURL().getPort() + host;
			return URI.create(uri).toURL();
		} catch (MalformedURLException ex) {
			return null;
		}
	}
	/**
	 * Keys by the identity's toString rather than the UDN string, so lookups must use that same
	 * string.
	 */
	public void setToken(Device dev,String token){
		setToken(dev.getIdentity().toString(),token);
	}

}
