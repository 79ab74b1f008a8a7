/*
 * Asynchronous delete and upload operations, each reporting success or an error code through a
 * Converter.
 */
package unnamed;

public interface PhotoRemoteSource extends Converters {
    void deletePhoto(Photo photo, Converters.Converter<Photo, Integer> callback);
    void uploadPhoto(byte[] data, Converters.Converter<UploadResult, Integer> callback);
}
