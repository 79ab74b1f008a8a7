/*
 * Profile view contract: a Codec of ProfileData and status codes, plus close after saving.
 */
package unnamed;

public interface ProfileView extends Codec<ProfileData, Integer> {
    void close();
}
