package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both loaders pass itemSize times scale and itemSize divided by ratio times scale, truncated.
     * For example, itemSize 1080 gives 853 and 284.
     */
    final float  scale = 0.79f;
    ImageView image;
    float ratio = 3;


    public MenuViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) this.itemView.findViewById(MenuR.id.image);
    }

    public void loadUrl(String url, int itemSize) {
        sn.a(image.getContext())
                .a(url)
                .a((int) (itemSize * scale), (int) (itemSize / ratio * scale))
                .a(image);
    }

    public void loadResource(int resId, int itemSize) {
        sn.a(image.getContext())
                .a(resId)
                .a((int) (itemSize * scale), (int) (itemSize / ratio * scale))
                .a(image);
    }


}
