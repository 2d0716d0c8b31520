/*
 * Checks whether a TLS peer's certificate is valid for the host being connected to, using only its
 * subject alternative names. verify takes the first peer certificate and passes it to
 * matchesHostname. For a literal IP host, matchesHostname compares the certificate's IP entries
 * case-insensitively; for any other host, it tests each DNS entry with verifyHostname, which
 * allows one wildcard label. getSubjectAltNames extracts the entries of one type, and
 * getAllSubjectAltNames joins the IP list and then the DNS list.
 */
package app.security.pinning;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.network.connection.PlatformExceptions;

public final class OkHostnameVerifier implements HostnameVerifier {
    /**
     * Holds no state, so one shared instance can serve every caller.
     */
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    // Subject alternative name types: 7 is an IP address, 2 is a DNS name.
    public boolean matchesHostname(String hostname, X509Certificate certificate) {
        if (PlatformExceptions.IP_ADDRESS_PATTERN.matcher(hostname).matches()) {
            List<String> altNames = getSubjectAltNames(certificate, 7);
            for (String altName : altNames) {
                if (hostname.equalsIgnoreCase(altName)) {
                    return true;
                }
            }
            return false;
        } else {
            // verifyHostname lowercases only the pattern, so the host must already be lower case
            // when it arrives.
            hostname = hostname.toLowerCase(Locale.US);
            for (String altName : getSubjectAltNames(certificate, 2)) {
                if (verifyHostname(hostname, altName)) {
                    return true;
                }
            }
            return false;
        }
    }

    // Compares a host name with a certificate DNS name; only a single leading "*." wildcard label is allowed.
    private static boolean verifyHostname(String hostname, String pattern) {
        // An empty name, a leading dot or a trailing double dot on either side rejects the match
        // outright.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")
                || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Both sides get a trailing dot so that an absolute name such as "host.test." and a
        // relative "host.test" compare equal.
        if (!hostname.endsWith(".")) {
            hostname = hostname + ".";
        }
        if (!pattern.endsWith(".")) {
            pattern = pattern + ".";
        }
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return hostname.equals(pattern);
        }
        // A wildcard pattern must start with "*.", hold no other asterisk, be no longer than the
        // host and not be the bare "*.".
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1 || hostname.length() < pattern.length()
                || "*.".equals(pattern)) {
            return false;
        }
        String suffix = pattern.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        // For pattern "*.host.test." the suffix is ".host.test."; host "a.host.test." gives
        // suffixStart 1 and no dot before it, so it matches, while "a.b.host.test." gives
        // suffixStart 3 and a dot at index 1, so it fails.
        int suffixStart = hostname.length() - suffix.length();
        if (suffixStart <= 0) {
            return true;
        }
        // The wildcard may only stand for one label, so no dot may come before the suffix.
        return hostname.lastIndexOf('.', suffixStart - 1) == -1;
    }

    /**
     * IP entries come first, then DNS entries, with no deduplication.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNames(certificate, 7);
        List<String> altDnsNames = getSubjectAltNames(certificate, 2);
        List<String> altNames = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
        altNames.addAll(altIpaNames);
        altNames.addAll(altDnsNames);
        return altNames;
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> altNames = new ArrayList<>();
        try {
            Collection<?> altNameLists = certificate.getSubjectAlternativeNames();
            // A certificate without the extension, or one that fails to parse, yields an empty
            // list rather than null.
            if (altNameLists == null) return Collections.emptyList();

            for (Object entry : altNameLists) {
                // Each entry is read as a list holding a type code and then a value; an entry that
                // is not a list, is shorter than two, has another type or has a null value is
                // skipped.
                if (!(entry instanceof List)) {
                    continue;
                }

                List<?> altNameEntry = (List<?>) entry;
                if (altNameEntry.size() < 2) {
                    continue;
                }

                Integer altNameType = (Integer) altNameEntry.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }

                String altName = (String) altNameEntry.get(1);
                if (altName != null) {
                    altNames.add(altName);
                }
            }
            return altNames;

        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first certificate, the peer's own, is checked; an SSLException such as an
            // unverified peer makes verification fail instead of propagating.
            Certificate[] certificates = session.getPeerCertificates();
            X509Certificate x509Certificate = (X509Certificate) certificates[0];
            return matchesHostname(hostname, x509Certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
