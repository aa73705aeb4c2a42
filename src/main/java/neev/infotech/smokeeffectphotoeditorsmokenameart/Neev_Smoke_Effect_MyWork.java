package neev.infotech.smokeeffectphotoeditorsmokenameart;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

import neev.infotech.adpater.Neev_Smoke_Effect_GalleryAdapter;

/**
 * Grid of the JPEGs that the editor saved in the app-named folder under external storage. A
 * missing folder gives an empty grid.
 */
public class Neev_Smoke_Effect_MyWork extends Activity {
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_smoke_effect_mywork);
        grid = findViewById(R.id.grid);

        ArrayList<String> images = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jpg")) {
                    images.add(file.getPath());
                }
            }
        }
        grid.setAdapter(new Neev_Smoke_Effect_GalleryAdapter(this, images));
    }
}
