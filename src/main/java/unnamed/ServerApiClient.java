/*
 * Wraps the asynchronous AppApi calls and turns each reply into a Converter outcome: encode with
 * the parsed body, or decode with a code. In all three request methods a missing body or a
 * transport failure gives code 1. fetchProfile gives 3 when the server says the device does not
 * exist, and fetchTexts gives 2 for an empty list. Only one request at a time is tracked in
 * pendingCall, so release can cancel it, and a cancelled call reports nothing. setApi must run
 * before any request.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ServerApiClient implements ServerApi {
    private AppApi api;
    /**
     * Latest outstanding call; each request overwrites it and each answer clears it.
     */
    private Call pendingCall;

    /**
     * Cancels the tracked call, whose onFailure then sees isCanceled and stays silent.
     */
    public void release() {
        api = null;
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    public void setApi(AppApi api) {
        this.api = api;
    }

    @Override
    public void fetchProfile(DeviceRequest request, final Converters.Converter<Device, Integer> callback) {
        // Profile lookup by the device's identifiers and versions taken from the request.
        pendingCall = api.getProfile(request.getAndroidId(), request.getAppUserId(), request.getSdkVersion(), request.getAndroidVersion(), request.getAppVersion());
        pendingCall.enqueue(new Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                pendingCall = null;
                Device body = response.body();
                // A missing body or exist flag gives 1; an exist other than "1" gives 3, an
                // unknown device, which SessionLoader answers by registering; "1" delivers the
                // device.
                if (body == null) {
                    callback.decode(1);
                } else if (body.getExist() == null) {
                    callback.decode(1);
                } else if (!body.getExist().equals("1")) {
                    callback.decode(3);
                } else {
                    callback.encode(body);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                t.printStackTrace();
                // A failure is reported unless release cancelled this call; then the callback
                // stays silent.
                if (!call.isCanceled()) {
                    callback.decode(1);
                }
                pendingCall = null;
            }
        });
    }

    @Override
    public void sendDeviceInfo(DeviceSpec spec, final Converters.Converter<Device, Integer> callback) {
        // Only non-null fields are sent, each under its server key.
        HashMap<String, String> params = new HashMap<>();
        if (spec.getModel() != null) {
            params.put("model", spec.getModel());
        }
        if (spec.getManufacturer() != null) {
            params.put("manufakturer", spec.getManufacturer());
        }
        if (spec.getAndroidVersion() != null) {
            params.put("android_version", spec.getAndroidVersion());
        }
        if (spec.getDiagonalInch() != null) {
            params.put("diagonal_inch", spec.getDiagonalInch());
        }
        if (spec.getWidthInch() != null) {
            params.put("width_inch", spec.getWidthInch());
        }
        if (spec.getHeightInch() != null) {
            params.put("height_inch", spec.getHeightInch());
        }
        if (spec.getWidthPix() != null) {
            params.put("width_pix", spec.getWidthPix());
        }
        if (spec.getHeightPix() != null) {
            params.put("height_pix", spec.getHeightPix());
        }
        if (spec.getDensity() != null) {
            params.put("density", spec.getDensity());
        }
        if (spec.getDpi() != null) {
            params.put("dpi", spec.getDpi());
        }
        if (spec.getSdkVersion() != null) {
            params.put("sdk_version", spec.getSdkVersion());
        }
        if (spec.getAppVersion() != null) {
            params.put("app_version", spec.getAppVersion());
        }
        if (spec.getAndroidId() != null) {
            params.put("android_id", spec.getAndroidId());
        }
        pendingCall = api.postDeviceInfo(params);
        pendingCall.enqueue(new Callback<Device>() {
            @Override
            public void onResponse(Call<Device> call, Response<Device> response) {
                pendingCall = null;
                Device body = response.body();
                if (body == null) {
                    callback.decode(1);
                } else {
                    // These response fields are overwritten with fixed defaults before the device
                    // is passed on.
                    body.setUserGender(0);
                    body.setAppDownloadDirect("");
                    body.setAppDownloadLink("");
                    body.setNewVersionAvailable(0);
                    body.setUserBirthday("0");
                    callback.encode(body);
                }
            }

            @Override
            public void onFailure(Call<Device> call, Throwable t) {
                t.printStackTrace();
                if (!call.isCanceled()) {
                    callback.decode(1);
                }
                pendingCall = null;
            }
        });
    }

    @Override
    public void fetchTexts(HashSet<String> tags, final Converters.Converter<HashMap<String, String>, Integer> callback) {
        // Tags go out as an array whose order follows the set's iteration.
        pendingCall = api.getTexts(tags.toArray(new String[tags.size()]));
        pendingCall.enqueue(new Callback<List<KeyValue>>() {
            @Override
            public void onResponse(Call<List<KeyValue>> call, Response<List<KeyValue>> response) {
                pendingCall = null;
                List<KeyValue> body = response.body();
                if (body == null) {
                    callback.decode(1);
                } else if (body.size() <= 0) {
                    callback.decode(2);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    for (KeyValue kv : body) {
                        // A repeated tag keeps its last value.
                        map.put(kv.getTag(), kv.getValue());
                    }
                    callback.encode(map);
                }
            }

            @Override
            public void onFailure(Call<List<KeyValue>> call, Throwable t) {
                t.printStackTrace();
                if (!call.isCanceled()) {
                    callback.decode(1);
                }
                pendingCall = null;
            }
        });
    }

    @Override
    public void sendStats(GeoAddress address) {
        // Not kept in pendingCall, so release does not cancel it, and its result is ignored.
        api.postStats(address.getCountryCode(), address.getLocality(), address.getLatitude(), address.getLongitude()).enqueue(new NoOpCallback());
    }
}
