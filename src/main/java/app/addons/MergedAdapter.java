/*
 * Joins child ListAdapters into one list, in the order they were added. Each position call walks
 * the enabled children in turn, subtracting each child's count until the position lands inside
 * one, then delegates with that local position. View types are offset by the type counts of
 * earlier children. Sections from children that implement SectionIndexer are concatenated the same
 * way. AdapterList caches the enabled children, and each child's ChildObserver forwards its change
 * events to this adapter's observers.
 */
package app.addons;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

import app.adapters.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * An adapter that merges multiple ListAdapters together into one list.
 *
 */
public class MergedAdapter extends BaseAdapter implements SectionIndexer {
    public AdapterList adapterList = new AdapterList();

    /**
     * Adds an adapter to the app.addons.MergedAdapter's list of adapters.
     *
     * This adapter is treated as enabled so its views will be displayed.
     *
     * @param adapter
     */
    public void addAdapter(ListAdapter adapter) {
        // AdapterList.addAdapter marks every new entry enabled, so each added adapter is shown.
        adapterList.addAdapter(adapter);
        // Without this observer, changes inside a child would not refresh the merged list.
        adapter.registerDataSetObserver(new ChildObserver());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView consult isEnabled per position, so each child decides
        // whether its rows are clickable.
        return false;
    }

    public void addView(View view) {
        // Passes false, so the view is wrapped in a plain ViewListAdapter instead of an
        // EnabledAdapter.
        addSingleView(view, false);
    }

    public void addSingleView(View view, boolean enabled) {
        List <View> l = new ArrayList <View> (1);
        l.add(view);
        addViews(l, enabled);
    }

    /**
     * Adds views to the app.addons.MergedAdapter's list of views.
     *
     * The views have to be distinct since they will be reused.
     *
     * @param views Views that are to be added.
     * @param enabled Whether the views should be clickable and selectable.
     */
    public void addViews(List views, boolean enabled) {
        // The flag only chooses the wrapper class; both kinds go through addAdapter and are shown.
        if (enabled) {
            addAdapter(new EnabledAdapter(views));
        } else {
            addAdapter(new ViewListAdapter(views));
        }
    }

