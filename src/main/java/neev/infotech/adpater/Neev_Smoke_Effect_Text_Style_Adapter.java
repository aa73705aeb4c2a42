/*
 * Turns an array of font file names into RecyclerView rows. onCreateViewHolder inflates a row
 * whose holder keeps its TextView, and onBindViewHolder loads the named font from the assets for
 * that position. The click listener closes over the same Typeface object the row was drawn with,
 * so the editor receives exactly that instance. The context both opens the assets and is cast to
 * the editor activity on a tap, so it must be that activity.
 */
package neev.infotech.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import neev.infotech.smokeeffectphotoeditorsmokenameart.Neev_Smoke_Effect_MainActivity;
import neev.infotech.smokeeffectphotoeditorsmokenameart.R;

/**
 * One item per font file in assets/fonts, each shown in its own font. A tap hands that typeface
 * to the editor's setStyle.
 */
public class Neev_Smoke_Effect_Text_Style_Adapter extends RecyclerView.Adapter<Neev_Smoke_Effect_Text_Style_Adapter.MyViewHolder> {
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

    }
    Context mContext;
    /**
     * File names relative to assets/fonts, such as "Roboto.ttf"; the array length is the item
     * count.
     */
    String[] style;

    public Neev_Smoke_Effect_Text_Style_Adapter(Context context,String[] style) {
        mContext = context;
        this.style=style;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.neev_smoke_effect_text_style_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The item shows the file name without its extension, drawn in that file's font.
        final Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + style[position]);
        // Keeps the text before the first dot, so "Roboto.ttf" shows "Roboto" and "a.b.ttf" shows
        // only "a".
        holder.text.setText(style[position].split("\\.")[0]);
        holder.text.setTypeface(font);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Neev_Smoke_Effect_MainActivity)(mContext)).setStyle(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return style.length;
    }
}
