/*
 * Fills a horizontal list with one thumbnail per asset file name in sc. Each thumbnail is loaded
 * from the assets folder "sc", cut to the shape of the photo_bg drawable, and marked with top_img
 * when it is the selected row. The selected index lives in pos. A tap stores the new index, has
 * the hosting activity switch its background and top layer to that index, and rebinds the rows so
 * only the new row shows top_img. The Context must be a Neev_Smoke_Effect_MainActivity, because
 * the click handler casts it.
 */
package neev.infotech.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import neev.infotech.smokeeffectphotoeditorsmokenameart.Neev_Smoke_Effect_MainActivity;
import neev.infotech.smokeeffectphotoeditorsmokenameart.R;

public class Neev_Smoke_Effect_Effect_Adapter extends RecyclerView.Adapter<Neev_Smoke_Effect_Effect_Adapter.MyViewHolder> {
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img,top_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            top_img = itemView.findViewById(R.id.top_img);
        }

    }
    Context mContext;
    String[] sc;

    public Neev_Smoke_Effect_Effect_Adapter(Context context,String[] sc) {
        mContext = context;
        this.sc=sc;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.neev_smoke_effect_effect_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The mask is applied in setResource, so Glide hands over the unmasked bitmap and each
        // bind builds a new masked one.
        Glide.with(holder.img.getContext()).load("file:///android_asset/sc/"+sc[position]).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new BitmapImageViewTarget(holder.img) {
            @Override
            protected void setResource(Bitmap resource ) {
                holder.img.setImageBitmap(getMask(resource));
            }
        });
        // pos starts at 0, so the first row is marked before any tap.
        if (pos == position) {
            holder.top_img.setVisibility(View.VISIBLE);
        } else {
            holder.top_img.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Neev_Smoke_Effect_MainActivity)(mContext)).setColor(position);
                // Storing pos and rebinding hides the previous row's top_img. The direct
                // setVisibility below shows this row's overlay at once, before the rebind runs.
                pos=position;
                notifyDataSetChanged();
                holder.top_img.setVisibility(View.VISIBLE);
            }
        });
    }

    int pos=0;

    /**
     * Scales the mask's width by screen width over 1080 and uses that as both sides. For example,
     * a 300 px mask on a 720 px screen gives 300*720/1080 = 200, so both bitmaps become 200x200.
     * Drawing the image first and then the mask with DST_IN keeps image pixels only where the mask
     * is opaque, scaled by the mask's alpha.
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
    @Override
    public int getItemCount() {
        return sc.length;
    }
}
