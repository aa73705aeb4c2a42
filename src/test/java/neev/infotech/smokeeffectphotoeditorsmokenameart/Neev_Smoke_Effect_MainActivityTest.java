/*
 * Drives the editor through Robolectric the way a user would. Each test reaches the editor through
 * the start screen's create button, so the editor gets the intent the app builds. The tests then
 * click views and read back text, visibility, pixels, toasts and started intents. The static
 * helpers are shared with the My Work test, which saves images through save before listing them.
 * Images arrive asynchronously, so tests that wait on thumbnails or backgrounds poll through
 * idleUntil, and pixel checks use near so that small decode and scaling drift does not fail them.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The editor as the start screen's create button opens it: name dialog, size, font, effect and
 * save, and the saved-image screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Neev_Smoke_Effect_MainActivityTest {

    /**
     * Launches the editor with the very intent the create click started, so any extras the start
     * screen adds reach it; setup runs create through resume, and the name dialog is already
     * showing afterwards.
     */
    static Neev_Smoke_Effect_MainActivity openEditor() {
        Neev_Smoke_Effect_Start_Activity start = Robolectric.buildActivity(Neev_Smoke_Effect_Start_Activity.class).setup().get();
        Intent intent = Neev_Smoke_Effect_Start_ActivityTest.click(start, R.id.create_name);
        return Robolectric.buildActivity(Neev_Smoke_Effect_MainActivity.class, intent).setup().get();
    }

    /** Types the name into the open dialog and submits it; returns the dialog. */
    static Dialog enterName(String name) {
        // The dialog is taken as the latest one shown, so this must run while the name dialog is
        // the newest, right after opening the editor or after edit_name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entertext)).setText(name);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    /** Opens the editor, names it and taps done; returns the intent that done starts. */
    static Intent save(String name) {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        enterName(name);
        editor.findViewById(R.id.done).performClick();
        // Returns null if done started no activity.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** Runs the main looper, where Glide hands its results, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms looper time plus 10 ms real sleep: a background load gets
        // about 5 s of wall time, and 10 s of fake clock, before the final assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The real sleep lets a background thread finish; idling the looper alone only
            // advances the fake clock.
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The pixel at half width and half height, for example (50, 50) in a 101x101 bitmap.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Each RGB channel must differ by at most 11 and alpha is ignored: 0xD84A3F matches 0xD04F3A
     * (differences 8, 5, 5) but not 0xC84A3F (red off by 16).
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    @Test
    public void nameDialogRejectsEmptyInputAndSetsTheName() {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        assertTrue(editor.findViewById(R.id.adView) instanceof AdView);

        // The same dialog reference is checked again after "Sam" to show that the accepted name
        // dismisses it.
        Dialog dialog = enterName("");
        assertEquals("Enter Value", ((EditText) dialog.findViewById(R.id.entertext)).getError().toString());
        assertTrue(dialog.isShowing());

        enterName("Sam");
        assertFalse(dialog.isShowing());
        assertEquals("Sam", ((TextView) editor.findViewById(R.id.text)).getText().toString());

        // Edit name builds a fresh dialog filled with the current name, and its cancel only closes
        // it, unlike the first dialog's cancel in the next test.
        editor.findViewById(R.id.edit_name).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertEquals("Sam", ((EditText) again.findViewById(R.id.entertext)).getText().toString());
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelBeforeAnyNameLeavesTheEditor() {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        // With no name entered yet, cancel leaves the editor instead of only closing the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void sizePanelSetsProgressPlusTenSp() {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        SeekBar seek = editor.findViewById(R.id.size_seek);
        View effects = editor.findViewById(R.id.effect_list);
        // The effects panel is opened first so the test can show that the size button hides the
        // other panels.
        editor.findViewById(R.id.text_bg).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());

        editor.findViewById(R.id.text_size).performClick();
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(View.GONE, effects.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.text_style_list).getVisibility());

        // Progress 20 plus 10 gives 30 sp; converting through applyDimension keeps the check valid
        // at any density, for example 90 px at a scale of 3.
        seek.setProgress(20);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, editor.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) editor.findViewById(R.id.text)).getTextSize(), 0.01f);

        // A second tap on the size button hides the seek bar again.
        editor.findViewById(R.id.text_size).performClick();
        assertEquals(View.GONE, seek.getVisibility());
    }

    @Test
    public void fontTapSetsTheTextsTypeface() throws Exception {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        final RecyclerView fonts = editor.findViewById(R.id.text_style_list);
        editor.findViewById(R.id.text_style).performClick();
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(editor.getAssets().list("fonts").length, fonts.getAdapter().getItemCount());
        // The row is only non-null once the list has laid it out.
        idleUntil(() -> item(fonts, 1) != null);

        TextView item = (TextView) item(fonts, 1);
        TextView text = editor.findViewById(R.id.text);
        // This guards the check below: the text must start with a different typeface, so a tap
        // that did nothing would fail.
        assertNotSame(item.getTypeface(), text.getTypeface());
        item.performClick();
        // The identity check works because the adapter passes the very Typeface it drew the row
        // with.
        assertSame(item.getTypeface(), text.getTypeface());
    }

    /** The item view at position, once the list has laid it out, else null. */
    static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void effectTapChangesBackgroundAndTopLayer() throws Exception {
        final Neev_Smoke_Effect_MainActivity editor = openEditor();
        final RecyclerView effects = editor.findViewById(R.id.effect_list);
        editor.findViewById(R.id.text_bg).performClick();
        // Both the row and its thumbnail must be present, since the thumbnail loads after the row
        // binds.
        idleUntil(() -> item(effects, 1) != null && ((ImageView) item(effects, 1).findViewById(R.id.img)).getDrawable() != null);

        // The thumbnail is sc/smoke_2 cut to the round photo_bg mask.
        View item = item(effects, 1);
        Bitmap thumb = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.img)).getDrawable()).getBitmap();
        assertTrue(near(0xD84A3F, centre(thumb)));
        // A transparent corner shows that the mask was applied.
        assertEquals(0, Color.alpha(thumb.getPixel(0, 0)));
        assertEquals(View.GONE, item.findViewById(R.id.top_img).getVisibility());

        item.performClick();
        // The rebind after the tap happens on the looper, so the test waits for item 0's top_img
        // to hide before it checks item 1's.
        idleUntil(() -> item(effects, 0) != null && item(effects, 0).findViewById(R.id.top_img).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, item(effects, 1).findViewById(R.id.top_img).getVisibility());
        Bitmap bg = ((BitmapDrawable) editor.findViewById(R.id.bg).getBackground()).getBitmap();
        Bitmap top = ((BitmapDrawable) editor.findViewById(R.id.img_top).getBackground()).getBitmap();
        assertTrue(near(0x6C1A1A, centre(bg)));
        assertTrue(near(0xFFD2A0, centre(top)));
    }

    @Test
    public void doneSavesTheSquareAsAJpegAndShowsIt() {
        Intent shown = save("Sam");
        assertEquals("Image Saved in Smoke Text Art", ShadowToast.getTextOfLatestToast());
        assertEquals(Neev_Smoke_Effect_Save_Show.class.getName(), shown.getComponent().getClassName());

        File photo = new File(shown.getStringExtra("path"));
        assertEquals("Smoke Text Art", photo.getParentFile().getName());
        assertTrue(photo.getName().matches("img_\\d+_Sam\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The saved image is square.
        assertEquals(saved.getWidth(), saved.getHeight());
        // The corner shows bgs/smoke_1 and the centre the white name.
        assertTrue(near(0x1A2A6C, saved.getPixel(2, 2)));

        // Save_Show decodes the path extra; a matching corner pixel shows it displays the same
        // file.
        Neev_Smoke_Effect_Save_Show show = Robolectric.buildActivity(Neev_Smoke_Effect_Save_Show.class, shown).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(saved.getPixel(2, 2), bitmap.getPixel(2, 2));
    }

    @Test
    public void failedWriteToastsAnErrorAndStays() {
        Neev_Smoke_Effect_MainActivity editor = openEditor();
        // The folder is gone by the time Done is tapped, so there is nowhere to write.
        assertTrue(editor.mGalleryFolder.delete());
        enterName("Sam");
        editor.findViewById(R.id.done).performClick();
        assertEquals("Error in Image Saved ", ShadowToast.getTextOfLatestToast());
        // On a failed write the editor stays open, and no save screen replaces it.
        assertFalse(editor.isFinishing());
    }
}
