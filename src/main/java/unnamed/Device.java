/*
 * Gson fills the fields from the JSON keys named by SerializedName, and Expose marks each field
 * for a Gson set up to honour that annotation. Most values stay as the strings that were sent,
 * while the two flags are ints. newVersionAvailable is read as a boolean that is true only for 1,
 * and marketMode is handed back unchanged.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The back end's answer about a device and its user. exist is "1" for a known device.
 */
public class Device {
    @Expose
    @SerializedName("exist")
    private String exist;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("user_level")
    private String userLevel;
    @Expose
    @SerializedName("user_name")
    private String userName;
    /**
     * Gender arrives as a number, unlike the other user fields.
     */
    @Expose
    @SerializedName("user_gender")
    private int userGender;
    @Expose
    @SerializedName("user_birthday")
    private String userBirthday;
    @Expose
    @SerializedName("user_ava")
    private String userAva;
    @Expose
    @SerializedName("app_download_direct")
    private String appDownloadDirect;
    @Expose
    @SerializedName("app_download_link")
    private String appDownloadLink;
    /**
     * Any value other than 1 reads as no new version, and that includes 0, 2 and an absent key,
     * which leaves the int at 0.
     */
    @Expose
    @SerializedName("new_version_available")
    private int newVersionAvailable;
    @Expose
    @SerializedName("market_mode")
    private int marketMode;

    public String getExist() {
        return exist;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserAva() {
        return userAva;
    }

    /**
     * This writes the user_ava field under another name, so getUserAva returns the value.
     */
    public void setPhoto(String photo) {
        this.userAva = photo;
    }

    public String getAppDownloadDirect() {
        return appDownloadDirect;
    }

    public void setAppDownloadDirect(String appDownloadDirect) {
        this.appDownloadDirect = appDownloadDirect;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public boolean isNewVersionAvailable() {
        return newVersionAvailable == 1;
    }

    public void setNewVersionAvailable(int newVersionAvailable) {
        this.newVersionAvailable = newVersionAvailable;
    }

    public int getMarketMode() {
        return marketMode;
    }
}
