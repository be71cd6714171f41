/*
 * Lists hyphenate EMGroup chat groups below three fixed rows: a search bar, a create-group entry
 * and an add-public-group entry. getCount adds three to the adapter's own item count, and
 * getItemViewType maps positions 0, 1 and 2 to those rows, so group i appears at position i + 3.
 * Typing in the search bar runs the ArrayAdapter's own filter over the groups. The filtered count
 * then feeds getCount, so the three fixed rows always stay on top.
 */
package com.android.activity.im.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavo.android.R;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class ImGroupAdapter extends ArrayAdapter<EMGroup> {

	private LayoutInflater inflater;
    private String newGroup;
    private String addPublicGroup;

	public ImGroupAdapter(Context context, int textViewResourceId, List<EMGroup> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
		// Both labels are read from resources once and reused on every bind.
		newGroup = context.getResources().getString(R.string.The_new_group_chat);
		addPublicGroup = context.getResources().getString(R.string.add_public_group_chat);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each branch inflates its layout only when convertView is null. Because getViewTypeCount
		// declares four types, a recycled view passed in always matches the type of the row being
		// bound.
		if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_search_bar_with_padding, parent, false);
            }
            final EditText query = (EditText) convertView.findViewById(R.id.query);
            final ImageButton clearSearch = (ImageButton) convertView.findViewById(R.id.search_clear);
            // Each text change filters the group list. The clear button is visible only while the
            // box holds text. Clearing the text fires onTextChanged with length 0, which hides the
            // button again and filters with an empty constraint.
            query.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getFilter().filter(s);
                    if (s.length() > 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.INVISIBLE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            clearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    query.getText().clear();
                }
            });
        } else if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_add_group, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.em_create_group);
            ((TextView) convertView.findViewById(R.id.name)).setText(newGroup);
        } else if (getItemViewType(position) == 2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_add_group, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(R.drawable.em_add_public_group);
            ((TextView) convertView.findViewById(R.id.name)).setText(addPublicGroup);
            // Makes the header view inside the shared em_row_add_group layout visible for this
            // entry.
            convertView.findViewById(R.id.header).setVisibility(View.VISIBLE);
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.em_row_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position - 3).getGroupName());
        }
		return convertView;
	}
	
	@Override
	public int getCount() {
	    // For example, 2 groups give 5 rows.
	    return super.getCount()+3;
	}
	
	@Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;// search bar
        } else if (position == 1) {
            return 1; // add group
        }else if(position == 2){
            return 2; //add public group
        }else {
            return 3; // group
        }
    }
	
	@Override
    public int getViewTypeCount() {
        // Declaring four types gives the ListView a separate recycle pool for each kind of row.
        return 4; // search bar, add group, add public group and group
    }
}
