/*
 * Supplies spinner rows for a list of Profile objects, with each row showing the profile's
 * displayName. The caller's list is kept as items, and getCount and getItem read from it. getView
 * and getDropDownView both build their rows through createView, so the closed spinner and its
 * drop-down rows look the same.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvetro.R;

import java.util.List;

import feed.Profile;

public class TextSpinnerAdapter extends ArrayAdapter<Profile> {

    private List<Profile> items;

    public TextSpinnerAdapter(@NonNull Context context, int resId, List<Profile> options) {
        // No objects are handed to the superclass, so other inherited lookups see an
        // empty list; getItem, getCount and createView use items.
        super(context, resId);
        this.items = options;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    public View createView(int position, View view, ViewGroup parent) {
        // A new spinner_item row is inflated on every call, and its txt view gets the displayName
        // of the profile at position. A position outside 0 to size-1 throws from List.get.
        view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_item, parent, false);
        ((TextView) view.findViewById(R.id.txt)).setText(items.get(position).displayName);
        return view;
    }

    @Override
    public int getCount() {
        // This count sets the positions the spinner asks for, so those positions always index into
        // items.
        return items.size();
    }

    @Override
    public Profile getItem(int position) {
        return items.get(position);
    }
}
