/*
 * The holder for the adapter's loading row; it only wraps the inflated view and has nothing to
 * bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PhotoLoadingViewHolder extends RecyclerView.ViewHolder {
    public PhotoLoadingViewHolder(View itemView) {
        super(itemView);
    }
}
