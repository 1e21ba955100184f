/*
 * Defines an abstract certificate-chain cleaner taking a chain and hostname; instances come from
 * Platform.get(), built around a supplied trust manager.
 */
package app.core

import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager

abstract class CertificateChainCleaner() {
	abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>
	companion object {
		fun get(trustManager: X509TrustManager): CertificateChainCleaner = Platform.get().buildCertificateChainCleaner(trustManager)
	}
}
