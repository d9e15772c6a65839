/*
 * Click handler for a category's delete button that asks the user to confirm in an alert dialog.
 * Confirming passes this listener to DeleteConfirmListener, which reads its adapter and category
 * to carry out the delete. Cancelling just closes the dialog.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Category;

public final class CategoryDeleteListener implements View.OnClickListener {

    /**
     * Gives the confirm step access to the fragment, presenter and session.
     */
    public final CategoryPagerAdapter pagerAdapter;
    public final Context context;
    public final Category category;

    public CategoryDeleteListener(CategoryPagerAdapter pagerAdapter,
            Context context, Category category) {
        this.pagerAdapter = pagerAdapter;
        this.context = context;
        this.category = category;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.remove_confirm);
        builder.setPositiveButton(R.string.remove,
                new DeleteConfirmListener(this)
        ).setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
