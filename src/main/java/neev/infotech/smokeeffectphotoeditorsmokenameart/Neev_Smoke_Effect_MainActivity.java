/*
 * Runs the name-art editor, a square save_lay holding a background, a top layer and the user's
 * text, with three toggled panels for effect thumbnails, fonts and text size. onCreate lists the
 * asset folders fonts, sc, bgs and top_lays once. Taps in the effect adapter call back into
 * setColor, which loads the bgs and top_lays entries at the tapped index. The text comes from a
 * dialog shown at startup and on edit_name. On done, saveImage renders save_lay to a JPEG in the
 * folder from createFolders and, on success, opens Neev_Smoke_Effect_Save_Show with that path and
 * finishes.
 */
package neev.infotech.smokeeffectphotoeditorsmokenameart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import neev.infotech.adpater.Neev_Smoke_Effect_Effect_Adapter;
import neev.infotech.adpater.Neev_Smoke_Effect_Text_Style_Adapter;

public class Neev_Smoke_Effect_MainActivity extends Activity {
    RelativeLayout save_lay;
    ImageView bg,img_top,edit_name,text_style,text_size,text_bg,back,done;
    TextView text,title;

    RecyclerView effect_list,text_style_list;
    RecyclerView.LayoutManager lm,lm2;
    Neev_Smoke_Effect_Effect_Adapter adapter;
    Neev_Smoke_Effect_Text_Style_Adapter  adapter2;
    String savedPath;
    Typeface font;
    SeekBar size_seek;
    /**
     * Stays true until the first non-empty submit in the dialog; while it is true, cancelling the
     * dialog leaves the activity.
     */
    boolean first_time=true;
    /**
     * style and scs feed the two adapters. setColor reads bgs and tops by one index, so the two
     * folders are paired by their position in the listing. Any array whose folder fails to list
     * stays null.
     */
    String[] style,scs,bgs,tops;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neev_smoke_effect_activity_main);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        font= Typeface.createFromAsset(getAssets(),"fonts/A_HELR45W.ttf");
        first_time=true;
        mGalleryFolder = createFolders();
        img_top=findViewById(R.id.img_top);
        bg=findViewById(R.id.bg);

        edit_name=findViewById(R.id.edit_name);
        text_style=findViewById(R.id.text_style);
        text_size=findViewById(R.id.text_size);
        text_bg=findViewById(R.id.text_bg);
        back=findViewById(R.id.back);
        done=findViewById(R.id.done);
        save_lay=findViewById(R.id.save_lay);
        size_seek=findViewById(R.id.size_seek);
        // Progress 0..110 maps to 10..120 sp in the listener. setProgress(65) runs before the
        // listener is attached, so the text keeps its layout size until the bar is moved.
        size_seek.setMax(110);
        size_seek.setProgress(65);
        text=findViewById(R.id.text);
        title=findViewById(R.id.title);
        text.setTypeface(font);
        title.setTypeface(font);
        effect_list=findViewById(R.id.effect_list);
        text_style_list=findViewById(R.id.text_style_list);
        try {
            style = this.getResources().getAssets().list("fonts");
            scs = this.getResources().getAssets().list("sc");
            bgs = this.getResources().getAssets().list("bgs");
            tops = this.getResources().getAssets().list("top_lays");
        }catch (Exception e){e.printStackTrace();}
        adapter = new Neev_Smoke_Effect_Effect_Adapter(this,scs);
        effect_list.setAdapter(adapter);
        adapter2 = new Neev_Smoke_Effect_Text_Style_Adapter(this,style);
        text_style_list.setAdapter(adapter2);
        lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lm2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effect_list.setLayoutManager(lm);
        text_style_list.setLayoutManager(lm2);

        size_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                text.setTextSize(progress+10.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });
        text_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three panel buttons hides the other two panels and toggles its own,
                // so after any of these handlers at most the chosen panel is showing.
                effect_list.setVisibility(View.GONE);
                text_style_list.setVisibility(View.GONE);
                if(size_seek.getVisibility()==View.GONE){
                    size_seek.setVisibility(View.VISIBLE);
                }
                else{
                    size_seek.setVisibility(View.GONE);
                }
            }
        });

        text_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                size_seek.setVisibility(View.GONE);
                text_style_list.setVisibility(View.GONE);
                if(effect_list.getVisibility()==View.GONE){
                    effect_list.setVisibility(View.VISIBLE);
                }
                else{
                    effect_list.setVisibility(View.GONE);
                }
            }
        });

        text_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                size_seek.setVisibility(View.GONE);
                effect_list.setVisibility(View.GONE);
                if(text_style_list.getVisibility()==View.GONE){
                    text_style_list.setVisibility(View.VISIBLE);
                }
                else{
                    text_style_list.setVisibility(View.GONE);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)  {

                // Only a successful save moves on to the next screen; on failure the editor stays
                // open with a toast.
                if (saveImage()) {

                    Toast.makeText(getApplicationContext(), "Image Saved in " + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Neev_Smoke_Effect_MainActivity.this, Neev_Smoke_Effect_Save_Show.class);
                    intent.putExtra("path", savedPath);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shows entry 0 of bgs and tops as the start state, which matches the effect adapter's
        // initial pos of 0. A failure here is printed and leaves the backgrounds from the layout.
        try {
            InputStream is = getAssets().open("bgs/"+bgs[0]);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            bg.setBackground(d);
            is = getAssets().open("top_lays/"+tops[0]);
            d = Drawable.createFromStream(is, null);
            is.close();
            img_top.setBackground(d);
        }catch(Exception e){e.printStackTrace();}
        setLayout();
        // The name dialog opens on start; cancelling it before any text is accepted calls
        // onBackPressed through first_time.
        dialog();
    }

    void setLayout() {
        // save_lay is a square as wide as the screen, and it is the area getFrameBitmap captures.
        // Its top margin is 10/1920 of the screen height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels);
        params.setMargins(0,(getResources().getDisplayMetrics().heightPixels * 10) / 1920,0,0);
        save_lay.setLayoutParams(params);

        // back and done share one LayoutParams of 102 design pixels per side, for example 68x68 on
        // a 720x1280 screen.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 102) / 1080, (getResources().getDisplayMetrics().heightPixels * 102) / 1920);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setLayoutParams(params1);
        done.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 151) / 1080, (getResources().getDisplayMetrics().heightPixels * 151) / 1920);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        edit_name.setLayoutParams(params2);
        text_style.setLayoutParams(params2);
        text_size.setLayoutParams(params2);
        text_bg.setLayoutParams(params2);

        Bitmap thumb= BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        // The thumb is made square, with side equal to screen width times its own height over
        // 1080. For example, a 60 px tall thumb on a 720 px screen becomes 40x40.
        int w=(getResources().getDisplayMetrics().widthPixels * thumb.getHeight())/1080;
        thumb= Bitmap.createScaledBitmap(thumb,w,w,true);
        size_seek.setThumb(new BitmapDrawable(getResources(),thumb));

    }

    /**
     * The effect adapter calls this with the tapped index. bg is replaced before top_lays is
     * opened, so if the second read fails the new background stays with the old top layer. Every
     * exception, including an index past either array, is printed and swallowed.
     */
    public void setColor(int position) {
        try {
            InputStream is = getAssets().open("bgs/"+bgs[position]);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            bg.setBackground(d);
            is = getAssets().open("top_lays/"+tops[position]);
            d = Drawable.createFromStream(is, null);
            is.close();
            img_top.setBackground(d);
        }catch(Exception e){e.printStackTrace();}
    }

    public void setStyle(Typeface font2) {
        text.setTypeface(font2);
    }
    /**
     * Builds a new dialog on each call, prefilled with the current text and the caret at its end.
     * Its submit button closes it on a non-empty entry, and its cancel button closes it always.
     */
    void dialog(){
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.neev_smoke_effect_custom_dialog);
        LinearLayout top_lay = dialog.findViewById(R.id.top_lay);
        final EditText input = dialog.findViewById(R.id.entertext);
        TextView title = dialog.findViewById(R.id.title);
        ImageView cancel=dialog.findViewById(R.id.cancel);
        ImageView submit=dialog.findViewById(R.id.submit);
        title.setTypeface(font);
        input.setTypeface(font);


        // The panel is 904x393 design pixels, for example 602x262 on a 720x1280 screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels *904) / 1080, (getResources().getDisplayMetrics().heightPixels * 393) / 1920);
        top_lay.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 222) / 1080, (getResources().getDisplayMetrics().heightPixels * 97) / 1920);
        params1.setMargins(0,0,(getResources().getDisplayMetrics().widthPixels * 40) / 1080,0);
        submit.setLayoutParams(params1);
        cancel.setLayoutParams(params1);

        String s=text.getText().toString();
        input.setText(s);
        input.setSelection(input.getText().length());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String srt = input.getEditableText().toString();
                // An empty entry shows an error on the field and keeps the dialog open;
                // whitespace-only text passes this check.
                if (srt.equals("")) {

                    input.setError("Enter Value");

                } else {

                    text.setText(srt);
                    dialog.dismiss();
                    first_time=false;


                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first accepted text this leaves the activity; the dismiss below still
                // runs in either case.
                if(first_time){
                    onBackPressed();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    Uri mImageUri;
    File mGalleryFolder;
    /**
     * Writes save_lay to "img_<millis>_<text>.jpg" in mGalleryFolder, with each "/" in the text
     * written as "-" so the file stays in the folder. If the folder is null or missing, photo
     * stays null, the dereference throws, and the catch returns false.
     */
    private boolean saveImage() {
        boolean result = true;
        File photo = null;
        if (mGalleryFolder != null) {
            if (mGalleryFolder.exists()) {

                // For example, text "Hi" at millisecond 123 gives "img_123_Hi.jpg".
                photo = new File(mGalleryFolder, "img_" + System
                        .currentTimeMillis() + "_"+text.getText().toString().replace('/', '-')+".jpg");
            }
        }
        try {
            Bitmap selectedImage =getFrameBitmap();
            mImageUri = Uri.parse("file://" + photo.getPath());

            // savedPath is set before the write, but the done handler reads it only after
            // saveImage returns true.
            savedPath = photo.getPath();
            // The stream is closed in finally even if compress throws; that exception still
            // reaches the outer catch, which returns false.
            FileOutputStream fos = new FileOutputStream(photo);
            try {
                // JPEG at quality 100, a format that stores no alpha channel.
                selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Asks the media scanner to index the new file as image/jpeg; the null callback means
            // no result is awaited.
            MediaScannerConnection.scanFile(this,
                    new String[]{photo.getAbsolutePath()}, new String[]{
                            "image/jpeg"
                    }, null);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
    public  Bitmap getFrameBitmap() {

        // Renders save_lay through its drawing cache. The bitmap is created from the cache before
        // destroyDrawingCache releases it, so this order of steps must stay.
        save_lay.postInvalidate();

        save_lay.setDrawingCacheEnabled(true);

        save_lay.buildDrawingCache();

        Bitmap bm = Bitmap.createBitmap(save_lay
                .getDrawingCache());

        save_lay.destroyDrawingCache();
        return bm;

    }

    /**
     * Returns the app_name folder under external storage, creating it if needed, or the storage
     * root if it cannot be created; both version branches use the same root. The result can be
     * null when storage reports no directory, and saveImage checks for that.
     */
    private File createFolders() {
        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            baseDir = Environment
                    .getExternalStorageDirectory();

        }

        if (baseDir == null) {

            baseDir = Environment.getExternalStorageDirectory();

        } else {

            File dir = new File(baseDir,
                    getResources().getString(R.string.app_name));

            // mkdirs is tried only when the folder is missing, so an existing folder is used as
            // is.
            if (dir.exists() || dir.mkdirs()) {

                baseDir = dir;


            } else {

                baseDir = Environment.getExternalStorageDirectory();


            }

        }

        return baseDir;
    }

}
