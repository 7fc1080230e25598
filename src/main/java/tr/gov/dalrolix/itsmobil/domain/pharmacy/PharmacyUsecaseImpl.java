/*
 * Turns raw pharmacy records from the repository into display models and orders them by distance
 * from the caller. Both queries, the drug lookup and the on-duty lookup by city and district, run
 * the same two steps. First a map copies the fields and builds a Location only when the record has
 * coordinates. Then a flatMap hands the list to sortByDistance, which stamps each located pharmacy
 * with its distance from the caller and sorts. The caller's coordinates go both to the repository
 * and to the local sort.
 */
package tr.gov.dalrolix.itsmobil.domain.pharmacy;

import android.location.Location;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tr.gov.dalrolix.itsmobil.data.ITSRepository;
import tr.gov.dalrolix.itsmobil.data.remote.model.Pharmacy;
import tr.gov.dalrolix.itsmobil.data.remote.model.PharmacyRaw;

public class PharmacyUsecaseImpl implements PharmacyUsecase {
    /**
     * The only data source, set once in the constructor and used by both queries.
     */
    private ITSRepository mRepository;

    public PharmacyUsecaseImpl(ITSRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public Single<List<Pharmacy>> listPharmacy(final String gtin, final String serialNo,final double latitude,final double longitude) {
        // The coordinates go to the repository and are also kept for the local sort below, so the
        // order the caller sees is the one computed here, whatever order the server sends.
        return mRepository.listPharmacy(gtin, serialNo,latitude,longitude)
                .map(new Function<List<PharmacyRaw>, List<Pharmacy>>() {
                    @Override
                    public List<Pharmacy> apply(List<PharmacyRaw> pharmacyRaws) throws Exception {
                        List<Pharmacy> models = new ArrayList<>();
                        for (PharmacyRaw item : pharmacyRaws) {
                            Pharmacy model = new Pharmacy();
                            model.setName(item.getName());
                            model.setAddress(item.getAddress());
                            model.setPhone(item.getPhone());
                            model.setCity(item.getCity());
                            model.setDistrict(item.getDistrict());

                            // A zero in either coordinate counts as no position, so such a
                            // pharmacy gets no Location and later sorts after every located one.
                            // For example, latitude 41.0 with longitude 0 is treated as missing.
                            if ((item.getLatitude() != 0) && (item.getLongitude() != 0)) {
                                Location location = new Location("remote");
                                location.setLatitude(item.getLatitude());
                                location.setLongitude(item.getLongitude());
                                model.setLocation(location);
                            }
                            models.add(model);
                        }
                        return models;
                    }
                })
                .flatMap(new Function<List<Pharmacy>, SingleSource<? extends List<Pharmacy>>>() {
                    @Override
                    public SingleSource<? extends List<Pharmacy>> apply(List<Pharmacy> pharmacies) throws Exception {
                       return sortByDistance(latitude,longitude,pharmacies);
                    }
                });
    }

    @Override
    public Single<List<Pharmacy>> listNobetciPharmacy(final String city, final String district, final boolean today,final double latitude,final double longitude) {
        // The mapping and sort are the same as in listPharmacy, and only the repository query
        // differs. The two mapping blocks are separate copies, so they drift apart if only one is
        // edited.
        return mRepository.listNobetciPharmacy(city, district, today,latitude,longitude)
                .map(new Function<List<PharmacyRaw>, List<Pharmacy>>() {
                    @Override
                    public List<Pharmacy> apply(List<PharmacyRaw> pharmacyRaws) throws Exception {
                        List<Pharmacy> models = new ArrayList<>();
                        for (PharmacyRaw item : pharmacyRaws) {
                            Pharmacy model = new Pharmacy();
                            model.setName(item.getName());
                            model.setAddress(item.getAddress());
                            model.setPhone(item.getPhone());
                            model.setCity(item.getCity());
                            model.setDistrict(item.getDistrict());

                            if ((item.getLatitude() != 0) && (item.getLongitude() != 0)) {
                                Location location = new Location("remote");
                                location.setLatitude(item.getLatitude());
                                location.setLongitude(item.getLongitude());
                                model.setLocation(location);
                            }
                            models.add(model);
                        }
                        return models;
                    }
                })
                .flatMap(new Function<List<Pharmacy>, SingleSource<? extends List<Pharmacy>>>() {
                    @Override
                    public SingleSource<? extends List<Pharmacy>> apply(List<Pharmacy> pharmacies) throws Exception {
                        return sortByDistance(latitude,longitude,pharmacies);
                    }
                });
    }

    /**
     * Builds a Location for the caller, sets each located pharmacy's distance in meters through
     * distanceTo, then collects everything into one sorted list. An empty input gives an empty
     * list. The Pharmacy objects are changed in place rather than copied.
     */
    private Single<List<Pharmacy>> sortByDistance(final double latitude, final double longitude, List<Pharmacy> pharmacies) {
        final Location myLocation = new Location("me");
        myLocation.setLatitude(latitude);// your coords of course
        myLocation.setLongitude(longitude);

        return Observable.fromIterable(pharmacies)
                .map(new Function<Pharmacy, Pharmacy>() {
                    @Override
                    public Pharmacy apply(Pharmacy pharmacy) throws Exception {
                        if(pharmacy.getLocation()!=null) {
                            // A pharmacy without a Location keeps whatever distance it already
                            // had, and the comparator never reads that value.
                            pharmacy.setDistance(pharmacy.getLocation().distanceTo(myLocation));
                        }
                        return pharmacy;
                    }
                })
                .sorted(new Comparator<Pharmacy>() {
                    @Override
                    public int compare(Pharmacy pharmacy, Pharmacy pharmacy2) {
                        if((pharmacy.getLocation()!=null)&&(pharmacy2.getLocation()!=null)) {
                            // Comparing pharmacy2 against pharmacy and negating the result gives
                            // ascending order. With distances 500 and 1200, Float.compare(1200,
                            // 500) is 1, and times -1 that is -1, so the 500 m pharmacy comes
                            // first.
                            return Float.compare(pharmacy2.getDistance(), pharmacy.getDistance())*-1;
                        }
                        // A located pharmacy always comes before one without a Location, and two
                        // without Locations compare equal.
                        if(pharmacy.getLocation()!=null) return -1;
                        if(pharmacy2.getLocation()!=null) return 1;

                        return 0;
                    }
                }).toList();
    }

}
