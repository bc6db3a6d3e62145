/*
 * Pages a restaurant list with an extra footer row shown while fewer restaurants are loaded than
 * totalCount. The footer is a loading view that asks the RetryListener for more. Once hasMore is
 * false it becomes a failed view, and tapping it retries. getCount and getItem decide on the
 * footer from the list size, totalCount and hasMore, and getView renders either the footer or a
 * restaurant row through a ViewHolder.
 */
package com.zalmevio.columbus.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.booking.model.RestaurantDetailModel;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopsAdapter extends BaseListAdapter {

    private List<RestaurantDetailModel> restaurants;
    private Context context;
    private RetryListener listener;
    /**
     * Expected number of restaurants; a footer row appears while the loaded count differs from it
     * and is not zero.
     */
    private int totalCount = 0;
    /**
     * Chooses the footer kind: true shows loading, false shows failed.
     */
    boolean hasMore = true;
    private ImageOptions imageOptions;

    public ShopsAdapter(Context context, List<RestaurantDetailModel> list, RetryListener listener) {
        this.context = context;
        // totalCount starts at 0, so a non-empty initial list of 5 gives 6 rows with a loading
        // footer until setRestaurants supplies the real total.
        setRestaurants(list,0);
        this.listener = listener;
        // Both placeholders use default_image, and images are requested at 200 by 200.
        imageOptions = new ImageOptions.ImageOptionsBuilder().setLoadingImage(R.drawable.default_image)
                .setErrorImage(R.drawable.default_image).setWidth(200).setHeight(200).build();
    }

    /**
     * Stores the list itself and resets hasMore; it does not call notifyDataSetChanged, so the
     * caller must refresh the view.
     */
    public void setRestaurants(List<RestaurantDetailModel> restaurants,int totalCount) {
        // A null list becomes empty with hasMore false, which gives zero rows.
        if (restaurants == null) {
            this.restaurants = new ArrayList<>();
            setHasMore(false);
        } else {
            this.restaurants = restaurants;
            setHasMore(true);
        }
        this.totalCount = totalCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int getCount() {
       // Example: totalCount 25 with 10 loaded gives 11 rows, the last being the footer; with all
       // 25 loaded, or none, there is no footer.
       return restaurants.size()==0||restaurants.size()==totalCount ? restaurants.size() :restaurants.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Footer items are the TAG_FAILED or TAG_LOADING markers, which getView tells apart by
        // identity; hasMore picks between them.
        return position == restaurants.size() && totalCount != restaurants.size() && !hasMore ? TAG_FAILED
                : position == restaurants.size()  && totalCount != restaurants.size() ? TAG_LOADING : restaurants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (getItem(position) == TAG_LOADING) {
            // Binding the loading footer is what requests the next page, so onRetry runs again
            // each time it is drawn; the listener must be non-null once a footer can appear.
            listener.onRetry();
            return getLoadingItemView(parent, convertView);
        } else if (getItem(position) == TAG_FAILED) {
            return getLoadFailedView(parent, convertView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying flips the footer back to loading, and its next bind calls onRetry.
                    hasMore = true;
                    notifyDataSetChanged();
                }
            });
        } else {
            // A recycled footer view has no ViewHolder tag, so only tagged views are reused for
            // restaurant rows.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_booking_restaurant_shops, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            RestaurantDetailModel restaurantModel = restaurants.get(position);
            viewHolder.itemShopsNameText.setText(restaurantModel.storeName);
            viewHolder.itemShopTagsText.setText(restaurantModel.cookStyle);
            viewHolder.itemShopRegionText.setText(restaurantModel.area);
            // Prefixes the consume value with a fixed per-person price label.
            viewHolder.itemShopsCapitaText.setText("人均 ¥" + restaurantModel.consume);
            // The thumbnail URL is thumb with thumbPostfix appended.
            String imgUrl = restaurantModel.thumb + restaurantModel.thumbPostfix;
            ImageLoader.displayImage(
                    context,
                    imgUrl,
                    viewHolder.itemShopsImg,
                    imageOptions
            );
            // The divider is 1 pixel tall and spans the full width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Only the final row spans edge to edge and the others are inset 15dp; with a footer
            // present, the last restaurant is not the final row, so it keeps the inset.
            if ((position + 1) == getCount() )  {
                layoutParams.setMargins(0, 0, 0, 0);
            }else {
                layoutParams.setMargins(ScreenUtils.dpToPx(context, 15), 0, 0, 0);
            }
            viewHolder.line.setLayoutParams(layoutParams);

        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.item_shops_img)
        ImageView itemShopsImg;
        @InjectView(R.id.item_shops_name_text)
        TextView itemShopsNameText;
        @InjectView(R.id.item_shops_tags_text)
        TextView itemShopTagsText;
        @InjectView(R.id.item_shops_region_text)
        TextView itemShopRegionText;
        @InjectView(R.id.item_shops_per_capita_text)
        TextView itemShopsCapitaText;
        @InjectView(R.id.item_shops_line)
        View line;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
