/*
 * Contract for submitting a profile change and reporting back through a Converter.
 */
package unnamed;

public interface ProfileRemoteSource extends Converters {
    void submitProfile(String name, Integer year, Integer gender, Converter<ChangeNameResponse, Integer> callback);
}
