package e

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CleanedChain(val pinner: CertificatePinner, val peerCertificates: List<Certificate>, val hostname: String) : () -> List<X509Certificate> {
    // Cleans the chain when a cleaner is available, then casts each entry to X509Certificate.
    override fun invoke(): List<X509Certificate> {
        val cleaner = pinner.certificateChainCleaner
        // With no cleaner, peerCertificates is used unchanged.
        val certificates = cleaner?.clean(peerCertificates, hostname) ?: peerCertificates
        return certificates.map { it as X509Certificate }
    }
}
