/*
 * Shows drug names in a RecyclerView and passes row taps to a Callback. The list starts empty, so
 * getItemCount is zero until updateDrugList replaces the stored list and refreshes every row. Each
 * bind reads the saved locale from PreferencesHelper. It sets the name's text direction to
 * right-to-left for "ar" and left-to-right for any other value, but only on API 17 and above. Each
 * row's click listener captures the Drug it was last bound with.
 */
package tr.gov.dalrolix.itsmobil.ui.search.byname;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.remote.model.Drug;

public class SearchByNameAdapter extends RecyclerView.Adapter<SearchByNameAdapter.SearchByNameViewHolder> {

    interface Callback {
        void onClickDrug(Drug drug);
    }

    private Callback mCallback;
    private List<Drug> mDrugList;

    public SearchByNameAdapter(Callback callback) {
        mCallback = callback;
        mDrugList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row.
     */
    public void updateDrugList(List<Drug> drugList) {
        mDrugList = drugList;
        notifyDataSetChanged();
    }

    @Override
    public SearchByNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_by_name, parent, false);
        return new SearchByNameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchByNameViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position instead of the position
        // argument.
        final Drug drug = mDrugList.get(holder.getAdapterPosition());
        // The locale is read again on every bind, so a language change takes effect for rows bound
        // after it.
        PreferencesHelper pref = new PreferencesHelper(holder.textViewDrugName.getContext());
        String lang = pref.getLocale();
        if (lang.equals("ar")) {
            // setTextDirection exists only from JELLY_BEAN_MR1 (API 17); on older devices the text
            // keeps its default direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.textViewDrugName.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.textViewDrugName.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
        holder.textViewDrugName.setText(drug.getName());
        // The listener captures this bind's final drug, and rebinding the holder replaces the
        // listener, so a tap always reports the row's current drug.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickDrug(drug);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDrugList.size();
    }

    static class SearchByNameViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_drug_name)
        TextView textViewDrugName;

        /**
         * ButterKnife.bind fills textViewDrugName here, before any onBindViewHolder call uses it.
         */
        SearchByNameViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
