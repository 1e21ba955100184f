// Stands in for OkHttp's internals: Platform, which cleans a certificate chain against a trust manager's accepted roots.
package app.core

import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/** The platform the code runs on; it chooses how a certificate chain is cleaned for a trust manager. */
open class Platform {
	open fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
		TrustRootChainCleaner(trustManager.acceptedIssuers.toList())

	companion object {
		private val platform = Platform()
		@JvmStatic fun get(): Platform = platform
	}
}

/** Orders a server's chain from its leaf up to a root the trust manager accepts, dropping what does not belong. */
private class TrustRootChainCleaner(private val roots: List<X509Certificate>) : CertificateChainCleaner() {
	override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
		val pending = chain.map { it as X509Certificate }.toMutableList()
		val result = mutableListOf<Certificate>(pending.removeAt(0))
		while (result.size <= 9) {
			val last = result.last() as X509Certificate
			val root = roots.firstOrNull { signed(last, it) }
			// Returns at the first accepted root, unlike OkHttp's basic cleaner, which keeps
			// climbing until a self-signed root.
			if (root != null) {
				if (root != last) result.add(root)
				return result
			}
			val next = pending.firstOrNull { signed(last, it) }
				?: throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $last")
			pending.remove(next)
			result.add(next)
		}
		throw SSLPeerUnverifiedException("Certificate chain too long: $result")
	}

	private fun signed(cert: X509Certificate, issuer: X509Certificate): Boolean {
		if (cert.issuerX500Principal != issuer.subjectX500Principal) return false
		return try {
			cert.verify(issuer.publicKey)
			true
		} catch (e: GeneralSecurityException) {
			false
		}
	}
}
