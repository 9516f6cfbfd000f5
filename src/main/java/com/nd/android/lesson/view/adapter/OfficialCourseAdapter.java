/*
 * Binds recommended courses into cells that work as a two-column grid. Each bind sizes the image
 * area from the screen width, shows prices with a strike-through original price and an optional
 * currency icon, and marks the final row with a divider. Clicks go through a separate listener
 * class that reads this adapter's package-private course list and callback, so both must stay
 * visible within the package.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

import java.util.List;

public class OfficialCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Stored as given rather than copied, so later changes to the caller's list are reflected here
     * once the adapter is refreshed.
     */
    List<CourseRecommended> courses;
    OfficialCourseListener listener;

    public interface OfficialCourseListener {
        void onOfficialCourseClick(CourseRecommended course);
    }

    public OfficialCourseAdapter(Context context, List<CourseRecommended> courses, OfficialCourseListener listener) {
        this.context = context;
        this.courses = courses;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfficialCourseHolder(inflater.inflate(R.layout.list_official_course_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OfficialCourseHolder officialCourseHolder = (OfficialCourseHolder) holder;
        // Even positions pad top and right by 4dp, and odd positions pad left and top. This leaves
        // an 8dp gap between the two columns and none at the outer edges.
        if (position % 2 == 0) {
            officialCourseHolder.rootLayout.setPadding(0, DensityUtils.dpToPx(context, 4f), DensityUtils.dpToPx(context, 4f), 0);
        } else {
            officialCourseHolder.rootLayout.setPadding(DensityUtils.dpToPx(context, 4f), DensityUtils.dpToPx(context, 4f), 0, 0);
        }
        // A new listener is created per bind so that it captures the position this holder
        // currently shows.
        officialCourseHolder.rootLayout.setOnClickListener(new OfficialCourseClickListener(this, position));


        int[] points = ScreenUtils.getScreenSize(context);
        // Each cell is half the screen width with a 2:3 height ratio. On a 1080-pixel-wide screen
        // that gives 540 by 360 pixels, applied alike to the frame, the image and the shade so
        // they overlap exactly.
        resizeView(2 * 1f / 3, points[0] / 2, officialCourseHolder.imageFrame);
        resizeView(2 * 1f / 3, points[0] / 2, officialCourseHolder.image);
        resizeView(2 * 1f / 3, points[0] / 2, officialCourseHolder.shade);

        officialCourseHolder.image.setImageURI(Uri.parse(courses.get(position).getLogoImgUrl()));
        officialCourseHolder.title.setText(courses.get(position).getTitle());
        // Paint flags are set on every bind, so a recycled view always keeps the strike-through.
        officialCourseHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置删除线
        // The string "-1" marks a course without an original price. INVISIBLE keeps the row's
        // height so the cells stay aligned.
        if (courses.get(position).getOriginalPrice().equals("-1")) {
            officialCourseHolder.originalPrice.setVisibility(View.INVISIBLE);
        } else {
            officialCourseHolder.originalPrice.setVisibility(View.VISIBLE);
            officialCourseHolder.originalPrice.setText(String.format(context.getString(R.string.original_price_format), courses.get(position).getOriginalPrice()));
        }
        // A discount price equal to the free or sold-out strings is shown in the drawer colour
        // with no currency icon. Any other value gets the discount colour and the icon on its
        // left.
        if (context.getString(R.string.price_free).equals(courses.get(position).getDiscountPrice()) || context.getString(R.string.has_sold_out).equals(courses.get(position).getDiscountPrice())) {
            officialCourseHolder.discountPrice.setTextColor(ThemeManager.getThemeColor(R.attr.color_drawer_course));
            officialCourseHolder.discountPrice.setCompoundDrawables(null, null, null, null);
        } else {
            officialCourseHolder.discountPrice.setTextColor(ThemeManager.getThemeColor(R.attr.color_discount_price));
            Drawable rmbDrawable = context.getResources().getDrawable(ThemeManager.getThemeAttrResourceId(R.attr.icon_course_price_rmb));
            /// 这一步必须要做,否则不会显示.
            rmbDrawable.setBounds(0, 0, rmbDrawable.getMinimumWidth(), rmbDrawable.getMinimumHeight());
            officialCourseHolder.discountPrice.setCompoundDrawables(rmbDrawable, null, null, null);

        }
        officialCourseHolder.discountPrice.setText(courses.get(position).getDiscountPrice());
        officialCourseHolder.joinCount.setText(courses.get(position).getShowEnrolmentCount() + "");
        // The divider is shown only under the positions of the final row of the grid, which holds
        // one cell when the count is odd and two when it is even.
        if (position >= courses.size() - 1 - (courses.size() - 1) % 2) {
            officialCourseHolder.divider.setVisibility(View.VISIBLE);
        } else {
            officialCourseHolder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    private class OfficialCourseHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private FrameLayout imageFrame;
        private SimpleDraweeView image;
        private View shade;
        private TextView title;
        private TextView originalPrice;
        private TextView discountPrice;
        private TextView joinCount;
        private View divider;

        public OfficialCourseHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_official_root);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_official);
            title = (TextView) itemView.findViewById(R.id.tv_official_course_title);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            discountPrice = (TextView) itemView.findViewById(R.id.tv_discounted_price);
            joinCount = (TextView) itemView.findViewById(R.id.tv_join_count);
            divider = itemView.findViewById(R.id.v_official_list_divider);
            imageFrame = (FrameLayout) itemView.findViewById(R.id.fr_iv_root);
            shade = itemView.findViewById(R.id.v_shade);
        }
    }


    /**
     * Sets the view's width to the given pixels and its height to width times ratio, truncated to
     * an int. A ratio or width of zero or less leaves the layout params untouched.
     */
    public void resizeView(float ratio, int width, View target) {
        if (ratio <= 0f || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        lp.height = (int) (width * ratio);
        lp.width = width;
        target.setLayoutParams(lp);
    }
}
