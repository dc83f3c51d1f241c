// Stand-in for the vendor e-sign SDK's missing class (no registry serves it), written from the app's calls only.
package com.torvenor.in.esign2sdk;

/** How the signer authenticates: OTP, or fingerprint (FP). */
public enum TorvenorServiceMode {
    OTP, FP
}
