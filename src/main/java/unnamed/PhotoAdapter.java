/*
 * Feeds a RecyclerView with photos followed by a loading row, where the loading row is a null list
 * entry. getItemViewType maps null to the loading layout and any Photo to the photo layout, and
 * onBindViewHolder wires each photo's delete button to the click listener. addPhotos and addPhoto
 * first drop a trailing null, so the loading row disappears once content arrives. The inflater is
 * only set when the adapter is attached to a RecyclerView, so onCreateViewHolder depends on that
 * attachment having happened first.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // a null entry at the end stands for the loading item
    protected List<Photo> photos = new ArrayList<>();
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_PHOTO = 1;
    private PhotoClickListener clickListener;
    protected LayoutInflater inflater;

    public PhotoAdapter(PhotoClickListener listener) {
        super();
        // Starts with only the loading placeholder, so getItemCount is 1 before any photo arrives.
        photos.add(null);
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        Photo item = photos.get(position);

        return item == null ? VIEW_TYPE_LOADING : VIEW_TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_LOADING) {
            final View loadingView = inflater.inflate(R.layout.loading_item, parent, false);
            holder = new PhotoLoadingViewHolder(loadingView);
        } else {
            final View photoView = inflater.inflate(R.layout.list_item, parent, false);
            holder = new PhotoViewHolder(photoView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows carry no data, so only photo holders are bound.
        if (holder instanceof PhotoViewHolder) {
            final Photo photo = photos.get(position);
            final PhotoViewHolder h = (PhotoViewHolder) holder;

            h.loadAvatar(photo.getPhotoUrl());
            h.setStatus(photo.getLevel());
            // A delete tap reports the photo to the listener and shows this row's progress
            // overlay; the row itself is removed only when removePhoto is called later.
            h.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPhotoClicked(photo);
                    h.showProgress();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    public void addPhotos(List<Photo> items) {
        // Drops the placeholder first so that last is the true end. For example, [A, null] plus B
        // and C becomes [A, B, C] and reports 2 items inserted at index 1.
        removeLoadingItem();
        int last = photos.size();
        photos.addAll(items);
        notifyItemRangeInserted(last, items.size());
    }

    public void addPhoto(Photo item) {
        removeLoadingItem();
        int index = photos.size();
        photos.add(item);
        notifyItemInserted(index);
    }

    public void removePhoto(Photo photo) {
        // The index is read before removal because the list shifts afterwards and
        // notifyItemRemoved needs the old position.
        int index = photos.indexOf(photo);
        photos.remove(photo);
        notifyItemRemoved(index);
    }

    /**
     * Counts real photos, excluding a trailing loading placeholder: [A, B, null] gives 2, and [A,
     * B] also gives 2.
     */
    public int getPhotoCount() {
        if(photos.size() > 0 && photos.get(photos.size()  - 1) == null) {
            return photos.size() - 1;
        } else {
            return photos.size();
        }
    }

    public void removeLoadingItem() {
        if (photos.size() != 0 && photos.get(photos.size() - 1) == null) {
            photos.remove(photos.size() - 1);
            // After the removal the size equals the removed index, so 3 entries shrink to 2 and
            // position 2 is reported.
            notifyItemRemoved(photos.size());
        }
    }

    public interface PhotoClickListener {
        void onPhotoClicked(Photo photo);
    }
}
