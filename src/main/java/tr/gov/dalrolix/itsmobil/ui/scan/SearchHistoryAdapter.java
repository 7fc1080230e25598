/*
 * Shows search-history drug names in a RecyclerView and forwards row taps to a Callback. The list
 * starts empty and is replaced as a whole by updateSearchHistoryItems, which triggers a full
 * refresh. Each bind sets the text direction from the stored locale.
 */
package tr.gov.dalrolix.itsmobil.ui.scan;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.data.local.model.SearchHistoryItem;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    private List<SearchHistoryItem> mSearchHistoryItems;
    private Callback mCallback;

    public SearchHistoryAdapter(Callback mCallback) {
        this.mCallback = mCallback;
        this.mSearchHistoryItems = new ArrayList<>();
    }

    public void updateSearchHistoryItems(List<SearchHistoryItem> items) {
        // Swaps the list reference and redraws every row, since no per-item change is reported;
        // passing null would make getItemCount throw.
        this.mSearchHistoryItems = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position rather than at the position
        // argument.
        final SearchHistoryItem item = mSearchHistoryItems.get(holder.getAdapterPosition());

        // A new PreferencesHelper is built on every bind. Locale "ar" gives right-to-left text and
        // any other locale gives left-to-right. On API levels below JELLY_BEAN_MR1 the direction
        // is left at its default.
        if (new PreferencesHelper(holder.textViewDrugName.getContext()).getLocale().equals("ar")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.textViewDrugName.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                holder.textViewDrugName.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }

        holder.textViewDrugName.setText(item.getDrugName());

        // The listener captures the item bound now; rebinding replaces the listener, so a tap
        // always reports the item the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickSearchHistoryItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchHistoryItems.size();
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_drug_name)
        TextView textViewDrugName;

        public SearchHistoryViewHolder(View view) {
            super(view);
            // Fills textViewDrugName through the generated ViewBinding class, which throws if the
            // layout lacks that view.
            ButterKnife.bind(this, view);
        }
    }

    interface Callback {
        void onClickSearchHistoryItem(SearchHistoryItem item);
    }
}
