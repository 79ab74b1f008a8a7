/*
 * The row view for one photo. It looks up its image, status icon, delete button and progress
 * overlay once, then lets the adapter load the image, set the status icon and wire deletion.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarView;
    private ImageView statusView;
    private ImageView deleteButton;
    private LinearLayout progressView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatar);
        statusView = itemView.findViewById(R.id.status);
        deleteButton = itemView.findViewById(R.id.delete);
        progressView = itemView.findViewById(R.id.progress);
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void loadAvatar(String url) {
        // Picasso loads the URL asynchronously into the image view using the row's context.
        Picasso.with(itemView.getContext()).load(url).into(avatarView);
    }

    public void setStatus(int status) {
        switch (status) {
            // -1 marks a photo still under moderation
            case -1:
                statusView.setImageResource(R.drawable.ic_moderation);
                break;
            // Every level other than -1, including 0, shows the approved icon.
            default:
                statusView.setImageResource(R.drawable.ic_approved);
        }
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }
}
