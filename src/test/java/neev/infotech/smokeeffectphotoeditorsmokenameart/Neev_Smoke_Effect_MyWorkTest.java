/*
 * Creates real saved files through the editor test's save helper, then opens My Work with the
 * intent the start screen's button builds and inspects the grid adapter directly. Cells are built
 * with getView instead of being laid out, and each cell's image is awaited with idleUntil because
 * its bitmap loads asynchronously.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

/**
 * My Work, as the start screen's button opens it, lists what the editor saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_Smoke_Effect_MyWorkTest {

    /**
     * My Work is started with the intent the click produced, just as the app starts it.
     */
    static GridView openMyWork() {
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();
        Neev_Smoke_Effect_MyWork myWork = Robolectric.buildActivity(Neev_Smoke_Effect_MyWork.class,
                Neev_Smoke_Effect_Start_ActivityTest.click(start, R.id.mywork)).setup().get();
        return myWork.findViewById(R.id.grid);
    }

    @Test
    public void listsTheSavedImagesWithTheirNames() throws Exception {
        Neev_Smoke_Effect_MainActivityTest.save("Sam");
        Neev_Smoke_Effect_MainActivityTest.save("Ann");
        final GridView grid = openMyWork();
        // The count comes from the adapter, not from visible children, so layout does not matter.
        assertEquals(2, grid.getAdapter().getCount());

        // A set is compared because listFiles gives no fixed order.
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            final View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.name)).getText().toString());
            final ImageView image = cell.findViewById(R.id.image);
            Neev_Smoke_Effect_MainActivityTest.idleUntil(() -> image.getDrawable() != null);
            // Masked: the corner is cut away.
            assertEquals(0, Color.alpha(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0)));
        }
        assertEquals(new HashSet<>(Arrays.asList("Sam", "Ann")), names);
    }

    @Test
    public void noSavedFolderGivesAnEmptyGrid() {
        // Nothing is saved in this test, so there are no JPEGs to list; a missing folder makes
        // listFiles return null, which My Work treats as empty.
        assertEquals(0, openMyWork().getAdapter().getCount());
    }
}
