/*
 * Holds the image of one menu tile and loads it with Picasso, from a URL or a drawable resource,
 * at a size derived from itemSize.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Width is itemSize times scale, and height is itemSize divided by ratio, times scale. For
     * example, 1080 gives 853 by 284 after truncation to int.
     */
    final float  scale = 0.79f;
    ImageView image;
    float ratio = 3;


    public MenuViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) this.itemView.findViewById(R.id.image);
    }

    public void loadUrl(String url, int itemSize) {
        Picasso.with(image.getContext())
                .load(url)
                .resize((int) (itemSize * scale), (int) (itemSize / ratio * scale))
                .into(image);
    }

    public void loadResource(int resId, int itemSize) {
        Picasso.with(image.getContext())
                .load(resId)
                .resize((int) (itemSize * scale), (int) (itemSize / ratio * scale))
                .into(image);
    }


}
