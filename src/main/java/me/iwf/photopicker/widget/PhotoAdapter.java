/*
 * Shows a list of photo paths as image tiles in a RecyclerView, in a mode picked by setAction.
 * getItemCount and bindHolder both branch on that mode, so they must agree on whether one extra
 * add tile sits after the photos. The adapter works on the caller's own list: refresh, the delete
 * button and a click on the add tile all read or change that same list. Clicks open the picker or
 * the preview, and deletions are reported through one static listener.
 */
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

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.R;

/**
 * Action 1 adds a trailing add tile and delete buttons. Action 2 only shows photos. Any other
 * action binds nothing. The context must be an Activity, since clicks cast it.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private LayoutInflater inflater;
    /**
     * Stored by reference in the constructor, so removals and refreshes here change the list the
     * caller passed in.
     */
    private ArrayList<String> photoPaths;
    private Context mContext;
    /**
     * Static, so a single listener is shared by every adapter instance, and the last one set
     * receives all deletions.
     */
    private static PhotoDeleteListener photoDeleteListener;
    /**
     * Eight dp in pixels, computed once in the constructor and applied only to tiles in action 1.
     */
    int padding;
    /**
     * Starts at 0, so until setAction is called nothing is bound and the count equals the list
     * size.
     */
    private int action;


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    /**
     * No change notification is sent here, so rows already on screen keep their old binding until
     * the next rebind.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        this.photoPaths = photos;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        padding = dip2Px(8);
    }

    /**
     * Empties the held list first, so a null or empty argument leaves the adapter with no photos,
     * or only the add tile in action 1.
     */
    public void refresh(ArrayList<String> paths) {
        photoPaths.clear();

        if (paths != null && paths.size() > 0) {
            photoPaths.addAll(paths);
        }

        notifyDataSetChanged();
    }

    /**
     * Every row, the add tile included, uses this one layout, so the holder starts with its
     * optional views hidden and binding turns them on.
     */
    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(itemView);

        return holder;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 8 dp gives 21.0
     * + 0.5 = 21.5, which becomes 21.
     */
    public int dip2Px(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void bindHolder(final PhotoViewHolder holder, final int position) {
        if (action == 1) {
            // 底部有一个特殊的项 == 添加图片时
            holder.ivPhoto.setPadding(padding, padding, padding, padding);


            // With action 1 the last position is the add tile and has no entry in photoPaths.
            if (position == getItemCount() - 1) {
                Glide.with(mContext).load("").centerCrop().thumbnail(0.1f).placeholder(R.drawable.icon_pic_default).error(R.drawable.icon_pic_default).into(holder.ivPhoto);

                holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 9 is both the cap here and the value passed to PhotoPickUtils.startPick.
                        if (photoPaths != null && photoPaths.size() == 9) {
                            Toast.makeText(mContext, "已选了9张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            PhotoPickUtils
                                    .startPick((Activity) mContext, false, 9, photoPaths);
                        }

                    }
                });
                // Holders are recycled, so a tile that last showed a photo may still have a
                // visible delete button and must hide it here.
                holder.deleteBtn.setVisibility(View.GONE);

            } else {

                Log.e("file", photoPaths.get(position));
                // In action 1 each path is read as a local file and loaded through a file Uri,
                // while action 2 hands Glide the raw string.
                Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
                Glide.with(mContext).load(uri).centerCrop().thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_default_weixin)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "delete ppppppppp");
                        if (photoDeleteListener != null) {
                            Log.e("TAG", "delete photoDeleteListener");
                            // The listener runs before the removal, so it still sees the deleted
                            // photo at this position in the list.
                            photoDeleteListener.onDelete(position);
                        }

                        photoPaths.remove(position);
                        // A full rebind gives every tile fresh click handlers, whose captured
                        // positions match the shortened list.
                        notifyDataSetChanged();
                    }
                });

                holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets the whole list and the tapped index, and the same
                        // action value is passed on.
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setAction(action)
                                .setCurrentItem(position)
                                .start((Activity) mContext);
                    }
                });
            }
        } else if (action == 2) {
            Log.e("pic", photoPaths.get(position));
            Glide.with(mContext).load(photoPaths.get(position)).centerCrop().thumbnail(0.1f)
                    .placeholder(R.drawable.__picker_default_weixin)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.ivPhoto);

            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreview.builder()
                            .setPhotos(photoPaths)
                            .setAction(action)
                            .setCurrentItem(position)
                            .start((Activity) mContext);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile: with 3 photos, action 1 reports 4 items, and position 3
        // is the add tile.
        if (action == 1) {
            return photoPaths.size() + 1;
        } else {
            return photoPaths.size();
        }

    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View vSelected;
        public View cover;
        public View deleteBtn;

        /**
         * The selection mark and cover are always hidden, and the delete button starts hidden, so
         * only photo tiles in action 1 ever show it.
         */
        public PhotoViewHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            vSelected.setVisibility(View.GONE);
            cover = itemView.findViewById(R.id.cover);
            cover.setVisibility(View.GONE);

            deleteBtn = itemView.findViewById(R.id.v_delete);
            deleteBtn.setVisibility(View.GONE);
        }
    }


    //删除条目
    public static void setPhotoDeleteListener(PhotoDeleteListener listener) {
        // Replaces any earlier listener for all instances, and null turns off the callback.
        photoDeleteListener = listener;
    }

    public interface PhotoDeleteListener {
        void onDelete(int position);
    }


}
