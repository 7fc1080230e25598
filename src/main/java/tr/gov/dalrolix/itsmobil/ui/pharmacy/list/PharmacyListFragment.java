/*
 * Hosts a vertical list of pharmacies passed in through fragment arguments and turns a row tap
 * into an app-wide event. newInstance stores the list in a Bundle under a class-specific key,
 * setUpRecyclerView reads it back and hands it to PharmacyListAdapter with this fragment as
 * callback, and onClickPharmacy posts a PharmacyClickedEvent.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseFragment;
import tr.gov.dalrolix.itsmobil.ui.common.event.PharmacyClickedEvent;
import tr.gov.dalrolix.itsmobil.util.EventBusUtils;

public class PharmacyListFragment extends BaseFragment implements PharmacyListAdapter.Callback {

    private static final String EXTRA_PHARMACY_LIST = PharmacyListFragment.class.getSimpleName() + ".extra_pharmacy_list";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static PharmacyListFragment newInstance(List<Pharmacy> pharmacyList) {
        Bundle args = new Bundle();
        // The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable
        // pharmacies or this throws ClassCastException.
        args.putParcelableArrayList(EXTRA_PHARMACY_LIST, (ArrayList<? extends Parcelable>) pharmacyList);

        PharmacyListFragment fragment = new PharmacyListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_pharmacy_list;
    }

    @Override
    protected void setUpUi(Bundle savedInstanceState) {
        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // With splitting off, a multi-touch gesture cannot reach two rows at once, so two
        // pharmacies cannot be tapped together.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ArrayList<Pharmacy> pharmacyList = getArguments().getParcelableArrayList(EXTRA_PHARMACY_LIST);
        PharmacyListAdapter adapter = new PharmacyListAdapter(this, pharmacyList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClickPharmacy(Pharmacy pharmacy) {
        EventBusUtils.post(new PharmacyClickedEvent(pharmacy));
    }
}
