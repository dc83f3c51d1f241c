// Stand-in for the vendor e-sign SDK's missing class (no registry serves it), written from the app's calls only.
package com.torvenor.in.esign2sdk;

/** Where the e-sign gateway runs. */
public enum TorvenorEnvironment {
    STAGE, SANDBOX, PRODUCTION
}
