/*
 * Holds KYC settings with getters and setters. The environment starts as PRODUCTION, the three
 * color ints start at 0, and logo starts at null until set.
 */
package in.torvenor.sdk.kyc;

public class TorvenorKycConfig {
    /**
     * The fields are public, so they can be changed without the setters. Calling
     * setEnvironment(null) also replaces the PRODUCTION default.
     */
    public TorvenorEnvironment environment;
    public int primaryColor;
    public int secondaryColor;
    public int errorTextColor;
    public String logo;

    public TorvenorKycConfig() {
        environment = TorvenorEnvironment.PRODUCTION;
    }

    public TorvenorEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(TorvenorEnvironment environment) {
        this.environment = environment;
    }


    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public int getErrorTextColor() {
        return errorTextColor;
    }

    public void setErrorTextColor(int errorTextColor) {
        this.errorTextColor = errorTextColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
