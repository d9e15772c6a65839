/*
 * Pager adapter that shows one page per category, with an icon, a name, a hidden label and a
 * delete button. createItemView inflates a blank page, and bindView fills it for a position. The
 * placeholder category with id -1 becomes an add button that opens CategoryCreateDialog. Each
 * other category shows its icon from iconMap and scrolls the fragment's pager to its page when
 * tapped. The delete button appears only for non-default visible categories and is wired to a
 * CategoryDeleteListener that shares this adapter's fragment.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import annotation.ui.CategoryIcon;

import java.util.ArrayList;
import java.util.Map;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.ui.widget.overrides.ImageView;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import pager.ListPagerAdapter;

public final class CategoryPagerAdapter extends ListPagerAdapter<Category, View> {

    public final AnnotationFragment fragment;
    /**
     * Keyed by the category's icon name; a name that is not in the map falls back to a generic
     * label icon.
     */
    public final Map<String, CategoryIcon> iconMap;

    public CategoryPagerAdapter(ArrayList<Category> categories,
            AnnotationFragment fragment, Map<String, CategoryIcon> iconMap) {
        super(categories);

        this.fragment = fragment;
        this.iconMap = iconMap;
    }

    @Override
    public View createItemView(ViewPager container) {

        return LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.annotations_item, container, false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own view, so identity comparison is enough.
        return (view == object);
    }

    public static final class CategoryViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView hiddenLabel;
        public int categoryId;
    }

    @Override
    public void bindView(View view, final int position) {

        final Category category = items.get(position);

        TextView nameView = view.findViewById(R.id.category_name);
        nameView.setText(category.getName());

        ImageView iconView = view.findViewById(R.id.category_icon);
        TextView hiddenLabel = view.findViewById(R.id.category_hidden_label);

        // The holder is made once per view and kept in its tag. Its fields are set only on the
        // first bind, so categoryId keeps the id of the first category bound to a reused view.
        CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
        if (holder == null) {
            holder = new CategoryViewHolder();
            holder.nameView = nameView;
            holder.iconView = iconView;
            holder.hiddenLabel = hiddenLabel;
            holder.categoryId = category.getId();

            view.setTag(holder);
        }

        final Context context = view.getContext();

        // the placeholder category with id -1 opens the dialog to add a new category
        if (category.getId() == -1) {
            iconView.setContentDescription("Add new");
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment != null) {
                        CategoryCreateDialog dialog = new CategoryCreateDialog();
                        // The dialog calls onCategorySaved on this fragment after a successful
                        // create.
                        dialog.annotationFragment = fragment;

                        FragmentActivity activity = fragment.getActivity();
                        dialog.show(activity.getSupportFragmentManager());
                    }
                }
            });

            Resources resources = context.getResources();
            iconView.setImageDrawable(
                    androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.ic_add_black_24dp, context.getTheme())
            );
            // A resource id of 0 clears the icon's background.
            iconView.setBackgroundResource(0);
            nameView.setTextColor(
                    ContextCompat.getColor(nameView.getContext(), R.color.ps_cadet)
            );
        } else {
            CategoryIcon categoryIcon = iconMap.get(category.getIconName());
            if (categoryIcon != null) {
                iconView.setImageResource(categoryIcon.iconResId);
            } else {
                iconView.setImageResource(R.drawable.ic_label_white_24dp);
            }

            iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        // Tapping an icon scrolls the pager to that category's page with
                        // animation.
                        fragment.viewPager.setCurrentItem(position, true);
                    }
                }
            });
        }

        // Default categories and hidden categories cannot be deleted.
        boolean showDeleteConfirm = (!category.isDefault() && category.isVisible());
        // The delete button is shown for deletable categories and hidden otherwise, so a reused
        // view does not keep a button from an earlier category.
        View deleteBtn = view.findViewById(R.id.delete_btn);
        if (showDeleteConfirm) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(
                    new CategoryDeleteListener(this, context, category)
            );
        } else {
            deleteBtn.setVisibility(View.GONE);
            deleteBtn.setOnClickListener(null);
        }
        // The hidden label is shown only for categories that are not visible.
        hiddenLabel.setVisibility(category.isVisible() ? View.GONE : View.VISIBLE);
    }
}
