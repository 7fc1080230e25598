/*
 * Looks up the MapView by id in the fragment's root view and assigns it to the fragment's field,
 * failing if it is missing or of another type; unbind clears the field and throws if called a
 * second time.
 */
package tr.gov.dalrolix.itsmobil.ui.pharmacy.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import tr.gov.dalrolix.itsmobil.R;

public class PharmacyMapFragment_ViewBinding implements Unbinder {
  private PharmacyMapFragment target;

  public PharmacyMapFragment_ViewBinding(PharmacyMapFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    PharmacyMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
