/*
 * Shows category names in a spinner: the constructor loads a key-to-name map and the sorted keys
 * from UiUtils, and each position maps to a key and then to its name. getView reuses a recycled
 * TextView for the closed view, while getDropDownView inflates a new row each time.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.addons.UiUtils;

import java.util.HashMap;

public class OptionsAdapter extends BaseAdapter {
    public HashMap valueMap;
    public Context context;
    public String[] keys; // Define the keys array

    public OptionsAdapter(Context context) {
        this.context = context;
        valueMap = UiUtils.loadCategoryNames();
        keys = UiUtils.getSortedCategoryKeys(); // Load the keys
    }

    // Helper methods to get key and value at a specific index
    public String keyAt(int index) {
        return keys[index];
    }

    /**
     * Looks up the key at this index in valueMap; a key with no entry yields null.
     */
    public String valueAt(int index) {
        String key = keyAt(index);
        return (String) valueMap.get(key);
    }
    @Override
    public int getCount() {
        return valueMap.size();
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            View view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            textView = (TextView) view;
        }
        textView.setText(valueAt(position));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView textView = (TextView) view;
        // Positions 0, 1 and 2 get a dark gray background; later rows keep the layout default.
        if (position <= 2) {
            textView.setBackgroundColor(Color.DKGRAY);
        }
        // Converts 48 dp to pixels: at density 2.0 the minimum row height is 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (48 * density);
        textView.setMinimumHeight(height);
        textView.setText(valueAt(position));
        return textView;
    }
}
