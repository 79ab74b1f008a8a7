/*
 * A dialog that lists the profile's photos horizontally, lets the user pick and preview an image
 * and upload it as JPEG, and deletes a photo when its delete button is tapped. onViewCreated
 * builds the list and buttons and fetches a configurator by uuid. onResume then attaches that
 * configurator, which sets the presenter and replays cached photos through onResult. Results
 * arrive from PhotoStore through the PhotoManagerView methods, which update the adapter. When the
 * view is destroyed, the configurator is parked under uuid, and uuid is kept in saved state so a
 * recreated dialog can find it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PhotoManagerFragment extends BaseDialogFragment implements PhotoManagerView,
        PhotoAdapter.PhotoClickListener {

    /**
     * Set by the configurator through setPresenter during onResume, and null before then.
     */
    PhotoListPresenter presenter;

    PhotoManagerConfigurator configurator;
    Uri selectedUri;
    String uuid;
    private RecyclerView photosList;
    private LinearLayoutManager layoutManager;
    private PhotoAdapter adapter;
    private ImageView previewImage;
    private Button chooseButton;
    private Button uploadButton;

    /**
     * Ties the pick intent to its result check in onActivityResult.
     */
    private final int pickRequestCode = 228;

    public PhotoManagerFragment() {

    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public PhotoManagerFragment setUuid(String id) {
        uuid = id;
        return this;
    }

    /**
     * Opens the system content picker limited to image types; the choice comes back through
     * onActivityResult.
     */
    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    @Override
    public void onStatus(Integer status) {

    }

    @Override
    public void showPhotos(List<Photo> items) {
        // Appends a newly loaded page; the adapter drops its loading row first.
        adapter.addPhotos(items);
    }

    @Override
    public void onPhotoClicked(Photo photo) {
        // Delete taps go straight to the presenter; the row is removed only when PhotoStore
        // reports success through removePhoto.
        presenter.deletePhoto(photo);
    }

    final int maxPhotos = 10;


    public void setPresenter(PhotoListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Fills the adapter from the cache only while it holds no real photos, so replaying the cache
     * on a later resume does not duplicate rows.
     */
    public void onPhotosReady(PhotoList data) {
        if(adapter.getPhotoCount() == 0) {
            final List<Photo> items = data.getPhotos();
            adapter.addPhotos(items);
        }
    }

    /**
     * Reads the chosen image through the content resolver, decodes it to a Bitmap, re-encodes it
     * as JPEG at quality 100 and sends the bytes to the presenter. selectedUri must already be set
     * by onActivityResult, and the stream is closed in finally whether or not decoding succeeds.
     */
    public void uploadSelectedImage() {
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(selectedUri);
            BitmapDrawable userPhoto = (BitmapDrawable) BitmapDrawable.createFromResourceStream(null, null, inputStream, null);
            Bitmap bitmap = userPhoto.getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] data = stream.toByteArray();

            presenter.uploadPhoto(data);
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onResult(PhotoList data) {
        // Receives the cached list that PhotoStore.publish replays when the view is attached.
        onPhotosReady(data);
    }

    @Override
    public void removePhoto(Photo photo) {
        // Called by PhotoStore once the server confirms a delete.
        adapter.removePhoto(photo);
    }

    @Override
    public void addUploadingPhoto(Photo photo) {
        // Returns the dialog to its pick state after an upload by hiding the preview and upload
        // button and showing the choose button, then appends the new photo.
        previewImage.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
        chooseButton.setVisibility(View.VISIBLE);
        adapter.addPhoto(photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code switches the dialog into preview mode.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            // The URI is kept for uploadSelectedImage and shown right away as the preview.
            Uri selectedImage = data.getData();
            previewImage.setImageURI(selectedImage);
            selectedUri = selectedImage;
            uploadButton.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppTheme_Dialog);
        // Restores uuid so the new view can take back the parked configurator.
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("UUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.photomanager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Parks the configurator under uuid so the next view reuses its loaded photos and pending
        // requests.
        if (configurator != null) {
            configurator.save(uuid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // attach must run before presenter is used below, because attach is what sets presenter.
        configurator.attach(this);

        if (adapter.getItemCount() == 0) {
            // In the presenter's order these are page 0, offset 999 and limit 240.
            presenter.loadPhotos(0, 999, 240);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves uuid so that onCreate can find the parked configurator after recreation.
        outState.putString("UUID", uuid);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uuid must already be set, by setUuid or onCreate, for a parked configurator to be found.
        // Otherwise a new one starts with an empty list.
        configurator = PhotoManagerConfigurator.load(uuid);

        // horizontal, not reversed
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        photosList = view.findViewById(R.id.photos_list);
        photosList.setLayoutManager(layoutManager);

        // Each new view gets a fresh adapter holding only the loading row; cached photos arrive
        // later through onResult.
        adapter = new PhotoAdapter(this);
        photosList.setAdapter(adapter);

        previewImage = view.findViewById(R.id.preview);

        chooseButton = view.findViewById(R.id.choose);
        // The label text comes from PhotoLabel and is null unless it was given text beforehand.
        chooseButton.setText(PhotoLabel.CHOOSE_PHOTO.getText());
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        uploadButton = view.findViewById(R.id.upload);
        uploadButton.setText(PhotoLabel.UPLOAD.getText());
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSelectedImage();
            }
        });

        TextView approvedLabel = view.findViewById(R.id.approved_label);
        approvedLabel.setText(PhotoLabel.APPROVED.getText());

        TextView moderationLabel = view.findViewById(R.id.moderation_label);
        moderationLabel.setText(PhotoLabel.MODERATION.getText());
    }
}
