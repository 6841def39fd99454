/*
 * Rebuilds a server's certificate chain from the leaf toward a trust anchor held in the trust root
 * index. At each step it asks the index for a trusted issuer of the chain's last certificate.
 * Failing that, it takes the next certificate from the remaining presented ones that signed it.
 * Reaching a self-signed trusted certificate ends the walk.
 */
package app.security;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
  private final TrustRootIndex trustRootIndex;

  /**
   * Only checks the issuer name against the subject name and the signature against the signer's
   * key. Any GeneralSecurityException during verification is treated as not signed.
   */
  private boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    } else {
      try {
        toVerify.verify(signingCert.getPublicKey());
        return true;
      } catch (GeneralSecurityException e) {
        return false;
      }
    }
  }

  @Override
  public List clean(List originalCerts, String hostname) throws SSLPeerUnverifiedException {
    // The first presented certificate is taken as the leaf; an empty input list makes removeFirst
    // throw NoSuchElementException.
    Deque queue = new ArrayDeque(originalCerts);
    List chain = new ArrayList();
    chain.add((Certificate)queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // At most 9 links are added, after which the chain is rejected as too long.
    for(int i = 0; i < 9; ++i) {
      X509Certificate toVerify = (X509Certificate)chain.get(chain.size() - 1);
      X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
      if (trustedCert != null) {
        // When the leaf itself is the trusted root, it is not appended a second time.
        if (chain.size() > 1 || !toVerify.equals(trustedCert)) {
          chain.add(trustedCert);
        }

        if (this.isSignedBy(trustedCert, trustedCert)) {
          return chain;
        }

        foundTrustedCertificate = true;
      } else {
        Iterator iterator = queue.iterator();

        X509Certificate signingCert;
        do {
          if (!iterator.hasNext()) {
            // Running out of presented signers is accepted only if a trusted certificate was
            // already reached in an earlier step.
            if (foundTrustedCertificate) {
              return chain;
            }

            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
          }

          signingCert = (X509Certificate)iterator.next();
        } while(!this.isSignedBy(toVerify, signingCert));

        // Removing the signer from the queue ensures each presented certificate is used at most
        // once.
        iterator.remove();
        chain.add(signingCert);
      }
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
  }

  /**
   * Two cleaners are equal exactly when their trust root indexes are equal, which matches
   * hashCode.
   */
  @Override
  public boolean equals(Object other) {
    boolean result = true;
    if (other == this) {
      result = true;
    } else if (!(other instanceof BasicCertificateChainCleaner)) {
      result = false;
    } else if (!((BasicCertificateChainCleaner)other).trustRootIndex.equals(this.trustRootIndex)) {
      result = false;
    }

    return result;
  }

  @Override
  public int hashCode() {
    return this.trustRootIndex.hashCode();
  }

  public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }
}
