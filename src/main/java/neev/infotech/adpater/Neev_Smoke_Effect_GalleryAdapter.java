/*
 * Supplies views for a list or grid of image paths. Each cell shows the image cut to the photo_bg
 * shape and a caption taken from the file name, in a font loaded once in the constructor. Cell and
 * image sizes are scaled from a 1080x1920 design to the current screen. getItem and getItemId both
 * return the position, not the path.
 */
package neev.infotech.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import neev.infotech.smokeeffectphotoeditorsmokenameart.R;

public class Neev_Smoke_Effect_GalleryAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    private Context mContext;
    private ArrayList<String> image;
    Typeface font;

    public Neev_Smoke_Effect_GalleryAdapter(Context context, ArrayList<String> myimage) {
        mContext = context;
        image = myimage;
        font=Typeface.createFromAsset(mContext.getAssets(),"fonts/A_HELR45W.ttf");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return image.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A recycled convertView is reused as is; its child views are still looked up on every
        // call.
        if (convertView == null)
            vi = inflater.inflate(R.layout.neev_smoke_effect_gallery_adapter, null);
        final ImageView img = vi.findViewById(R.id.image);
        RelativeLayout main_lay = vi.findViewById(R.id.main_lay);
        TextView name = vi.findViewById(R.id.name);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        final String url = image.get(position);

        // The caption is the text after the last "_" with ".jpg" cut off. "img_123_Hello.jpg"
        // splits into "img", "123" and "Hello.jpg", and "Hello.jpg" then gives "Hello". A name
        // with its own underscore, such as "img_123_a_b.jpg", shows only "b".
        String[] str=url.split("_");
        name.setText(str[str.length-1].split(".jpg")[0]);
        name.setTypeface(font);

        // Design pixels scale per axis. On a 720x1280 screen the image is 720*383/1080 = 255 px
        // wide and 1280*381/1920 = 254 px high.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((mContext.getResources().getDisplayMetrics().widthPixels *383) / 1080, (mContext.getResources().getDisplayMetrics().heightPixels *381) / 1920);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img.setLayoutParams(params1);

        // The frame is 518 design pixels each way, about 345x345 on a 720x1280 screen. It is
        // centered with a top margin of 40/1920 of the height, which is 26 px on that screen.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((mContext.getResources().getDisplayMetrics().widthPixels * 518) / 1080, (mContext.getResources().getDisplayMetrics().heightPixels * 518) / 1920);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        params2.setMargins(0,(mContext.getResources().getDisplayMetrics().heightPixels *40) / 1920,0,0);
        main_lay.setLayoutParams(params2);


        // centerCrop crops the image to the view's size before setResource masks it.
        Glide.with(img.getContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                img.setImageBitmap(getMask(resource));
            }
        });

        return vi;
    }

    /**
     * Uses the same masking as the effect adapter. The side is the mask width times screen width
     * over 1080, for example 300*1080/1080 = 300 on a 1080-wide screen. DST_IN keeps only the
     * image pixels under opaque mask pixels.
     */
    Bitmap getMask(Bitmap userimageBitmap) {
        Bitmap maskBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.photo_bg);
        int w = (maskBitmap.getWidth() * mContext.getResources().getDisplayMetrics().widthPixels) / 1080;
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, w, w, true);
        Bitmap bitmap = Bitmap.createScaledBitmap(userimageBitmap, w, w, true);
        Bitmap result = Bitmap.createBitmap(
                maskBitmap.getWidth(), maskBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(bitmap, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);
        return result;
    }
}
