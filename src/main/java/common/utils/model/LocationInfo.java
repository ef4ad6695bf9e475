package common.utils.model;

/**
 * The place the server resolved for a reported location.
 */
public class LocationInfo {
    private String display;
    private String province;

    public String getDisplay() {
        return display;
    }

    public String getProvince() {
        return province;
    }
}
