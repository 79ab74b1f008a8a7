/*
 * Feeds a fixed list of MarketAppSummary items into a RecyclerView as cards. createCard inflates
 * the card layout into an AppCardHolder, and bindCard fills it from the item at that position. A
 * click on a card forwards its summary to the OnItemClickListener, if one is set. Every ViewHolder
 * this adapter produces is an AppCardHolder, which is what lets onBindViewHolder cast without
 * checking.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AppCardAdapter extends RecyclerView.Adapter {

    List<MarketAppSummary> items;
    OnItemClickListener listener;

    public AppCardAdapter(List<MarketAppSummary> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed on unused; every position gets the same card layout.
        return createCard(viewGroup, i);
    }

    /**
     * Fills picture, name, install status and download count, then replaces the card's click
     * listener, so a recycled holder never keeps the previous item's listener.
     */
    public void bindCard(AppCardHolder holder, int i) {
        final MarketAppSummary summary = items.get(i);

        holder.loadPicture(summary.getPictureUrl());
        holder.setName(summary.getName());
        holder.updateInstallStatus(summary.getPackageName());
        holder.showDownloadCount(summary.getDownloadCount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks; with none set, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(summary);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns holders from createCard.
        bindCard((AppCardHolder) holder, i);
    }

    public AppCardHolder createCard(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View cardView = inflater.inflate(R.layout.app_card, viewGroup, false);

        return new AppCardHolder(cardView);
    }

    public interface OnItemClickListener {
        void onItemClick(MarketAppSummary app);
    }
}
