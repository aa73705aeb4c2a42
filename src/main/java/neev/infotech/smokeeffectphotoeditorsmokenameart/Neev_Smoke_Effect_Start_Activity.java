/*
 * Shows a start screen whose three image buttons open the name editor, the saved works and the
 * policy screens. The screen loads a full-screen ad when it is created and shows it on an editor
 * tap only if it has finished loading. On Android 6 and later it asks for storage read and write
 * access when either is missing, and asks again after a denial. It sizes the buttons from the
 * screen's pixel size.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Neev_Smoke_Effect_Start_Activity extends Activity {

    ImageView create_name, mywork, pp;
    /**
     * Every request sends both entries together, so each result lists a grant for read and then
     * one for write.
     */
    String permision[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * Built and loaded once per onCreate and never loaded again in this class.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_smoke_effect_start_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        create_name = findViewById(R.id.create_name);
        mywork = findViewById(R.id.mywork);
        pp = findViewById(R.id.pp);

        create_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Neev_Smoke_Effect_MainActivity.class));

                // A tap made before loading finishes opens the editor with no ad. The ad is shown
                // after the editor has been started.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });

        mywork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Neev_Smoke_Effect_MyWork.class));
            }
        });

        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Neev_Smoke_Effect_Policy.class));
            }
        });

        // Runtime permission prompts and Activity.requestPermissions exist only from API 23. The
        // guard keeps older devices from making the call, since those devices grant access at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either permission is missing, both are requested, including one the user has
            // already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permision, 100);
            }
        }

        // Must run after the findViewById calls above, or the layout params would be set on null
        // views.
        setLayout();
    }

    /**
     * Static, so it belongs to the class and outlives any single instance of this screen.
     */
    public static Bitmap sticker = null;

    // Sizes are scaled from a 1080x1920 reference layout
    void setLayout() {
        // Multiplying before dividing keeps the integer scale from collapsing to zero. On a
        // 720x1280 screen, the width is 676*720/1080 = 450 and the height is 395*1280/1920 = 263.
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(676 * getResources().getDisplayMetrics().widthPixels / 1080, 395 * getResources().getDisplayMetrics().heightPixels / 1920);
        param2.addRule(RelativeLayout.ABOVE, R.id.mywork);
        create_name.setLayoutParams(param2);

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(676 * getResources().getDisplayMetrics().widthPixels / 1080, 395 * getResources().getDisplayMetrics().heightPixels / 1920);
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The negative top margin pulls mywork up into create_name, which sits above it. On a
        // 1920-pixel-high screen that is 80 pixels up, with 50 pixels left below.
        param3.setMargins(0, -(80 * getResources().getDisplayMetrics().heightPixels / 1920), 0, 50 * getResources().getDisplayMetrics().heightPixels / 1920);
        mywork.setLayoutParams(param3);


        RelativeLayout.LayoutParams param4 = new RelativeLayout.LayoutParams(261 * getResources().getDisplayMetrics().widthPixels / 1080, 398 * getResources().getDisplayMetrics().heightPixels / 1920);
        param4.addRule(RelativeLayout.CENTER_VERTICAL);
        param4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pp.setLayoutParams(param4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 0 is read and 1 is write, matching permision. The length checks cover an empty
        // result. A denial asks again with code 100, once even when both are denied, unless the
        // user chose never to be asked, which the system answers at once with another denial.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permision[0])) {
            requestPermissions(permision, 100);
        }
        else if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permision[1])) {
            requestPermissions(permision, 100);
        }

    }
}
