/*
 * Adapts a list for an Android list widget and filters it by text. The first filter pass copies
 * the current items into unfilteredItems, which then stays the master list. Each later pass builds
 * its result from a snapshot of that list, and publishResults replaces items with the result and
 * notifies the widget. The Filter framework runs performFiltering off the main thread and
 * publishResults on it, so copies of the master list are taken under lock. Rows are built as
 * PaymentMethodView objects, so items must be PaymentMethod instances whatever E is.
 */
package app.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.paymentui.PaymentMethodView;
import nz.co.alvorio.android.model.PaymentMethod;

public abstract class FilterableListAdapter<E, V extends View> extends BaseAdapter implements Filterable {
    /**
     * Null until the first filter pass; afterwards every pass filters this list, not items.
     */
    public ArrayList unfilteredItems;
    public final FragmentActivity fragmentManager;
    public ItemFilter filter;
    public List<E> items;
    /**
     * Guards the creation and copying of unfilteredItems across the filter thread.
     */
    public final Object lock = new Object();

    public final class ItemFilter extends Filter {
        @Override
        public final Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            FilterableListAdapter filterableListAdapter = FilterableListAdapter.this;
            if (filterableListAdapter.unfilteredItems == null) {
                synchronized (filterableListAdapter.lock) {
                    filterableListAdapter.unfilteredItems = new ArrayList(filterableListAdapter.items);
                }
            }
            if (charSequence == null || charSequence.length() == 0) {
                ArrayList allItems;
                synchronized (filterableListAdapter.lock) {
                    allItems = new ArrayList(filterableListAdapter.unfilteredItems);
                }
                filterResults.values = allItems;
                filterResults.count = allItems.size();
                return filterResults;
            }
            // Matching ignores case and uses English rules, so results do not vary with the device
            // locale.
            String lowerCase = charSequence.toString().toLowerCase(Locale.ENGLISH);
            ArrayList snapshot;
            synchronized (filterableListAdapter.lock) {
                snapshot = new ArrayList(filterableListAdapter.unfilteredItems);
            }
            int size = snapshot.size();
            ArrayList matches = new ArrayList();
            for (int i = 0; i < size; i++) {
                Object obj = snapshot.get(i);
                String lowerCase2 = obj.toString().toLowerCase(Locale.ENGLISH);
                // An item matches when its text, or any space-separated word in it, starts with
                // the constraint: "go" matches both "Gold Card" and "My Gold".
                if (lowerCase2.startsWith(lowerCase)) {
                    matches.add(obj);
                } else {
                    for (String word : lowerCase2.split(" ")) {
                        if (word.startsWith(lowerCase)) {
                            matches.add(obj);
                            // Stops at the first matching word so the item is added only once.
                            break;
                        }
                    }
                }
            }
            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            List list = (List) filterResults.values;
            FilterableListAdapter filterableListAdapter = FilterableListAdapter.this;
            filterableListAdapter.items = list;
            // An empty result invalidates the data set rather than reporting a change.
            if (filterResults.count > 0) {
                filterableListAdapter.notifyDataSetChanged();
            } else {
                filterableListAdapter.notifyDataSetInvalidated();
            }
        }
    }

    public FilterableListAdapter(FragmentActivity fragmentManager, List list) {
        this.fragmentManager = fragmentManager;
        // Copied, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(list);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Filter getFilter() {
        // Created once and reused for every filter request.
        if (this.filter == null) {
            this.filter = new ItemFilter();
        }
        return this.filter;
    }

    @Override
    public final E getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions in the current, possibly filtered, list.
        return i;
    }

    @Override
    public final V getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            E item = this.items.get(i);
            PaymentMethodView paymentMethodView = (PaymentMethodView) view;
            PaymentMethod paymentMethod = (PaymentMethod) item;
        }
        PaymentMethod paymentMethod = (PaymentMethod) this.items.get(i);
        PaymentMethodView paymentMethodView = new PaymentMethodView(this.fragmentManager);
        paymentMethodView.setPaymentMethod(paymentMethod);
        return (V) paymentMethodView;
    }
}
