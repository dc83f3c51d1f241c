/*
 * Holds the options passed to Torvenor.init. Defaults are the STAGE environment, FP service mode
 * and STANDARD auth mode, while the logo and both ids stay null unless set. Fields are public and
 * setters accept null. init rejects a null environment with INVALID_INPUT.
 */
package com.torvenor.in.esign2sdk;

public class TorvenorConfig {
    public TorvenorEnvironment environment;
    public TorvenorServiceMode serviceMode;
    /**
     * Optional; like the two ids below, it is sent to the signing screen only when non-null.
     */
    public  String  logo;
    public TorvenorAuthMode authMode;
    public String aadhaarId;
    public String virtualId;

    public TorvenorConfig() {
        this.environment = TorvenorEnvironment.STAGE;
        this.serviceMode = TorvenorServiceMode.FP;
        this.authMode = TorvenorAuthMode.STANDARD;
    }

    public TorvenorEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(TorvenorEnvironment environment) {
        this.environment = environment;
    }

    public TorvenorServiceMode getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(TorvenorServiceMode serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public TorvenorAuthMode getAuthMode() {
        return authMode;
    }

    public void setAuthMode(TorvenorAuthMode authMode) {
        this.authMode = authMode;
    };

    public String getAadhaarId() {
        return aadhaarId;
    }

    public void setAadhaarId(String aadhaarId) {
        this.aadhaarId = aadhaarId;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }
}
