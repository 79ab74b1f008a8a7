/*
 * Binds MarketItem entries to MenuViewHolder tiles and forwards taps to an ItemClickListener. Each
 * item is drawn in one of three ways: as the market tile, chosen by its header label; as a local
 * drawable whose id is stored in count; or as an icon loaded from its URL. itemSize is the length
 * the holder scales images from.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter{
    List<MarketItem> items;
    ItemClickListener listener;
    private int itemSize;

    /**
     * onMarketClick fires for the market tile, and onItemClick for every other item.
     */
    public interface ItemClickListener{
        void onMarketClick();
        void onItemClick(MarketItem item);
    }

    public MenuAdapter(List<MarketItem> items, int itemSize) {
        this.itemSize = itemSize;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        return inflateViewHolder(group, type);
    }

    /**
     * Can be set after the adapter is attached, because the click handlers read this field when
     * tapped. They do nothing while it is null.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(MenuViewHolder holder, int position) {
        final MarketItem item = items.get(position);
        // header must not be null, since equals is called on it. An item whose header equals the
        // MARKET label always shows the bundled market drawable, whatever its count or icon.
        if (item.getHeader().equals(AppInstallStatus.MARKET.getLabel())) {
            holder.loadResource(R.drawable.market, itemSize);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMarketClick();
                    }
                }
            });
        } else if (item.getCount() > 0 && item.getIcon() == null) {
            // Reached only when count is positive and icon is null; count is then passed as a
            // drawable resource id.
            holder.loadResource(item.getCount(), itemSize);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        } else {

            // Every remaining item loads its icon from the URL, including one with a count of 0 or
            // less.
            holder.loadUrl(item.getIcon(), itemSize);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only MenuViewHolder instances.
        bindViewHolder((MenuViewHolder) holder, position);
    }

    public MenuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout, since viewType is ignored.
        View view = View.inflate(parent.getContext(), R.layout.menu_item_test, null);
        return new MenuViewHolder(view);
    }

}
