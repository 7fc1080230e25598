/*
 * Binds the about screen's views by id into the activity's fields and wires the
 * discover-other-apps button to onClickDiscoverOtherApps; unbind reverses both.
 */
package tr.gov.dalrolix.itsmobil.ui.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tr.gov.dalrolix.itsmobil.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f090077;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relativeLayoutAbout = Utils.findRequiredViewAsType(source, R.id.relative_layout_about, "field 'relativeLayoutAbout'", RelativeLayout.class);
    target.imageViewAppLogo = Utils.findRequiredViewAsType(source, R.id.image_view_app_logo, "field 'imageViewAppLogo'", ImageView.class);
    target.textViewAppVersionAndCopyright = Utils.findRequiredViewAsType(source, R.id.text_view_app_version_and_copyright, "field 'textViewAppVersionAndCopyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_discover_other_apps, "method 'onClickDiscoverOtherApps'");
    view7f090077 = view;
    // The debouncing listener drops a click that arrives right after another, so one quick double
    // tap does not open the store page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDiscoverOtherApps();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.relativeLayoutAbout = null;
    target.imageViewAppLogo = null;
    target.textViewAppVersionAndCopyright = null;

    // Removing the listener drops the button's reference to the activity.
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
