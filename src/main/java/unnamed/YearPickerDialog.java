/*
 * Shows a three-column grid of birth-year buttons and hands the chosen year to its target
 * fragment. onCreateView builds the year list from the current year and AgeRange, and YearAdapter
 * binds each year string to a button. A click puts the button text under the "year" extra, calls
 * the target's onActivityResult with code 2 and RESULT_OK, then dismisses. ProfileDialog targets
 * itself with that same code from getRequestCode, which is how the year reaches its age button.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearPickerDialog extends BaseDialogFragment {

    private RecyclerView yearList;

    public static YearPickerDialog newInstance() {
        YearPickerDialog dialog = new YearPickerDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppTheme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_year_dialog, container, false);
        yearList = (RecyclerView) view.findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        yearList.setLayoutManager(manager);
        // The decoration draws a line to the right of and below each year cell.
        yearList.addItemDecoration(new DividerItemDecoration(getActivity()));

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        ArrayList<String> list = new ArrayList<>();
        // With current year Y, maxAge 99 and minAge 17, i runs from 99 down to 18, giving Y-99 up
        // to Y-18. That is 82 entries, oldest first. The strict test leaves out minAge itself, and
        // a minAge of 99 or more gives an empty list.
        for (int i = AgeRange.INSTANCE.getMaxAge(); i > AgeRange.INSTANCE.getMinAge(); i--) {
            // The subtraction happens before the concatenation, so this adds the year number as
            // text.
            list.add(year - i + "");
        }

        yearList.swapAdapter(new YearAdapter(list), false);
        return view;

    }

    /**
     * The adapter is an inner class so its click handlers can reach the enclosing dialog's target
     * fragment and dismiss it.
     */
    class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {

        private List<String> years;

        public YearAdapter(List<String> years) {
            this.years = years;
        }

        @Override
        public int getItemCount() {
            return years.size();
        }

        @Override
        public YearViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return inflateViewHolder(parent, position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(YearViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public YearViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.year_item, parent, false);
            return new YearViewHolder(view);
        }
        public void bindHolder(YearViewHolder holder, int position) {
            holder.yearButton.setText(years.get(position));
            holder.yearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("year", ((Button) v).getText());
                    // Code 2 must match ProfileDialogBase.getRequestCode. The caller must have set
                    // a target fragment, as ProfileDialog.showYearPicker does.
                    getTargetFragment().onActivityResult(2, Activity.RESULT_OK, intent);
                    dismiss();
                }
            });
        }

        public class YearViewHolder extends RecyclerView.ViewHolder {
            Button yearButton;
            YearViewHolder(View v) {
                super(v);
                // The root of the year_item layout is cast directly, so it must be a Button.
                yearButton = (Button) v;
            }

        }

    }
}
