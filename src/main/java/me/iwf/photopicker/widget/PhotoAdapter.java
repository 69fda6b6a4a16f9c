package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.R;
import me.iwf.photopicker.b_2;
import me.iwf.photopicker.d;

/**
 * Mode e 1 adds a trailing add tile and delete buttons. Mode 2 only shows photos. Any other mode
 * binds nothing. The context must be an Activity, since clicks cast it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private LayoutInflater c;
    private ArrayList<String> b;
    private Context d_3;
    /**
     * Static, so setting it replaces the listener for every adapter.
     */
    private static a_2 f;
    int a;
    private int e;


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        a(holder, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }


    public void a(int mode) {
        this.e = mode;
    }

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        this.b = photos;
        this.d_3 = context;
        c = LayoutInflater.from(context);
        // 8 dp in pixels rounded half up, e.g. density 1.33 gives 10.64 + 0.5, which becomes 11.
        a = b(8);
    }

    /**
     * Clears the list given to the constructor in place, so the caller's list changes too.
     */
    public void a(ArrayList<String> paths) {
        b.clear();

        if (paths != null && paths.size() > 0) {
            b.addAll(paths);
        }

        notifyDataSetChanged();
    }

    public PhotoViewHolder a(ViewGroup parent, int viewType) {
        View itemView = c.inflate(R.layout.__picker_item_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(itemView);

        return holder;
    }

    public int b(int dp) {
        return (int) (dp * d_3.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void a(final PhotoViewHolder holder, final int position) {
        if (e == 1) {
            // 底部有一个特殊的项 == 添加图片时
            holder.c.setPadding(a, a, a, a);


            // In mode 1 the last position is the add tile and has no entry in b.
            if (position == getItemCount() - 1) {
                Glide.with(d_3).load("").centerCrop().thumbnail(0.1f).placeholder(R.drawable.icon_pic_default).error(R.drawable.icon_pic_default).into(holder.c);

                holder.c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 9 is both the cap here and the value passed to b_2.a.
                        if (b != null && b.size() == 9) {
                            Toast.makeText(d_3, "已选了9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            b_2
                                    .a((Activity) d_3, false, 9, b);
                        }

                    }
                });
                // Visibility is set on every bind because holders are recycled.
                holder.b.setVisibility(View.GONE);

            } else {

                Log.e("file", b.get(position));
                Uri uri = Uri.fromFile(new File(b.get(position)));
                Glide.with(d_3).load(uri).centerCrop().thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_default_weixin)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.c);
                holder.b.setVisibility(View.VISIBLE);
                holder.b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "delete ppppppppp");
                        if (f != null) {
                            Log.e("TAG", "delete photoDeleteListener");
                            // The listener gets the bound position before removal.
                            // notifyDataSetChanged rebinds every row, so later clicks see fresh
                            // positions.
                            f.a(position);
                        }

                        b.remove(position);
                        notifyDataSetChanged();
                    }
                });

                holder.c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.a()
                                .a(b)
                                .a(e)
                                .b(position)
                                .a((Activity) d_3);
                    }
                });
            }
        } else if (e == 2) {
            Log.e("pic", b.get(position));
            Glide.with(d_3).load(b.get(position)).centerCrop().thumbnail(0.1f)
                    .placeholder(R.drawable.__picker_default_weixin)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.c);

            holder.c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.a()
                            .a(b)
                            .a(e)
                            .b(position)
                            .a((Activity) d_3);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (e == 1) {
            // Counts the add tile, so 3 paths give 4 rows.
            return b.size() + 1;
        } else {
            return b.size();
        }

    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView c;
        private View d;
        public View a;
        public View b;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            c = (ImageView) itemView.findViewById(R.id.iv_photo);
            d = itemView.findViewById(R.id.v_selected);
            d.setVisibility(View.GONE);
            a = itemView.findViewById(R.id.cover);
            a.setVisibility(View.GONE);

            b = itemView.findViewById(R.id.v_delete);
            b.setVisibility(View.GONE);
        }
    }


    //删除条目
    public static void a(a_2 listener) {
        f = listener;
    }

    public interface a_2 {
        void a(int position);
    }


}
