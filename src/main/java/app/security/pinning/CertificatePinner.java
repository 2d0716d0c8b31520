/*
 * Indexes a fixed set of trusted CA certificates by subject name so that a certificate's issuer
 * can be found. The constructor groups the given certificates per subject, keeping insertion
 * order. findByIssuerAndSignature looks up the group for a certificate's issuer name and returns
 * the first member whose public key verifies that certificate's signature, or null. Equality and
 * hash code depend only on that map.
 */
package app.security.pinning;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificatePinner implements TrustRootIndex {
    public final Map<X500Principal, Set<X509Certificate>> certificatesBySubject;

    public CertificatePinner(X509Certificate... certificates) {
        certificatesBySubject = new LinkedHashMap<>();
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = certificatesBySubject.get(subject);
            if (subjectCerts == null) {
                // Several CAs may share one subject name, so each subject maps to a set; an equal
                // certificate passed twice is kept once.
                subjectCerts = new LinkedHashSet<>(1);
                certificatesBySubject.put(subject, subjectCerts);
            }
            subjectCerts.add(certificate);
        }
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X500Principal subject = certificate.getIssuerX500Principal();
        Set<X509Certificate> subjectCerts = certificatesBySubject.get(subject);
        // An unknown issuer name, or an instance built from no certificates, yields null.
        if (subjectCerts == null) return null;
        for (X509Certificate caCert : subjectCerts) {
            PublicKey publicKey = caCert.getPublicKey();
            // A name match alone is not enough; any verification failure just moves on to the next
            // candidate with the same subject.
            try {
                certificate.verify(publicKey);
                return caCert;
            } catch (Exception ignored) {}
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        return other instanceof CertificatePinner &&
                ((CertificatePinner) other).certificatesBySubject.equals(certificatesBySubject);
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
