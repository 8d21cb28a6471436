package e

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class h(val a: g_2, val b: List<Certificate>, val c_4: String) : () -> List<X509Certificate> {
    // Cleans the chain when a cleaner is available, then casts each entry to X509Certificate.
    override fun invoke(): List<X509Certificate> {
        val cleaner = a.a()
        // With no cleaner or a null result, chain b is used unchanged.
        val certificates = cleaner?.a(b, c_4) ?: b
        return certificates.map { it as X509Certificate }
    }
}
