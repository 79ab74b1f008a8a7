/*
 * Profile editing dialog that shows the user's name, birth year, gender and photo and sends edits
 * to the ProfileSubmitter. ProfileConfigurator.bind calls encode with the device data, and
 * bindProfile puts it into the widgets. The views come from onCreateView, which runs before that
 * bind. Save runs submitForm, which reads the widgets back and calls submitter.submit. The birth
 * year is picked in YearPickerDialog, whose result comes back through onActivityResult onto the
 * age button. A tap on the photo goes to the hosting ProfileRouter, and all labels come from
 * ProfileText.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ProfileDialog extends ProfileDialogBase {

    private TextInputLayout nameWrapper;
    private EditText nameInput;
    private Button ageButton;
    private ImageView photoView;
    LinearLayout maleContainer;
    LinearLayout femaleContainer;
    RadioButton maleRadio;
    RadioButton femaleRadio;


    private void showYearPicker() {
        BaseDialogFragment dialog = createYearDialog();
        // Targeting this fragment with getRequestCode lets the picker's result reach
        // onActivityResult here.
        dialog.setTargetFragment(this, getRequestCode());
        dialog.show(getFragmentManager(), "ChooseYear");
    }

    private void submitForm() {
        // The gender codes are 2 for male, 1 for female and 0 when neither radio is checked,
        // matching bindProfile.
        int gender = maleRadio.isChecked() ? 2
                : femaleRadio.isChecked() ? 1 : 0;

        Integer year;

        // The age button shows either a year or the UNKNOWN label. A numeric text parses to that
        // Integer, while the label fails to parse and submits null, which leaves the stored
        // birthday unchanged.
        try {
            year = Integer.parseInt(ageButton.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            year = null;
        }
        submitter.submit(nameInput.getText().toString(), year, gender);
    }

    /**
     * Tapping either container row checks its radio and unchecks the other.
     */
    private void setGenderClickListeners() {
        maleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleRadio.setChecked(true);
                femaleRadio.setChecked(false);
            }
        });

        femaleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleRadio.setChecked(true);
                maleRadio.setChecked(false);
            }
        });
    }

    @Override
    public void decode(Integer data) {

    }

    public void bindProfile(ProfileData data) {
        nameInput.setText(data.getName());
        // A birth year that is null, empty or "0" shows the UNKNOWN label.
        ageButton.setText(data.getBirthYear() == null || data.getBirthYear().isEmpty() || data.getBirthYear().equals("0") ? ProfileText.UNKNOWN.getText() : data.getBirthYear());
        // Gender 1 checks female and 2 checks male; any other value leaves the radios as they are.
        switch (data.getGender()) {
            case 1:
                femaleRadio.setChecked(true);
                maleRadio.setChecked(false);
                break;
            case 2:
                maleRadio.setChecked(true);
                femaleRadio.setChecked(false);
                break;
        }


        // The gender rows get click listeners only while the gender is 0, so a stored gender can't
        // be changed here.
        if (data.getGender() == 0) {
            setGenderClickListeners();
        }

        // Picasso loads the photo URL asynchronously and shows no_photo while loading and on
        // error.
        Picasso.with(getContext())
                .load(data.getPhotoUrl())
                .placeholder(R.drawable.no_photo)
                .error(R.drawable.no_photo)
                .into(photoView);
    }

    @Override
    public void encode(ProfileData data) {
        bindProfile(data);
    }

    @Override
    public void close() {
        // ProfileState calls close after a submit receives a response.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 2 from the year picker is handled; the picked year text replaces
            // the label on the age button.
            if (requestCode == getRequestCode()) {
                ageButton.setText(data.getStringExtra("year"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_dialog, container, false);
        ((TextView) view.findViewById(R.id.namef_title)).setText(ProfileText.PROFILE.getText());
        ((TextView) view.findViewById(R.id.age_label)).setText(ProfileText.YEAR_OF_BIRTH.getText());
        ((TextView) view.findViewById(R.id.tv_you)).setText(ProfileText.YOU.getText());
        ((TextView) view.findViewById(R.id.tv_male)).setText(ProfileText.MALE.getText());
        ((TextView) view.findViewById(R.id.tv_female)).setText(ProfileText.FEMALE.getText());
        Button goBtn = (Button) view.findViewById(R.id.button_go);
        goBtn.setText(ProfileText.SAVE.getText());
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        Button backBtn = (Button) view.findViewById(R.id.button_back);
        // The cancel button dismisses the dialog without submitting.
        backBtn.setText(getResources().getString(android.R.string.cancel));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        maleContainer = (LinearLayout)view.findViewById(R.id.ll_male);
        femaleContainer = (LinearLayout)view.findViewById(R.id.ll_female);
        // Each radio is looked up inside its own container.
        maleRadio = (RadioButton)maleContainer.findViewById(R.id.rb_male);
        femaleRadio = (RadioButton)femaleContainer.findViewById(R.id.rb_female);

        nameWrapper = (TextInputLayout) view.findViewById(R.id.name_wrapper);
        nameWrapper.setHint(ProfileText.NAME.getText());

        nameInput = (EditText) view.findViewById(R.id.name);
        photoView = (ImageView) view.findViewById(R.id.photo);

        ageButton = (Button) view.findViewById(R.id.age_button);
        ageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearPicker();
            }
        });

        view.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The router is the host activity, attached in ProfileDialogBase.onAttach.
                router.onPhotoClick();
            }
        });
        return view;
    }
}
