/*
 * Checks that a server certificate names the requested host. An IP-literal host must appear among
 * the certificate's IP subject alternative names, compared as text. Any other host is lowercased
 * and matched against the DNS names, where a pattern may have one leading wildcard label. verify
 * applies this to the first peer certificate of a TLS session.
 */
package app.security;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {
  /**
   * Single shared instance; the constructor is private.
   */
  public static final OkHostnameVerifier INSTANCE;

  // Subject alternative name types: 7 is an IP address, 2 is a DNS name.
  public static List getSubjectAltNames(X509Certificate certificate) {
    // IP addresses come first in the result, followed by DNS names.
    List ipAddresses = getSubjectAltNamesOfType(certificate, 7);
    List dnsNames = getSubjectAltNamesOfType(certificate, 2);
    ArrayList result = new ArrayList(ipAddresses.size() + dnsNames.size());
    result.addAll(ipAddresses);
    result.addAll(dnsNames);
    return result;
  }

  /**
   * Returns an empty list when the certificate has no alternative names or they fail to parse.
   * Entries that are null, shorter than two items, of another type, or with a null value are
   * skipped.
   */
  private static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    ArrayList result = new ArrayList();

    try {
      Collection subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames != null) {
        Iterator iterator = subjectAltNames.iterator();

        while(true) {
          List entry;
          do {
            do {
              if (!iterator.hasNext()) {
                return result;
              }

              entry = (List)iterator.next();
            } while(entry == null);
          } while(entry.size() < 2);

          Integer altNameType = (Integer)entry.get(0);
          if (altNameType != null && altNameType.intValue() == type) {
            String altName = (String)entry.get(1);
            if (altName != null) {
              result.add(altName);
            }
          }
        }
      }
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }

    return Collections.emptyList();
  }

  private boolean verifyDnsNames(String hostname, X509Certificate cert) {
    // Lowercases the host here because matchHostname lowercases only the pattern.
    hostname = hostname.toLowerCase(Locale.US);
    Iterator iterator = getSubjectAltNamesOfType(cert, 2).iterator();

    while(iterator.hasNext()) {
      String pattern = (String)iterator.next();
      if (this.matchHostname(hostname, pattern)) {
        return true;
      }
    }

    return false;
  }

  private boolean verifyIpAddress(String ipAddress, X509Certificate cert) {
    List ipAddresses = getSubjectAltNamesOfType(cert, 7);
    int size = ipAddresses.size();

    for(int i = 0; i < size; ++i) {
      // Addresses are compared as strings, so "::1" does not match "0:0:0:0:0:0:0:1".
      if (ipAddress.equalsIgnoreCase((String)ipAddresses.get(i))) {
        return true;
      }
    }

    return false;
  }

  public boolean verifyHostname(String hostname, X509Certificate cert) {
    return Util.verifyAsIpAddress(hostname) ? this.verifyIpAddress(hostname, cert) : this.verifyDnsNames(hostname, cert);
  }

  public boolean matchHostname(String hostname, String pattern) {
    // Rejects null or empty inputs, a leading dot, and a trailing double dot on either side.
    if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
      // A trailing dot is added to both sides, so "example.com" and "example.com." compare equal.
      if (!hostname.endsWith(".")) {
        hostname = hostname + ".";
      }

      pattern = (pattern.endsWith(".") ? pattern : pattern + ".").toLowerCase(Locale.US);
      if (!pattern.contains("*")) {
        return hostname.equals(pattern);
      }

      // Only a single leading wildcard label is supported.
      if (pattern.startsWith("*.") && pattern.indexOf('*', 1) == -1) {
        // A host shorter than the pattern cannot match.
        if (hostname.length() < pattern.length()) {
          return false;
        }

        // A bare "*." pattern never matches anything.
        if ("*.".equals(pattern)) {
          return false;
        }

        String suffix = pattern.substring(1);
        if (!hostname.endsWith(suffix)) {
          return false;
        }

        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        // The wildcard must cover exactly one label. With "*.example.com." and "a.example.com.",
        // the suffix starts at 1 and no dot comes before it, so it matches. "a.b.example.com." has
        // a dot at 1 before index 3, so it fails.
        return suffixStartIndexInHostname <= 0 || hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
      }
    }

    return false;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    try {
      // Only the first peer certificate is checked. An SSLPeerUnverifiedException, which is an
      // SSLException, yields false.
      return this.verifyHostname(hostname, (X509Certificate)session.getPeerCertificates()[0]);
    } catch (SSLException e) {
      return false;
    }
  }

  private OkHostnameVerifier() {
  }

  static {
    INSTANCE = new OkHostnameVerifier();
  }
}
