// Stand-in for the vendor KYC SDK's missing class (no registry serves it), written from the app's calls only.
package in.torvenor.sdk.kyc;

/** Where the KYC service runs. */
public enum TorvenorEnvironment {
    SANDBOX, PRODUCTION
}
