/*
 * Home screen of the app. onCreate inflates the main layout, sets the toolbar and attaches a click
 * listener to each menu tile, the about link and the help icon. Each listener only starts another
 * activity with the extras that screen expects. Three targets open a web view on a fixed page, two
 * tiles open the pharmacy screen, two open the search screen in barcode or name mode, and one
 * shows a dialog offering the camera scanner or manual barcode entry. Before wiring any of this it
 * stores product mode as true, so every creation of this screen sets that flag again.
 */
package tr.gov.dalrolix.itsmobil.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import tr.gov.dalrolix.itsmobil.R;
import tr.gov.dalrolix.itsmobil.data.local.PreferencesHelper;
import tr.gov.dalrolix.itsmobil.ui.about.AboutActivity;
import tr.gov.dalrolix.itsmobil.ui.pharmacy.PharmacyActivity;
import tr.gov.dalrolix.itsmobil.ui.scan.ScanActivity;
import tr.gov.dalrolix.itsmobil.ui.search.SearchActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Tiles are bound in layout order, layout_inner1 through layout_inner8, so moving a tile in
     * the layout means changing the id it is looked up by here, not the field name.
     */
    RelativeLayout layoutScan, layoutBarcodeSearch, layoutNameSearch, layoutWhereIsMyDrug,
            layoutDutyPharmacies, layoutNearestPharmacies, layoutSearchType, layoutAnnouncements;
    TextView hakkimizda;
    ImageView imageViewHelp;
    /**
     * Builds a plain intent with no extras, since nothing in onCreate reads any.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This runs on each creation, so a mode switched to test on the about screen is written
        // back to true the next time this activity is created.
        PreferencesHelper preferencesHelper = new PreferencesHelper(getApplicationContext());
        preferencesHelper.setProductMode(true);
        layoutScan = (RelativeLayout) findViewById(R.id.layout_inner1);

        // This opens the camera scanner, the same screen as the camera option in the search-type
        // dialog.
        layoutScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ScanActivity.newIntent(MainActivity.this));
            }
        });


        layoutBarcodeSearch = (RelativeLayout) findViewById(R.id.layout_inner2);
        layoutBarcodeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "isBarcodeSearch" key must match the name SearchActivity reads. True gives
                // barcode search, the same as the manual option in the search-type dialog.
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("isBarcodeSearch", true);
                startActivity(intent);
            }
        });

        layoutNameSearch = (RelativeLayout) findViewById(R.id.layout_inner3);
        layoutNameSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False selects the non-barcode search on the same screen layoutBarcodeSearch
                // opens.
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                intent.putExtra("isBarcodeSearch", false);
                startActivity(intent);
            }
        });

        layoutWhereIsMyDrug = (RelativeLayout) findViewById(R.id.layout_inner4);
        layoutWhereIsMyDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebViewActivity takes the page to load under the "URL" key and the toolbar text
                // under "TITLE". The keys are plain strings, so a mismatch with the names
                // WebViewActivity reads is not caught at compile time.
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("URL", "https://www.its.gov.tr/its/ilacim_nerede");
                intent.putExtra("TITLE", "İlacım Nerede");
                startActivity(intent);
            }
        });

        layoutDutyPharmacies = (RelativeLayout) findViewById(R.id.layout_inner5);
        layoutDutyPharmacies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This differs from layoutNearestPharmacies only in the final argument.
                startActivity(PharmacyActivity.newIntent(MainActivity.this, null, 1));
            }
        });

        layoutNearestPharmacies = (RelativeLayout) findViewById(R.id.layout_inner6);
        layoutNearestPharmacies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PharmacyActivity.newIntent(MainActivity.this, null, 0));
            }
        });


        layoutSearchType = (RelativeLayout) findViewById(R.id.layout_inner7);
        layoutSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is inflated with a null parent because the dialog, not this activity,
                // hosts it. A new view and new listeners are made on every tap of the tile.
                View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_select_search_type, null);


                // Neither option closes the dialog before starting its activity, so the dialog is
                // still showing when the user comes back to this screen.
                TextView textViewCamera = (TextView) dialogView.findViewById(R.id.textViewCamera);
                textViewCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ScanActivity.newIntent(MainActivity.this));
                    }
                });

                TextView textViewManuel = (TextView) dialogView.findViewById(R.id.textViewManuel);
                textViewManuel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                        intent.putExtra("isBarcodeSearch", true);
                        startActivity(intent);
                    }
                });

                // Only the neutral button is given text, so it is the one button shown. Its
                // callback is empty, and the press closes the dialog through the library's default
                // dismissal. The two cancel flags let back presses and taps outside the dialog
                // close it as well.
                MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this)
                        .customView(dialogView, false)
                        .positiveColor(Color.parseColor("#2473e3"))
                        .neutralText("Kapat")
                        .neutralColor(Color.parseColor("#ed5164"))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                            }
                        })
                        .cancelable(true)
                        .canceledOnTouchOutside(true)
                        .buttonsGravity(GravityEnum.END)
                        .show();


            }
        });

        layoutAnnouncements = (RelativeLayout) findViewById(R.id.layout_inner8);
        layoutAnnouncements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same WebViewActivity extras as layoutWhereIsMyDrug, with the
                // announcements page.
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("URL", "https://www.its.gov.tr/its/geri_cekme_blokaj_duyurulari");
                intent.putExtra("TITLE", "Duyurular");
                startActivity(intent);
            }
        });

        // The about-us text opens the about screen, which also holds the hidden mode switch.
        hakkimizda = (TextView) findViewById(R.id.text_view_about_us);
        hakkimizda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AboutActivity.newIntent(MainActivity.this));
            }
        });

        imageViewHelp = (ImageView) findViewById(R.id.imageViewHelp);
        imageViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same WebViewActivity extras as layoutWhereIsMyDrug, with the help
                // page.
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("URL", "https://www.its.gov.tr/its/mobil_yardim");
                intent.putExtra("TITLE", "Yardım");
                startActivity(intent);
            }
        });

    }
}
