package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for PhotoPicker's preview screen: pages through the photos from the given one. With
 * action 1 a "删除" button removes the shown photo; the remaining ones are then returned as the
 * SELECTED_PHOTOS extra (RESULT_OK).
 */
public class PhotoPagerActivity extends Activity {

    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_ACTION = "ACTION";
    static final String EXTRA_CURRENT = "CURRENT_ITEM";

    private ArrayList<String> photos;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> given = in.getStringArrayListExtra(EXTRA_PHOTOS);
        photos = given != null ? new ArrayList<>(given) : new ArrayList<>();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (in.getIntExtra(EXTRA_ACTION, 0) == 1) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(v -> deleteCurrent());
            root.addView(delete);
        }
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPagerActivity.this);
                Glide.with(PhotoPagerActivity.this).load(new File(photos.get(position))).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.setCurrentItem(in.getIntExtra(EXTRA_CURRENT, 0));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        photos.remove(pager.getCurrentItem());
        pager.getAdapter().notifyDataSetChanged();
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS,
                new ArrayList<>(photos)));
        if (photos.isEmpty()) {
            finish();
        }
    }
}
