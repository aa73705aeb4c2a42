/*
 * Inflates the policy layout and nothing more, so the policy text shown comes wholly from that
 * layout's resources.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's privacy policy text.
 */
public class Neev_Smoke_Effect_Policy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_smoke_effect_policy);
    }
}
