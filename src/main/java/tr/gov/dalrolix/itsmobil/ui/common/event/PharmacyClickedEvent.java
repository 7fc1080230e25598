package tr.gov.dalrolix.itsmobil.ui.common.event;

import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;

/**
 * Posted when a pharmacy is tapped in the list or on the map.
 */
public class PharmacyClickedEvent {
    private final Pharmacy mPharmacy;

    public PharmacyClickedEvent(Pharmacy pharmacy) {
        this.mPharmacy = pharmacy;
    }

    public Pharmacy getPharmacy() {
        return mPharmacy;
    }
}