    /**
     * Walks the children in order, moving position into each child's range. Example: with counts 3
     * and 5, position 4 skips the first child (4 >= 3, so position becomes 1) and returns the
     * second. Positions at or past the total give null.
     */
    public ListAdapter getAdapterForPosition(int position) {
        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter;
            } else {
                position -= count;
            }
        }
        return null;
    }

    /**
     *  Returns all enabled child adapters
     *
     * @return All clickable adapters.
     */
    public List<ListAdapter> getAdapters() {
        // Returns the list cached in AdapterList, which is rebuilt only after an add has cleared
        // it.
        return adapterList.getEnabledAdapters();
    }
    @Override
    public int getCount() {
        int total = 0;
        List <ListAdapter> l = getAdapters();
        for (ListAdapter ad:l) {
            total += ad.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getItem(position);
            } else {
                position -= count;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getItemId(position);
            } else {
                position -= count;
            }
        }
        return -1;
    }

    public int getItemViewType(int position) {
        int totalViewType = 0;
        for (AdapterEntry ae:adapterList.getEntries()) {
            if (ae.enabled) {
                int count = ae.adapter.getCount();
                if (position < count) {
                    return totalViewType + ae.adapter.getItemViewType(position);
                } else {
                    position -= count;
                }
            }
            // Added for every entry, enabled or not, matching getViewTypeCount so the offsets and
            // the total agree. Example: a first child with 2 types and 3 rows, then a second child
            // with 1 type; position 4 becomes 1 in the second child and gets type 2 + 0 = 2.
            totalViewType += ae.adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public int getPositionForSection(int section) {
        int position = 0;

        for (ListAdapter adapter: getAdapters()) {
            if (adapter instanceof SectionIndexer) {
                Object[] sections = ((SectionIndexer) adapter).getSections();
                int sectionCount = sections != null ? sections.length : 0;
                if (section < sectionCount) {
                    // Example: a first child with 4 rows and no sections, then an indexer with 3
                    // sections; section 1 maps to 4 plus that indexer's own position for its
                    // section 1.
                    return position + ((SectionIndexer) adapter)
                            .getPositionForSection(section);
                } else if (sections != null) {
                    section -= sectionCount;
                }
            }
            // Every child's rows count toward the offset, including children without sections.
            position += adapter.getCount();
        }

        // Section numbers past every child's sections fall back to position 0.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;

        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                // A position inside a child without sections reports section 0, not the preceding
                // section.
                return adapter instanceof SectionIndexer ?  section
                        + ((SectionIndexer) adapter).getSectionForPosition(position) : 0;
            } else if (adapter instanceof SectionIndexer) {
                Object[] sections = ((SectionIndexer) adapter).getSections();
                if (sections != null) {
                    section += sections.length;
                }
            }
            position -= count;
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        ArrayList<Object> sectionList = new ArrayList<Object>();
        for (ListAdapter adapter: getAdapters()) {
            if (adapter instanceof SectionIndexer) {
                Object[] sections = ((SectionIndexer)adapter).getSections();
                if (sections!=null) {
                    for (Object secion : sections) {
                        sectionList.add(secion);
                    }
                }
            }
        }
        // When no child provides sections, an empty String array is returned rather than an empty
        // Object array.
        if (sectionList.size() == 0)
            return new String[0];
        return sectionList.toArray(new Object[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getView(position, convertView, parent);
            } else {
                position -= count;
            }
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        int totalViewTypeCount = 0;
        for (AdapterEntry ae:adapterList.getEntries()) {
            totalViewTypeCount += ae.adapter.getViewTypeCount();
        }
        // Counts every entry, enabled or not. The floor of 1 covers an adapter with no children,
        // since ListView rejects a view type count below 1.
        return Math.max(totalViewTypeCount, 1);
    }

    public boolean isEnabled(int position) {
        for (ListAdapter adapter: getAdapters()) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.isEnabled(position);
            } else {
                position -= count;
            }
        }
        // Positions past the end report not enabled.
        return false;
    }

    public class ChildObserver extends DataSetObserver {
        public void onChanged() {
            // Simply have our observers be notified of a data set change.
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // Forwarded like onChanged, so an invalidated child invalidates the whole merged list.
            notifyDataSetInvalidated();
        }
    }

    public static class AdapterList {
        public ArrayList entries = new ArrayList();
        /**
         * Cached enabled children; null means the list must be rebuilt on the next access.
         */
        public List enabledAdapters = null;
        public void addAdapter(ListAdapter adapter) {
            entries.add(new AdapterEntry(adapter, true));
            // Rebuild the cached enabled list on next access.
            enabledAdapters = null;
        }

        public List getEnabledAdapters() {
            if (enabledAdapters == null) {
                enabledAdapters = new ArrayList();
                for (Object otherAe:entries) {
                    AdapterEntry ae = (AdapterEntry) otherAe;
                    if (ae.enabled)
                        enabledAdapters.add(ae.adapter);
                }
            }
            // The cached list itself is returned, so callers share one instance until the next
            // add.
            return enabledAdapters;
        }

        public List<AdapterEntry> getEntries() {
            return entries;
        }
    }

    public static class AdapterEntry {
        public ListAdapter adapter;
        public boolean enabled;

        public AdapterEntry(ListAdapter adapter, boolean enabled) {
            this.adapter = adapter;
            this.enabled = enabled;
        }

    }

    /**
     * Wraps views like ViewListAdapter but reports every row enabled, which makes them clickable
     * and selectable.
     */
    public static class EnabledAdapter extends ViewListAdapter {

        public EnabledAdapter(List views) {
            super(views);
        }
        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }


    }
}
