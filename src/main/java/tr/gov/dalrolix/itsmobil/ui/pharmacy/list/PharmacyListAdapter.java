/*
 * Shows pharmacies as rows of name, distance and place, and reports a tapped row to a callback.
 * The adapter keeps the list it was given and reads it on every bind and count, so the caller owns
 * that list. A row is inflated and bound once per holder, then onBindViewHolder refills its views
 * for whichever pharmacy it now shows.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.List;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.util.StringUtils;

public class PharmacyListAdapter extends RecyclerView.Adapter<PharmacyListAdapter.PharmacyViewHolder> {

    private Callback mCallback;
    private List<Pharmacy> mPharmacyList;
    private DecimalFormat mDecimalFormat;

    public PharmacyListAdapter(Callback callback, List<Pharmacy> pharmacyList) {
        mCallback = callback;
        mPharmacyList = pharmacyList;

        // The pattern keeps at most two decimals and drops trailing zeros, so 1.5 prints as "1.5"
        // and 2.0 as "2"; the separator follows the default locale.
        mDecimalFormat = new DecimalFormat("#.##");
    }

    @Override
    public PharmacyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pharmacy, parent, false);
        return new PharmacyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(PharmacyViewHolder holder, int position) {
        final Pharmacy pharmacy = mPharmacyList.get(holder.getAdapterPosition());
        Context context = holder.itemView.getContext();

        holder.textViewPharmacy.setText(pharmacy.getName());

        // Distance is shown only when the pharmacy has a location; otherwise the text is cleared
        // so a recycled row keeps no old value.
        if (pharmacy.getLocation() == null) {
            holder.textViewDistance.setText("");
        } else {
            // Dividing by 1000 gives kilometres: 1234 becomes 1.234, printed as "1.23" followed by
            // the short kilometre label.
            float distance = pharmacy.getDistance() / 1000f;
            holder.textViewDistance.setText(String.format("%s %s", mDecimalFormat.format(distance), context.getString(R.string.kilometer_short)));
        }

        String location = null;
        String city = pharmacy.getCity();
        String district = pharmacy.getDistrict();

        // District "A" and city "B" give "A / B"; if only one is set it stands alone, and if
        // neither is, location stays null and is passed to the view as is.
        if (!StringUtils.isNullOrEmpty(city) && !StringUtils.isNullOrEmpty(district)) {
            location = String.format("%s / %s", district, city);
        } else if (!StringUtils.isNullOrEmpty(city)) {
            location = city;
        } else if (!StringUtils.isNullOrEmpty(district)) {
            location = district;
        }

        holder.textViewLocation.setText(location);

        // The listener is replaced on each bind, so a recycled row reports the pharmacy it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickPharmacy(pharmacy);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPharmacyList.size();
    }

    static class PharmacyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_distance)
        TextView textViewDistance;
        @BindView(R.id.text_view_pharmacy)
        TextView textViewPharmacy;
        @BindView(R.id.text_view_location)
        TextView textViewLocation;

        PharmacyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    interface Callback {

        void onClickPharmacy(Pharmacy pharmacy);
    }
}
