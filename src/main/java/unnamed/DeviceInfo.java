/*
 * Reads device facts through the Context given at construction: display geometry as a ScreenInfo,
 * the Secure ANDROID_ID, the app version code and build strings. It also keeps one string per
 * device in a file under external storage. The file sits in an appdata folder and is named by the
 * ANDROID_ID. saveValue and readSavedValue build the same path, so a value written by one is read
 * back by the other while ANDROID_ID stays the same.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {

    /**
     * Supplies the window service, display metrics, content resolver and package manager. It is
     * held for the life of this object.
     */
    private Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public ScreenInfo getDisplayInfo() {
        Display display = ((WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        // From API 17, getRealSize gives the full panel size. Older versions fall back to getSize,
        // which reports the usable area and can leave out system decorations, so the inch figures
        // below shrink with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        } else {

            display.getSize(realSize);
        }
        ScreenInfo info = new ScreenInfo();
        info.setWidth(realSize.x);
        info.setHeight(realSize.y);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        info.setDensity(displayMetrics.density);
        info.setXdpi(displayMetrics.xdpi);
        info.setYdpi(displayMetrics.ydpi);

        // Inches are pixels divided by pixels per inch on each axis. For example, 1080 px at 400
        // xdpi gives 2.7 in, and 1920 px at 400 ydpi gives 4.8 in. The 1.0 factor forces
        // floating-point division.
        info.setWidthInches(info.getWidth() * 1.0 / info.getXdpi());
        info.setHeightInches(info.getHeight() * 1.0 / info.getYdpi());

        // Pythagoras on the two sides: with 2.7 and 4.8 in this is sqrt(7.29 + 23.04), about 5.51
        // in.
        info.setDiagonalInches(Math.sqrt(Math.pow(info.getWidthInches(), 2) +
                Math.pow(info.getHeightInches(), 2)));

        // Combines the two axis densities the same way, so 400 and 400 give about 565.7.
        info.setDiagonalDpi(Math.sqrt(Math.pow(info.getXdpi(), 2) + Math.pow(info.getYdpi(), 2)));
        return info;
    }

    public void saveValue(String value) {
        // The path is the external storage root, then appdata, then the ANDROID_ID as the file
        // name.
        File config = new File(String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "appdata", getAndroidId()));

        // Creates the appdata folder when needed. If that fails, opening the stream below throws,
        // and the error is logged.
        config.getParentFile().mkdirs();

        // Opening without append replaces any earlier contents.
        try (FileOutputStream fout = new FileOutputStream(config)) {
            // Encodes with the platform default charset, matching the FileReader in
            // readSavedValue. Write errors are only logged, and the file is closed either way.
            fout.write(value.getBytes());
            fout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAndroidId() {
        return Settings.Secure
                .getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the versionCode as text, or null when the package manager cannot find this package.
     */
    public String getAppVersion() {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }


    public String readSavedValue() {
        // Must match the path built in saveValue.
        File config = new File(String.format("%s/%s/%s", Environment.getExternalStorageDirectory(), "appdata", getAndroidId()));
        String result = null;
        // With no file there is no saved value, so null is returned.
        if (config.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(config))) {
                // Only the first line is read, so a value written with line breaks comes back cut
                // at the first one.
                String line = reader.readLine();
                // An empty first line or an empty file is reported as null, the same as a missing
                // file. A read error is logged and also yields null.
                if (line == null || line.isEmpty()) {
                    line = null;
                }
                result = line;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
