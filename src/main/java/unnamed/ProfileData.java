/*
 * Plain holder of the profile fields, copied from the session Device by ProfileState and shown by
 * ProfileDialog. Gender is 0 when unset, 1 for female and 2 for male. A birthYear that is null,
 * empty or "0" is displayed as unknown.
 */
package unnamed;

public class ProfileData {
    String name;
    String photoUrl;
    int gender;
    String birthYear;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getBirthYear() {
        return birthYear;
    }

}
