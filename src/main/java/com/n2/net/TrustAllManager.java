/*
 * Implements X509TrustManager by passing each check to the platform's default X509 trust manager.
 * That manager is found on first use from a TrustManagerFactory initialised with the default key
 * store. A lookup failure surfaces as a CertificateException from the check methods and as an
 * empty issuer list from getAcceptedIssuers.
 */
package com.n2.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
	private X509TrustManager platformManager;

	/**
	 * Synchronized so that threads share one lookup. A failed lookup leaves the field null, so the
	 * next call tries again.
	 */
	private synchronized X509TrustManager platformTrustManager()
			throws CertificateException {
		if (platformManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory
						.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default trusted certificates.
				factory.init((KeyStore) null);
				TrustManager[] managers = factory.getTrustManagers();
				for (int i = 0; i < managers.length; i++) {
					if (managers[i] instanceof X509TrustManager) {
						platformManager = (X509TrustManager) managers[i];
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			if (platformManager == null)
				throw new CertificateException("No X509TrustManager available");
		}
		return platformManager;
	}

	public void checkClientTrusted(X509Certificate certificates[],
			String authType) throws CertificateException {
		platformTrustManager().checkClientTrusted(certificates, authType);
	}

	public void checkServerTrusted(X509Certificate certificates[],
			String authType) throws CertificateException {
		platformTrustManager().checkServerTrusted(certificates, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		try {
			return platformTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}
}
