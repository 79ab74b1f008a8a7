/*
 * Checks, with the Context set beforehand, whether every permission a subclass lists is granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public abstract class PermissionChecker {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract String[] getRequiredPermissions();

    public boolean hasPermissions() {
        boolean result = true;
        for (String permission : getRequiredPermissions()) {
            // Once one check fails, the && skips the remaining checks. An empty list gives true.
            result = result && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    public void releaseContext() {
        context = null;
    }
}
