// Stands in for the Google Mobile Ads SDK's internals: the click-attestation flag.
package app.core;

public final class Flags {
    public static final Flag reportAttestationErrors = Flag.ofBoolean("gads:attestation:report_errors", false);
}
