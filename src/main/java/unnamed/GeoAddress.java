/*
 * Holds one address with its coordinates as a serializable value that Gson maps to snake_case JSON
 * keys. Only latitude, longitude, country code and locality have setters, so the other text parts
 * keep their defaults unless deserialization fills them. equals and hashCode cover every field, so
 * two addresses are equal only when the coordinates and all text parts match.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GeoAddress implements Serializable {

    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    /**
     * Text parts start as empty strings, not null, so an address built from coordinates alone
     * still carries empty values for them; a null can only come from a setter or from deserialized
     * JSON.
     */
    @Expose
    @SerializedName("feature_name")
    private String featureName = "";
    @Expose
    @SerializedName("admin_area")
    private String adminArea = "";
    @Expose
    @SerializedName("sub_admin_area")
    private String subAdminArea = "";
    @Expose
    @SerializedName("locality")
    private String locality = "";
    @Expose
    @SerializedName("sub_locality")
    private String subLocality = "";
    @Expose
    @SerializedName("thoroughfare")
    private String thoroughfare = "";
    @Expose
    @SerializedName("sub_thoroughfare")
    private String subThoroughfare = "";
    @Expose
    @SerializedName("premises")
    private String premises = "";
    @Expose
    @SerializedName("postal_code")
    private String postalCode = "";
    @Expose
    @SerializedName("country_code")
    private String countryCode = "";
    @Expose
    @SerializedName("country_name")
    private String countryName = "";
    @Expose
    @SerializedName("phone")
    private String phone = "";
    @Expose
    @SerializedName("url")
    private String url = "";





    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Accepts null; equals treats a null field as equal only to another null.
     */
    public void setLocality(String locality) {
        this.locality = locality;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLocality() {
        return locality;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The exact same class is required, so a subclass instance never equals a GeoAddress.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        GeoAddress that = (GeoAddress) obj;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // hashCode hashing the raw bits; each text part is compared null-safely.
        return Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && (featureName != null ? featureName.equals(that.featureName) : that.featureName == null)
                && (adminArea != null ? adminArea.equals(that.adminArea) : that.adminArea == null)
                && (subAdminArea != null ? subAdminArea.equals(that.subAdminArea) : that.subAdminArea == null)
                && (locality != null ? locality.equals(that.locality) : that.locality == null)
                && (subLocality != null ? subLocality.equals(that.subLocality) : that.subLocality == null)
                && (thoroughfare != null ? thoroughfare.equals(that.thoroughfare) : that.thoroughfare == null)
                && (subThoroughfare != null ? subThoroughfare.equals(that.subThoroughfare) : that.subThoroughfare == null)
                && (premises != null ? premises.equals(that.premises) : that.premises == null)
                && (postalCode != null ? postalCode.equals(that.postalCode) : that.postalCode == null)
                && (countryCode != null ? countryCode.equals(that.countryCode) : that.countryCode == null)
                && (countryName != null ? countryName.equals(that.countryName) : that.countryName == null)
                && (phone != null ? phone.equals(that.phone) : that.phone == null)
                && (url != null ? url.equals(that.url) : that.url == null);

    }

    /**
     * Folds the fields into the result in the same order that equals compares them, multiplying by
     * 31 before adding each one, so equal addresses hash alike.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // XORs the high and low 32 bits of the double's bit pattern; for latitude 1.0 the bits are
        // 0x3FF0000000000000, the XOR gives 0x3FF000003FF00000, and its low int is 1072693248.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null text part adds 0, the same as an empty string's hash, so the two collide here
        // even though equals tells them apart.
        result = 31 * result + (featureName != null ? featureName.hashCode() : 0);
        result = 31 * result + (adminArea != null ? adminArea.hashCode() : 0);
        result = 31 * result + (subAdminArea != null ? subAdminArea.hashCode() : 0);
        result = 31 * result + (locality != null ? locality.hashCode() : 0);
        result = 31 * result + (subLocality != null ? subLocality.hashCode() : 0);
        result = 31 * result + (thoroughfare != null ? thoroughfare.hashCode() : 0);
        result = 31 * result + (subThoroughfare != null ? subThoroughfare.hashCode() : 0);
        result = 31 * result + (premises != null ? premises.hashCode() : 0);
        result = 31 * result + (postalCode != null ? postalCode.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (countryName != null ? countryName.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
