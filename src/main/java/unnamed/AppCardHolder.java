/*
 * Holds the views of one app card and fills them in. The constructor looks up the name, picture,
 * download count and installed-status views once. The adapter then calls the setters for each item
 * it binds. Picasso loads the picture asynchronously with a placeholder and rounded corners. The
 * install status is worked out by asking the PackageManager for the package on every bind.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class AppCardHolder extends RecyclerView.ViewHolder {

    protected TextView nameText;

    protected ImageView picture;

    protected TextView downloadCountText;

    protected TextView installedText;

    public AppCardHolder(View itemView) {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.name);

        picture = (ImageView) itemView.findViewById(R.id.picture);

        downloadCountText = (TextView) itemView.findViewById(R.id.download_count);
        installedText = (TextView) itemView.findViewById(R.id.isInstalledText);
    }

    public void loadPicture(String url) {
        Picasso.with(itemView.getContext())
                .load(url)
                .placeholder(R.drawable.no_picture)
                .transform(new RoundedCornersTransformation(10, 5))
                .into(picture);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means the package is installed.
     */
    void updateInstallStatus(String packagename) {
        PackageManager pm = itemView.getContext().getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        if (installed) {
            // The label comes from the AppInstallStatus enum and stays null until something calls
            // setText on that constant.
            installedText.setText(AppInstallStatus.INSTALLED.getLabel());
            installedText.setTextColor(itemView.getContext().getResources().getColor(R.color.primary_color_green_dark));
        } else {
            installedText.setText(AppInstallStatus.NOT_INSTALLED.getLabel());
            installedText.setTextColor(itemView.getContext().getResources().getColor(R.color.primary_color_orange_dark));
        }

    }

    void showDownloadCount(String downloads) {
        // For "1200", the text reads "1200" followed by a space and the ONLINE label.
        downloadCountText.setText(String.format("%s %s", downloads, AppInstallStatus.ONLINE.getLabel()));
    }

}
