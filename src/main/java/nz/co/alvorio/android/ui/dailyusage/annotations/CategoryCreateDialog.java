/*
 * Dialog in which the user picks an icon from a grid and types a name to create a new annotation
 * category. onCreate injects the session, analytics and interactor, and onViewCreated builds the
 * icon grid from the session's resource entries and wires the click handlers. onClick validates
 * the choice, rejects a name already used by a visible category, then sends the create request
 * through the interactor. On success it calls onCategorySaved on annotationFragment and dismisses,
 * so the caller must set that field before showing the dialog. onStop cancels a request that is
 * still running.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import annotation.ui.CategoryIcon;
import annotation.ui.IconGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CustomerServiceInteractor2;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.ui.BaseDialogFragment;
import nz.co.alvorio.android.ui.widget.MessageBubble;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.util.AndroidUtils;

import support.ResponseMapper;

import analytics.AnalyticsTracker;

public class CategoryCreateDialog extends BaseDialogFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final int NO_PARENT_ID = 0;

    /**
     * Set by the code that opens the dialog; it receives onCategorySaved after a successful
     * create.
     */
    public AnnotationFragment annotationFragment;

    public UserSession session;
    public AnalyticsTracker analytics;
    public CustomerServiceInteractor2 interactor;

    public GridView gridView;
    public IconGridAdapter iconAdapter;
    public MessageBubble errorBubble;
    public View createButton;
    public EditText nameInput;

    @Override
    public int getLayoutId() {
        return R.layout.new_category_dialog;
    }

    public CategoryCreateDialog() {
        themeId = R.style.Theme_CategoryCreateDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlvorioApplication application = getAlvorioApplication();
        application.component.injectCategoryCreateDialog(this);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        gridView = rootView.findViewById(R.id.category_icon_grid);

        // Padding is used so the icons fit nicely in the space. Once the layout is processed we
        // can calculate how much empty space is in the row so that it can be equally divided
        // between each side.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the padding is worked out only on the
                // first layout pass.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                        gridView.getLayoutParams();
                float parentWidth = rootView.getMeasuredWidth() -
                        (lp.leftMargin + lp.rightMargin);
                float gridItemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        getResources().getDisplayMetrics());

                // For example, a usable width of 300px with 44dp items at density 2 (88px) leaves
                // 300 % 88 = 36px, so each side gets 18px of padding.
                float diff = parentWidth % gridItemSize;
                int padding = (int) (diff / 2);

                rootView.setPadding(padding, 0, padding, 0);
            }
        });

        ArrayList<Integer> icons = new ArrayList<>();

        // The grid lists icons in the map's value order, and onClick maps the selected position
        // back through the same map's key order.
        Map<String, CategoryIcon> resourceEntries = session.getResourceEntries(getActivity());
        for (CategoryIcon icon : resourceEntries.values()) {
            icons.add(icon.iconResId);
        }

        iconAdapter = new IconGridAdapter();
        // -1 means no icon is chosen yet; onClick checks for it before creating.
        iconAdapter.selectedIndex = -1;
        iconAdapter.context = getActivity();
        iconAdapter.items = icons;
        gridView.setAdapter(iconAdapter);
        gridView.setOnItemClickListener(this);

        errorBubble = rootView.findViewById(R.id.category_error);
        errorBubble.setVisibility(View.GONE);

        nameInput = rootView.findViewById(R.id.input_category_name);

        // Names are limited to 15 characters, and the ASCII filter is applied first.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(15);
        nameInput.setFilters(new InputFilter[] {
                AnnotationActivity.ASCII_FILTER,
                lengthFilter
        });

        createButton = rootView.findViewById(R.id.add_category_btn);
        createButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // getView is null once the view has been destroyed, so the keyboard is hidden only while a
        // view exists.
        if (getView() != null) {
            // make sure the keyboard is closed
            AndroidUtils.hideKeyboard(getView());
        }
        super.dismiss();
    }

    @Override
    public void onClick(final View item) {

        if (item.getId() == R.id.add_category_btn) {

            String categoryName = nameInput.getString();
            // check values and confirm
            if (iconAdapter.selectedIndex < 0 && categoryName.length() == 0) {
                errorBubble.setHeadingText(R.string.must_select_icon_and_name);
                errorBubble.setVisibility(View.VISIBLE);
                return;
            }

            if (iconAdapter.selectedIndex < 0) {
                errorBubble.setHeadingText(R.string.must_select_icon);
                errorBubble.setVisibility(View.VISIBLE);
                return;
            }

            if (categoryName.length() == 0) {
                errorBubble.setHeadingText(R.string.must_set_name);
                errorBubble.setVisibility(View.VISIBLE);
                return;
            }

            // The selected grid position indexes the keys in the same map order used to build the
            // icon list, which gives the icon name that is sent to the server.
            List<String> keys = new ArrayList<>(
                    session.getResourceEntries(getActivity()).keySet());
            String key = keys.get(iconAdapter.selectedIndex);

            int propertyId = session.getPropertyConsumerId();
            List<Category> categories = session.getCategories(propertyId);

            // The match ignores case and counts only visible categories, so a hidden category with
            // the same name does not block the new one.
            for (Category category : categories) {
                if (categoryName.equalsIgnoreCase(category.getName()) && category.isVisible()) {
                    errorBubble.setHeadingText(R.string.category_exists);
                    errorBubble.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // The button stays disabled while the request runs, so a second tap cannot send
            // another create; only the error path enables it again.
            createButton.setEnabled(false);
            AndroidUtils.hideKeyboard(item);

            analytics.trackEvent("Category created", new AnalyticsParameter[] {
                    new AnalyticsParameter(AnalyticsParameterKey.LABEL, "Category created"),
                    new AnalyticsParameter(AnalyticsParameterKey.CATEGORY_LABEL, categoryName)
            });

            // create the category in the background; the request is kept so onStop can cancel it
            interactor.subscription = interactor.customerService
                    .createAnnotationCategory(propertyId, categoryName, key, true)
                    .map(new ResponseMapper())
                    .subscribeOn(interactor.schedulers.io())
                    .observeOn(interactor.schedulers.mainThread())
                    .subscribe(response -> {
                        // The fragment is told first, and the dialog then closes itself.
                        annotationFragment.onCategorySaved(null);
                        dismiss();
                    }, error -> createButton.setEnabled(true));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (iconAdapter != null) {
            iconAdapter.selectedIndex = position;
            // Invalidating the adapter redraws the grid so the newly selected icon shows as
            // selected.
            iconAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel a create request that is still running
        if (!interactor.subscription.isUnsubscribed()) {
            interactor.subscription.unsubscribe();
        }
    }
}
