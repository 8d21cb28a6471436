// Stand-in for the HTTP library's certificate pinner; the cleaning is OkHttp's.
package e

import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate

class g_2(private val cleaner: CertificateChainCleaner?) {
    fun a() = cleaner
}

fun CertificateChainCleaner.a(chain: List<Certificate>, hostname: String) = clean(chain, hostname)
