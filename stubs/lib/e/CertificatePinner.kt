// Stand-in for the HTTP library's certificate pinner, whose own cleaner is internal; the cleaning is OkHttp's.
package e

import okhttp3.internal.tls.CertificateChainCleaner

class CertificatePinner(val certificateChainCleaner: CertificateChainCleaner?)
