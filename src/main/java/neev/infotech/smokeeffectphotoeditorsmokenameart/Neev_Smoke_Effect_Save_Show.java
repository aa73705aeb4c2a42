package neev.infotech.smokeeffectphotoeditorsmokenameart;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image that the editor saved, whose file path comes in the "path" extra.
 */
public class Neev_Smoke_Effect_Save_Show extends Activity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_smoke_effect_save_show);
        image = findViewById(R.id.image);
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
