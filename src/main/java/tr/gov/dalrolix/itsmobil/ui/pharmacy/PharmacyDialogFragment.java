/*
 * Lets the user choose a province, an optional district and today or tomorrow, then asks the host
 * activity's presenter for a pharmacy list. Provinces come from an asset JSON when the UI is set
 * up. Districts are filtered from a second asset by the chosen province's code. Picks made in the
 * picker dialog are stored as indexes into ilListesi and ilceListesi, with -1 meaning nothing is
 * picked. updateUi then shows or hides the labels and enables the district row and search button.
 * The search reads the coordinates the presenter stored in its static mLat and mLng, so it relies
 * on a location fix having already been recorded there.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.remote.model.District;
import tr.gov.dalrolix.itsmobil.data.remote.model.Province;
import tr.gov.dalrolix.itsmobil.ui.common.base.BaseFragment;

/**
 * The host must be a PharmacyActivity, because setUpUi casts getActivity() to it to reach the
 * shared presenter.
 */
public class PharmacyDialogFragment extends BaseFragment {

    @BindView(R.id.btSearchPharmacy)
    Button searchButton;
    @BindView(R.id.rlProvince)
    RelativeLayout rlProvince;
    @BindView(R.id.tvProvince)
    TextView tvProvince;
    @BindView(R.id.rlDistrict)
    RelativeLayout rlDistrict;
    @BindView(R.id.tvDistrict)
    TextView tvDistrict;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton)
    RadioButton radioButtonToday;
    @BindView(R.id.radioButton2)
    RadioButton radioButtonTomorrow;

    /**
     * Holds the Province objects parsed by loadProvinces. selectedIlIndex points into this list.
     */
    List<Province> ilListesi = new ArrayList<>();
    /**
     * Holds only the districts of one province, and is refilled by loadDistrictsOfProvince.
     * selectedIlceIndex points into this list, so it is reset to -1 whenever the list is reloaded
     * for a new province.
     */
    List<District> ilceListesi = new ArrayList<>();

    int selectedIlIndex = -1;
    int selectedIlceIndex = -1;
    /**
     * 0 means today and 1 means tomorrow, as set by the two radio listeners. The search turns it
     * into the isToday flag.
     */
    int selectedGunIndex = 0;

    private int pharmacyType;
    private PharmacyContract.Presenter mPresenter;

    /**
     * The type is stored under "PHARMACY_TYPE" and read back in setUpUi. 0 selects the nearby
     * search, and any other value selects the duty-pharmacy search by province and district.
     */
    public static PharmacyDialogFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("PHARMACY_TYPE", type);
        PharmacyDialogFragment instance = new PharmacyDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_pharmacy_dialog;
    }

    @Override
    protected void setUpUi(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // When there are no arguments, pharmacyType keeps its field default of 0, which means
            // the nearby search.
            pharmacyType = getArguments().getInt("PHARMACY_TYPE", 0);
        }
        loadProvinces();

        rlProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSelection(1);
            }
        });

        rlDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSelection(2);
            }
        });

        radioButtonToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedGunIndex = 0;
                }
            }
        });
        radioButtonTomorrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedGunIndex = 1;
                }
            }
        });
        mPresenter = ((PharmacyActivity) getActivity()).getPresenter();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes whatever fragment is in the view_pager container before the presenter
                // starts a new request.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(getActivity().getSupportFragmentManager()
                                .findFragmentById(R.id.view_pager)).commit();
                if (pharmacyType == 0) {
                    mPresenter.getNearPharmacyList(PharmacyPresenter.mLat, PharmacyPresenter.mLng);
                } else {
                    // last argument is true for today, false when tomorrow is selected
                    if (selectedIlceIndex >= 0) {
                        // When a district is picked, its code narrows the search. Otherwise an
                        // empty district code is sent and only the province code is used.
                        mPresenter.getDutyPharmacyList(ilListesi.get(selectedIlIndex).getCode(),
                                ilceListesi.get(selectedIlceIndex).getIlceKodu(),
                                PharmacyPresenter.mLat, PharmacyPresenter.mLng, selectedGunIndex != 1);
                    } else {
                        mPresenter.getDutyPharmacyList(ilListesi.get(selectedIlIndex).getCode(), "",
                                PharmacyPresenter.mLat, PharmacyPresenter.mLng, selectedGunIndex != 1);
                    }

                }
            }
        });
        // Runs once at the end, so with nothing picked the labels collapse and the district row
        // and search button start disabled.
        updateUi();
    }

    /**
     * Clears the list first so a repeated call does not duplicate entries. A JSONException is only
     * printed, and the list keeps whatever entries were added before the failure.
     */
    void loadProvinces() {
        ilListesi.clear();
        String ilJson = PharmacyPresenter.loadProvincesJSONFromAsset();
        try {
            JSONArray jsonArray = new JSONArray(ilJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Province province = new Province(obj.getString("name"), obj.getString("id"));
                ilListesi.add(province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every district in the asset and keeps those whose CITY_ID string equals cityCode
     * exactly. With no match, the list is left empty.
     */
    void loadDistrictsOfProvince(String cityCode) {
        ilceListesi.clear();
        String ilceJson = PharmacyPresenter.loadDistrictsJSONFromAsset();
        try {
            JSONArray jsonArray = new JSONArray(ilceJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (cityCode.equals(obj.getString("CITY_ID"))) {
                    District district = new District(obj.getString("NAME"), obj.getString("DISTRICT_ID"),
                            obj.getString("CITY_ID"));
                    ilceListesi.add(district);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Item 1 opens the province picker and item 2 opens the district picker, with the current
     * selection preselected. Any other value sets no title, so no dialog opens.
     */
    public void onClickSelection(int item) {
        String title = null;
        int selectedIndex = 0;
        String[] items = null;
        switch (item) {
            case 1:
                title = getString(R.string.il);
                selectedIndex = selectedIlIndex;
                if (selectedIndex >= 0) {
                    // Reloads the districts of the province currently picked before the province
                    // picker opens.
                    loadDistrictsOfProvince(ilListesi.get(selectedIndex).getCode());
                }
                items = new String[ilListesi.size()];
                for (int i = 0; i < ilListesi.size(); i++) {
                    items[i] = ilListesi.get(i).getName();
                }
                break;
            case 2:
                title = getString(R.string.district);
                selectedIndex = selectedIlceIndex;
                items = new String[ilceListesi.size()];
                for (int i = 0; i < ilceListesi.size(); i++) {
                    items[i] = ilceListesi.get(i).getName();
                }
                break;
        }
        if (title != null)
            showPickerDialog(title, items, selectedIndex, item);
    }

    /**
     * The index array lets the anonymous listeners write the picked position. It starts at 0, so
     * pressing OK without tapping a row picks the first option. The positive button copies it into
     * the province or district fields.
     */
    private void showPickerDialog(String title, final String[] options, final int selectedIndex, final int type) {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_pharmacy, null);
        final int[] index = {0};
        final ListView listView = (ListView) customView.findViewById(R.id.dialog_listView);
        final ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, options);
        listView.setAdapter(arrayAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setSelected(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < options.length; i++) {
                    // Maps the tapped row back to its position by comparing text. With duplicate
                    // names, the first matching option wins.
                    if (options[i].equals(listView.getItemAtPosition(position).toString())) {
                        index[0] = i;
                        arrayAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
        new MaterialDialog.Builder(getActivity())
                .title(title)
                .customView(customView, false)
                .positiveText(R.string.dialog_button_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (index[0] < 0)
                            Toast.makeText(getActivity(), "Lütfen bir seçim yapınız", Toast.LENGTH_LONG).show();
                        else {
                            switch (type) {
                                case 1:
                                    selectedIlIndex = index[0];
                                    // After a province is picked, the district choice and its
                                    // label are cleared and the district list is reloaded for that
                                    // province. This keeps selectedIlceIndex from pointing into
                                    // the previous province's districts.
                                    tvProvince.setText(ilListesi.get(index[0]).getName());

                                    selectedIlceIndex = -1;
                                    tvDistrict.setText("");
                                    if (selectedIlIndex >= 0) {
                                        loadDistrictsOfProvince(ilListesi.get(selectedIlIndex).getCode());
                                    }
                                    break;
                                case 2:
                                    selectedIlceIndex = index[0];
                                    tvDistrict.setText(ilceListesi.get(selectedIlceIndex).getName());
                                    break;
                            }
                            updateUi();
                        }
                    }
                })
                .negativeText(R.string.dialog_button_cancel)
                .show();
        // Runs after show(), so the dialog opens with the earlier choice checked. With -1, nothing
        // is checked, but index[0] stays 0.
        if (selectedIndex >= 0) {
            index[0] = selectedIndex;
            listView.setItemChecked(index[0], true);
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The district row and the search button both depend only on a province being picked. The
     * button is dimmed to half alpha while disabled.
     */
    private void updateUi() {
        expandCollapse(tvProvince, selectedIlIndex != -1);
        expandCollapse(tvDistrict, selectedIlceIndex != -1);

        if (selectedIlIndex == -1) {
            rlDistrict.setEnabled(false);
        } else {
            rlDistrict.setEnabled(true);
        }

        if (selectedIlIndex == -1) {
            searchButton.setEnabled(false);
            searchButton.setAlpha(0.5f);
        } else {
            searchButton.setEnabled(true);
            searchButton.setAlpha(1f);
        }
    }

    /**
     * Animates a view's height over 125 ms. Expanding measures the target height and returns early
     * if the view already has it. Otherwise it starts from 0 and grows linearly; for example, a
     * target of 80 px gives 40 px at interpolated time 0.5. At the end the height becomes
     * WRAP_CONTENT. Collapsing shrinks from the measured height (80 - (int)(80 × 0.25) = 60 px at
     * 0.25) and sets the view to GONE at the end.
     */
    public void expandCollapse(final View view, boolean expand) {
        if (expand) {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int targetHeight = view.getMeasuredHeight();
            if (view.getBottom() - view.getTop() == targetHeight)
                return;

            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);

            final int finalTargetHeight = targetHeight;
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Switching to WRAP_CONTENT at the final frame lets the view resize itself if
                    // its text changes later.
                    view.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (finalTargetHeight * interpolatedTime);
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(125);
            view.startAnimation(a);
        } else {
            final int initialHeight = view.getMeasuredHeight();
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Making the view GONE at the final frame removes it from layout. The height
                    // parameter stays at its last partial value until a later expand resets it to
                    // 0.
                    if (interpolatedTime == 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        view.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(125);
            view.startAnimation(a);
        }
    }

}
